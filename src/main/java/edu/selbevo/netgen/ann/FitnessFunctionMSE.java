package edu.selbevo.netgen.ann;

/**
 * Calculates the squared error with respect to the given
 * data set. In case of minimization, the fitness of the network is calculated
 * as follows:<br>
 * <code>
 *  1 - 1 / (1 + error)
 * </code><br>
 *  Perfect fitness is indicated by 0.0.
 *
 */
public class FitnessFunctionMSE extends FitnessFunction
{
    /**
     * Initializes a fitness functions for measuring performance of 
     * a feedforward neural net.
     */
    public FitnessFunctionMSE()
    {
        super();
    }
    
    /**
     * Initializes a fitness functions for measuring performance of 
     * a feedforward neural net with respect to a given data set.
     */
    public FitnessFunctionMSE(PatternSet validationSet, FeedForwardNet ffn)
    {
        super();
        this.init(validationSet, ffn);
    }
    
    /* @see edu.selbevo.netgen.ann.FitnessFunction#getFitness() */
    public double getFitness()
    {
        double err = 0;
        for (int i = 0; i < this.validationSet.getSize(); i++)
        {
            this.fpVali.initForwardCycle(i);
            this.fpVali.forwardCycle();
            for (int o = 0; o < this.ffn.getOut(); o++)
            {
                err += sqr(this.validationSet.getOutPatternArray()[i][o] - this.fpVali.outputvek[o + 1 + this.ffn.getIn() + this.ffn.getHidden()]);
            }
        }
        if (this.validationSet.getSize() == 0) // empty validation set
        {
            return 1.0;
        }
        // The summed squared error is mapped into [0, 1). For example, an error of 1 gives 0.5 and
        // an error of 3 gives 0.75.
        return (1.0 - 1.0 / (1.0 + err));
    }

}
