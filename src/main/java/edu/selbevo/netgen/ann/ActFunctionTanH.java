package edu.selbevo.netgen.ann;

public class ActFunctionTanH extends ActFunction {
    
    public ActFunctionTanH() {}
    
    /**
     * Output lies strictly between -1 and 1 for finite input.
     */
    public double actFunction(double input) {
	return Math.tanh(input);
    }
    public double actFunctionDerivation(double input) {
	// Expects the tanh output y, as BP and Rprop pass it, giving 1-y*y.
	return 1-input*input;
    }
    
    
}
