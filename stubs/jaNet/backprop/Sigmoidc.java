/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

/**
 * The logistic function; outputLayer.setActivationFnClass instantiates it by name.
 */
public class Sigmoidc implements activationFn {
	public Sigmoidc() {
	}

	public double activation(double x) {
		return 1.0D / (1.0D + Math.exp(-x));
	}

	public double activation1stD(double x) {
		double y = activation(x);
		return y * (1.0D - y);
	}
}
