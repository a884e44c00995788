/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

public class BPNException extends Exception {
	public BPNException(String message) {
		super(message);
	}
}
