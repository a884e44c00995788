package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * 
 * given is a basic set of parameters applicable for all activation functions just subclass this and implement two methods
 *
 *
 */
public abstract class ActFunction implements Serializable{
    
    
    /**
     * Maps a neuron's net input to its output.
     */
    public abstract double actFunction(double input);
    /**
     * Used by backpropagation; BP passes the neuron's output, not its net input.
     */
    public abstract double actFunctionDerivation(double input);
    
    
    protected double sqr(double x) {
        return x * x;
    }
}
