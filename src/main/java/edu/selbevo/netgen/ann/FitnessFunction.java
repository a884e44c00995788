package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * Calculates the fitness of individual with respect to the given data set. 
 * <p>Fitness is a measure of goodness of the neural net model; lower values
 * indicate a better fitness.</p>
 *
 */
abstract class FitnessFunction implements Serializable
{
    protected FP fpVali;
    protected FeedForwardNet ffn;
    protected PatternSet validationSet;
    
    /**
     * Set the test set on which the error is calculated.
     */
    protected void init(PatternSet validationSet, FeedForwardNet ffn)
    {
        this.validationSet = validationSet;
        this.ffn = ffn;
        // The FP takes its matrices and activation functions from ffn now. A net that is replaced
        // later requires init to be called again.
        this.fpVali = new FP(ffn, this.validationSet);
    }
    
    /**
     * Calculates the fitness of the given network with respect to the specified performance measure.
     * Lower values indicate a better fitness.
     */
    public abstract double getFitness();

    protected double sqr(double x)
    {
        return x * x;
    }
}
