package edu.selbevo.netgen.ann;

/**
 * Do the validation set and calculates the classification error.
 * Perfect performance is indicated by 0 and 1 as maximum.
 *
 */
public class FitnessFunctionClassification extends FitnessFunction
{
    public FitnessFunctionClassification()
    {
        super();
    }
    
    public FitnessFunctionClassification(PatternSet validationSet, FeedForwardNet ffn)
    {
        super();
        this.init(validationSet, ffn);
    }
    
    public double getFitness()
    {
        double correct = 0;
        for (int pattern = 0; pattern < this.validationSet.getSize(); pattern++)
        {
            int outputRealIndex = 0;
            int outputNetIndex = 0;
            double outMax = Double.NEGATIVE_INFINITY;
            for (int out = 0; out < this.ffn.getOut(); out++)
            {
                // The target class is the last output whose value is exactly 1.0. When no output
                // equals 1.0, class 0 is used.
                if (this.validationSet.getOutPatternArray()[pattern][out] == 1.0)
                {
                    outputRealIndex = out;
                }
            }
            this.fpVali.initForwardCycle(pattern);
            this.fpVali.forwardCycle();
            for (int out = 0; out < this.ffn.getOut(); out++)
            {
                if (fpVali.outputvek[out + 1 + this.ffn.getIn() + this.ffn.getHidden()] > outMax)
                {
                    outMax = fpVali.outputvek[out + 1 + this.ffn.getIn() + this.ffn.getHidden()];
                    outputNetIndex = out; // Classification answer = Output Neuron with highest output
                }
            }
            // counts correctly classified patterns
            if (outputRealIndex == outputNetIndex)
            {
                // For example, 8 right out of 10 gives 1 - 0.8 = 0.2.
                correct++;
            }
        }
        // An empty set has no answers to count, so it scores 1.0, the worst value, to avoid
        // dividing by zero.
        if (this.validationSet.getSize() == 0)// avoid dividing by 0
        {
            return 1.0;
        }
        return (1.0 - correct / this.validationSet.getSize());
    }
}
