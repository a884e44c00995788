/*
 * Logistic activation whose derivative is computed from the already activated output, not from the
 * raw input.
 */
package edu.selbevo.netgen.ann;

public class ActFunctionSigmoid extends ActFunction {
    
    public ActFunctionSigmoid() {}
    
    public double actFunction(double input) {
	// z=input
	return 1/(1+Math.exp(-input));
    }
    public double actFunctionDerivation(double input) {
	// Takes the activated value y and returns y(1-y)+0.1, so y=0.5 gives 0.35; BP calls it with
	// outputvek entries.
	return input*(1-input)+0.1;
    }
    
    
}
