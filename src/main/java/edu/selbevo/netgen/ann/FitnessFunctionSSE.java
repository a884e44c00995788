package edu.selbevo.netgen.ann;

/**
 * Calculates the sum square error (SSE) with respect to the given
 * data set. In case of minimization, the fitness of the network is given directly by the SSE
 * as follows:<br>
 * <code>
 *  SSE
 * </code><br>
 *  Perfect fitness is indicated by 0.0 and +inf as a maximum.
 *
 */
public class FitnessFunctionSSE extends FitnessFunction
{
    /**
     * Initializes a fitness functions for measuring performance of 
     * a feedforward neural net. The fitness result equals the SSE.
     */
    public FitnessFunctionSSE()
    {
        super();
    }
    
    /**
     * Initializes a fitness functions for measuring performance of 
     * a feedforward neural net. The fitness result equals the SSE with
     * respect to a given data set.
     */
    public FitnessFunctionSSE(PatternSet validationSet, FeedForwardNet ffn)
    {
        super();
        this.init(validationSet, ffn);
    }
    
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
        // An empty set returns 1, although a loop that runs no patterns would leave err at 0.
        if (this.validationSet.getSize() == 0) // empty validation set
        {
            return 1.0;
        }
        // SSE
        return err;
    }

}
