/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The weights between an upper and a lower layer, kept per lower neuron, with the last change
 * of each weight for the momentum term.
 */
public class BPNWeightPack {
	protected double[][] weights;
	protected double[][] lastChange;

	public BPNWeightPack(int upperSize, int lowerSize) {
		weights = new double[lowerSize][upperSize];
		lastChange = new double[lowerSize][upperSize];
		for (int i = 0; i < lowerSize; i++) {
			for (int j = 0; j < upperSize; j++) {
				weights[i][j] = Math.random() * 0.2D - 0.1D;
			}
		}
	}

	public double[] getLowerNeuronConnectedWeights(int at) throws BPNException {
		checkIndex(at);
		return weights[at].clone();
	}

	public double[] getLowerNeuronConnectedDeltas(int at) throws BPNException {
		checkIndex(at);
		return lastChange[at].clone();
	}

	public void setLowerNeuronConnectedWeights(int at, double[] w) throws BPNException {
		checkIndex(at);
		for (int j = 0; j < w.length; j++) {
			lastChange[at][j] = w[j] - weights[at][j];
			weights[at][j] = w[j];
		}
	}

	/**
	 * Writes a version tag, the lower and upper layer sizes, then the weights per lower neuron.
	 */
	public void writeToFile(RandomAccessFile out) throws BPNException {
		try {
			out.writeUTF(getClass().getName() + "1.0beta1");
			out.writeInt(weights.length);
			out.writeInt(weights[0].length);
			for (int i = 0; i < weights.length; i++) {
				for (int j = 0; j < weights[i].length; j++) {
					out.writeDouble(weights[i][j]);
				}
			}
		} catch (IOException e) {
			throw new BPNException("BPNWeightPack: Error in writeToFile,(" + e + ").");
		}
	}

	private void checkIndex(int at) throws BPNException {
		if (at < 0 || at >= weights.length) {
			throw new BPNException("BPNWeightPack: Error, lower neuron <" + at + "> under/overflow layer size.");
		}
	}
}
