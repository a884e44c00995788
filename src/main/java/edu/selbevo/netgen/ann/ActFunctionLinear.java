/*
 * Identity activation: output equals input, and its derivative is always 1.
 */
package edu.selbevo.netgen.ann;

public class ActFunctionLinear extends ActFunction {

	@Override
	public double actFunction(double input) {
		return input;
	}

	@Override
	public double actFunctionDerivation(double input) {
		return 1;
	}

}
