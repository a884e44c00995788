/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

public interface activationFn {
	double activation(double x);

	/**
	 * The first derivative, taken at the weighted sum x.
	 */
	double activation1stD(double x);
}
