/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

import java.io.RandomAccessFile;

/**
 * A layer of neurons. Layers are chained both ways: propagation runs from the input layer down
 * to the output layer, learning runs from the output layer up to the input layer.
 */
public abstract class BPNLayer {
	protected double[] vector;
	protected BPNLayer lowerLayer;

	public void setSize(int newSize) {
		vector = new double[newSize];
	}

	public int getSize() {
		return vector.length;
	}

	/**
	 * Returns a copy of the layer's outputs.
	 */
	public double[] getVector() {
		return vector.clone();
	}

	/**
	 * 1 is the input layer; the other layers answer 0.
	 */
	public int getLayerKind() {
		return 0;
	}

	public BPNLayer getUpperLayer() {
		return null;
	}

	public void setLowerLayer(BPNLayer pLayer) {
		lowerLayer = pLayer;
	}

	/**
	 * Computes this layer's outputs from the layer above.
	 */
	public abstract void propagate() throws BPNException;

	/**
	 * Only the input layer takes an input vector.
	 */
	public void propagate(double[] input) throws BPNException {
		throw new BPNException("BPNLayer: Error in propagate(vector), only the input layer takes an input vector.");
	}

	/**
	 * Called once the layer below has set its deltas; the input layer ends the chain here.
	 */
	public void learn() throws BPNException {
	}

	/**
	 * Writes a version tag, then the layer's sizes and values.
	 */
	public abstract void writeToFile(RandomAccessFile out) throws BPNException;
}
