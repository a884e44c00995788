/*
 * Stand-in for the jaNet library, which no registry serves: written from its callers
 * (outputLayer, jaNetFacade), not from the library's own code.
 */
package jaNet.backprop;

/**
 * Propagates like outputLayer, then hands on to the layer below; learns by back-propagating
 * the deltas of the layer below.
 */
public class hiddenLayer extends outputLayer {

	public hiddenLayer(int len) {
		super(len);
	}

	public void propagate() throws BPNException {
		super.propagate();
		lowerLayer.propagate();
	}

	public void learn() throws BPNException {
		outputLayer lower = (outputLayer) lowerLayer;
		double[] lowerDelta = lower.getDelta();
		double[] back = new double[vector.length];
		for (int k = 0; k < lowerDelta.length; k++) {
			double[] w = lower.getUpperWeightPack().getLowerNeuronConnectedWeights(k);
			for (int i = 0; i < vector.length; i++) {
				back[i] += lowerDelta[k] * w[i];
			}
		}
		double[] ui = upperLayer.getVector();
		for (int i = 0; i < vector.length; i++) {
			delta[i] = back[i] * aFn.activation1stD(sum[i]);
			double[] wtu = upperWeights.getLowerNeuronConnectedWeights(i);
			double[] utwtu = upperWeights.getLowerNeuronConnectedDeltas(i);
			for (int j = 0; j < ui.length; j++) {
				wtu[j] += learningRate * ui[j] * delta[i] + momentum * utwtu[j];
			}
			upperWeights.setLowerNeuronConnectedWeights(i, wtu);
		}
		upperLayer.learn();
	}
}
