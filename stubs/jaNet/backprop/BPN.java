/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A back-propagation net: an input layer, hidden layers and an output layer, chained by
 * weight packs.
 */
public class BPN {
	protected BPNLayer[] layers;

	/**
	 * @param layerDef one size per layer, the input layer first
	 * @param activationFnClassNames one class name per layer after the input; extra names are
	 *            ignored
	 */
	public BPN(int[] layerDef, String[] activationFnClassNames) throws BPNException {
		if (layerDef == null || layerDef.length < 2) {
			throw new BPNException("BPN: Error, a net needs at least two layers.");
		}
		for (int i = 0; i < layerDef.length; i++) {
			if (layerDef[i] < 1) {
				throw new BPNException("BPN: Error, layer " + i + " has size " + layerDef[i] + ".");
			}
		}
		layers = new BPNLayer[layerDef.length];
		layers[0] = new inputLayer(layerDef[0]);
		for (int i = 1; i < layerDef.length; i++) {
			outputLayer layer = (i == layerDef.length - 1) ? new outputLayer(layerDef[i]) : new hiddenLayer(layerDef[i]);
			layer.setActivationFnClass(activationFnClassNames[i - 1]);
			layer.setUpperLayer(layers[i - 1]);
			layer.setUpperWeightPack(new BPNWeightPack(layerDef[i - 1], layerDef[i]));
			layers[i - 1].setLowerLayer(layer);
			layers[i] = layer;
		}
	}

	public void setLearningRate(double rate) {
		for (int i = 1; i < layers.length; i++) {
			((outputLayer) layers[i]).setLearningRate(rate);
		}
	}

	public void setMomentum(double moment) {
		for (int i = 1; i < layers.length; i++) {
			((outputLayer) layers[i]).setMomentum(moment);
		}
	}

	public void propagate(double[] input) throws BPNException {
		layers[0].propagate(input);
	}

	public double[] getOutputVector() {
		return layers[layers.length - 1].getVector();
	}

	public void learn(double[] input, double[] target) throws BPNException {
		((outputLayer) layers[layers.length - 1]).learn(input, target);
	}

	/**
	 * Writes a version tag and the layer definition, then each layer followed by the weight pack
	 * above it.
	 */
	public void writeToFile(RandomAccessFile out) throws BPNException {
		try {
			out.writeUTF(getClass().getName() + "1.0beta1");
			out.writeInt(layers.length);
			for (int i = 0; i < layers.length; i++) {
				out.writeInt(layers[i].getSize());
			}
		} catch (IOException e) {
			throw new BPNException("BPN: Error in writeToFile,(" + e + ").");
		}
		layers[0].writeToFile(out);
		for (int i = 1; i < layers.length; i++) {
			((outputLayer) layers[i]).getUpperWeightPack().writeToFile(out);
			layers[i].writeToFile(out);
		}
	}
}
