/*
 * Checks that BPN rejects a one-layer definition, a layer of size 0, an unknown activation class
 * name, and an input vector longer than the input layer, each with a BPNException.
 */
package jaNet.backprop;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BPNTest {
	/**
	 * Class names loaded by name, one per layer after the input.
	 */
	static final String[] SIGMOID = { "jaNet.backprop.Sigmoidc", "jaNet.backprop.Sigmoidc" };

	@Test
	public void badDefinitionsAndInputsThrow() throws Exception {
		assertThrows(BPNException.class, () -> new BPN(new int[] { 2 }, SIGMOID));
		assertThrows(BPNException.class, () -> new BPN(new int[] { 2, 0, 1 }, SIGMOID));
		assertThrows(BPNException.class, () -> new BPN(new int[] { 2, 1 }, new String[] { "no.such.Function" }));
		BPN net = new BPN(new int[] { 2, 1 }, SIGMOID);
		// The net has two inputs but is given three values.
		assertThrows(BPNException.class, () -> net.propagate(new double[3]));
	}
}
