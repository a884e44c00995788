/*
 * Output layer of a back-propagation network: propagate() forms each neuron's weighted sum of the
 * upper layer's vector, applies the shared activation function and adds the neuron's bias. learn()
 * walks up to the layer of kind 1 and propagates the input from there, then derives output deltas
 * from the target. It adjusts the upper weight pack with learning rate and momentum and hands
 * control to upperLayer.learn(). getError() runs the same forward pass but only measures half the
 * summed squared error. writeToFile and readFromFile store the size, the biases and the activation
 * class name in one fixed order.
 */
package jaNet.backprop;

import java.io.IOException;
import java.io.RandomAccessFile;

public class outputLayer extends BPNLayer {
	/**
	 * Pre-activation weighted sums from the last propagate(); learn() feeds them to the activation
	 * derivative.
	 */
	protected double[] sum;
	protected double[] delta;
	protected double[] bias;

	protected BPNLayer upperLayer;
	protected BPNWeightPack upperWeights;
	/**
	 * Static, so every outputLayer instance shares one activation function, and
	 * setActivationFnClass on any instance replaces it for all.
	 */
	protected static activationFn aFn;
	protected String fnClassName;

	protected double learningRate;
	protected double momentum;

	protected double error;
	
	public outputLayer() {
		this(1);
	}

	public outputLayer(int len) {
		setSize(len);
	}

	public void reset() {
		reset(0.0D);
	}

	/**
	 * Only sum and delta take the value; biases are left as they are.
	 */
	public void reset(double val) {
		for (int i = 0; i < vector.length; i++) {
			sum[i] = delta[i] = val;
		}
	}

	/**
	 * Returns a fresh copy, so callers cannot alter the layer's deltas through it.
	 */
	public double[] getDelta() {
		double[] weights = new double[vector.length];
		for (int i = 0; i < vector.length; i++) {
			weights[i] = delta[i];
		}
		return weights;
	}

	public double[] getBias() {
		double[] weights = new double[vector.length];
		for (int i = 0; i < vector.length; i++) {
			weights[i] = bias[i];
		}
		return weights;
	}

	public double getDelta(int at) throws BPNException {
		if (at < 0 || at >= vector.length) {
			throw new BPNException("outputLayer: Error in getDelta(x), <x> under/overflow layer size.");
		}
		return delta[at];
	}

	public double getBias(int at) throws BPNException {
		if (at < 0 || at >= vector.length) {
			throw new BPNException("outputLayer: Error in getBias(x), <x> under/overflow layer size.");
		}
		return bias[at];
	}

	/**
	 * Both bounds are inclusive: from 1 to 3 returns three values, delta[1] to delta[3].
	 */
	public double[] getDelta(int from, int to) throws BPNException {
		if (from > to) {
			throw new BPNException("outputLayer: Error in getDelta(From, To), <From> greather than <To>.");
		}
		if (from < 0 || to >= vector.length) {
			throw new BPNException("outputLayer: Error in getDelta(From, To), <From> or <To> under/overflow layer size.");
		}
		double[] delta = new double[to - from + 1];
		for (int i = from; i <= to; i++) {
			delta[i - from] = this.delta[i];
		}
		return delta;
	}

	public double[] getBias(int from, int to) throws BPNException {
		if (from > to) {
			throw new BPNException("outputLayer: Error in getBias(From, To), <From> greather than <To>.");
		}
		if (from < 0 || to >= vector.length) {
			throw new BPNException("outputLayer: Error in getBias(From, To), <From> or <To> under/overflow layer size.");
		}
		double[] bias = new double[to - from + 1];
		for (int i = from; i <= to; i++) {
			bias[i - from] = this.bias[i];
		}
		return bias;
	}

	public double getLearningRate() {
		return learningRate;
	}

	public double getMomentum() {
		return momentum;
	}

	public double getError() {
		return error;
	}

	/**
	 * The walk up stops at the first layer whose kind is 1, and the input vector must match that
	 * layer's size, not this one's.
	 */
	public double getError(double[] vector, double[] target) throws BPNException {
		BPNLayer pLayer;
		if ((target == null) || (vector == null)) {
			throw new BPNException("outputLayer: Error in getError, vector or target is null.");
		}
		if (target.length != this.vector.length) {
			throw new BPNException("outputLayer: Error in getError, target length don't match layer length.");
		}
		// walk up the layers until the input layer is found
		for (pLayer = upperLayer; (pLayer.getLayerKind() != 1);) {
			if ((pLayer = pLayer.getUpperLayer()) == null) {
				throw new BPNException("GENERAL PROGRAM ERROR in outputLayer.learn, searching InputLayer: Please contact authors, Thank-You");
			}
		}
		if (vector.length != pLayer.getSize()) {
			throw new BPNException("outputLayer: Error in getError, vector length (" + vector.length
					+ ") don't match layer length (" + pLayer.getSize() + ").");
		}
		pLayer.propagate(vector);
		// Error is half the sum of squared differences: target 1 and output 0.8 give 0.5 * 0.04 =
		// 0.02.
		error = 0.0D;
		for (int i = 0; i < this.vector.length; i++) {
			error += (target[i] - this.vector[i]) * (target[i] - this.vector[i]);
		}
		error *= 0.5D;
		return error;
	}

	/**
	 * All three arrays are reallocated; bias starts at Java's default zeros because reset() leaves
	 * it alone.
	 */
	public void setSize(int newSize) {
		super.setSize(newSize);
		delta = new double[newSize];
		sum = new double[newSize];
		bias = new double[newSize];
		reset();
	}

	public void setBias(double[] bias) throws BPNException {
		if (bias == null) {
			throw new BPNException("outputLayer: Error in setBias(vector), <vector> is null.");
		}
		if (bias.length != this.vector.length) {
			throw new BPNException("outputLayer: Error in setBias(vector), <vector> length don't match layer length.");
		}
		for (int i = 0; i < bias.length; i++) {
			this.bias[i] = bias[i];
		}
	}

	public void setBias(double bias) {
		for (int i = 0; i < this.bias.length; i++) {
			this.bias[i] = bias;
		}
	}

	/**
	 * Wraps the single value in a length-1 array so the range check of setBias(double[], int)
	 * applies.
	 */
	public void setBias(double bias, int what) throws BPNException {
		double[] b = new double[1];
		b[0] = bias;
		setBias(b, what);
		b = null;
	}

	public void setBias(double[] bias, int from) throws BPNException {
		if (bias == null) {
			throw new BPNException("outputLayer: Error in setBias(vector, at), <vector> is null.");
		}
		if (from < 0) {
			throw new BPNException("outputLayer: Error in setBias(vector,at), <at> is negative.");
		}
		// Writing length 2 at index 3 on a layer of size 5 passes (3 + 2 = 5) and fills indices 3
		// and 4.
		if (from + bias.length > this.vector.length) {
			throw new BPNException(
					"outputLayer: Error in setBias(vector,at), <at> + <vector> length overflow layer length.");
		}
		for (int i = from; i < from + bias.length; i++) {
			this.bias[i] = bias[i - from];
		}
	}

	public void setLearningRate(double rate) {
		learningRate = rate;
	}

	public void setMomentum(double moment) {
		momentum = moment;
	}

	/**
	 * The class is created through its no-arg constructor, and both fields change only after that
	 * succeeds, so a failure keeps the previous function.
	 */
	public void setActivationFnClass(String className) throws BPNException {
		activationFn a;
		try {
			Class fn = Class.forName(className);
			a = (activationFn) fn.newInstance();
		} 
		catch (InstantiationException e) {
			throw new BPNException("outputLayer: Error in instantiation activating fn class (" + e + ").");
		} 
		catch (IllegalAccessException e) {
			throw new BPNException("outputLayer: Error in accessing activating fn class (" + e + ").");
		} 
		catch (ClassNotFoundException e) {
			throw new BPNException("outputLayer: Error, activating fn class '" + className + "' not found (" + e + ").");
		}
		fnClassName = className;
		aFn = a;
	}

	public String getActivationFnClassName() {
		return new String(fnClassName);
	}

	public void setUpperLayer(BPNLayer pLayer) {
		upperLayer = pLayer;
	}

	public BPNLayer getUpperLayer() {
		return upperLayer;
	}

	public void setUpperWeightPack(BPNWeightPack wPack) {
		upperWeights = wPack;
	}

	public BPNWeightPack getUpperWeightPack() {
		return upperWeights;
	}

	/**
	 * Layout is a UTF header of class name plus version tag, an int size, one double per bias,
	 * then the activation class name; readFromFile reads in exactly this order.
	 */
	public void writeToFile(RandomAccessFile out) throws BPNException {
		try {
			out.writeUTF(getClass().getName() + "1.0beta1");
			int len = getSize();
			out.writeInt(len);
			for (int i = 0; i < len; i++) {
				out.writeDouble(bias[i]);
			}
			// Falls back to the class of the shared function when no name was recorded on this
			// instance.
			out.writeUTF(fnClassName != null ? fnClassName : aFn.getClass().getName());
		} 
		catch (IOException e) {
			throw new BPNException("outputLayer: Error in writeToFile," + "(" + e + ").");
		}
	}

	public static outputLayer readFromFile(RandomAccessFile in) throws BPNException {
		int i;
		// This first instance only supplies the class name for the expected header; it is replaced
		// once the size is known.
		outputLayer tmp = new outputLayer();
		try {
			String version = in.readUTF();
			String desired_version = tmp.getClass().getName() + "1.0beta1";
			if (version.compareTo(desired_version) != 0) {
				throw new BPNException("outputLayer: Error in readFromFile, unknown version.");
			}
			int len = in.readInt();
			tmp = new outputLayer(len);
			double[] vector = new double[len];
			for (i = 0; i < len; i++) {
				vector[i] = in.readDouble();
			}
			tmp.setBias(vector);
			// Loading also replaces the static activation function shared by every outputLayer.
			tmp.setActivationFnClass(in.readUTF());
		} 
		catch (IOException e) {
			throw new BPNException("outputLayer: Error in readFromFile," + "(" + e + ").");
		}
		return tmp;
	}

	public void propagate() throws BPNException {
		if (aFn == null) {
			throw new BPNException("hiddenLayer: Error in (" + this + "), activation Fn is not defined.");
		}
		int k = 0;
		// Weight k of neuron i's connection array multiplies element k of the upper layer's
		// vector.
		double[] input = upperLayer.getVector();
		for (int i = 0; i < vector.length; i++) {
			double[] cw;
			try {
				cw = upperWeights.getLowerNeuronConnectedWeights(i);
			} 
			catch (BPNException e) {
				throw new BPNException(
						"GENERAL PROGRAM ERROR in outputLayer.propagate: Please contact authors, Thank-You.\n(" + e
								+ ")");
			}
			sum[i] = 0.0D;
			for (k = 0; k < input.length; k++) {
				sum[i] += input[k] * cw[k];
			}
			// The bias is added after the activation, so it shifts the output itself rather than
			// the sum.
			vector[i] = (aFn.activation(sum[i]) + bias[i]);
		}
	}

	public void learn(double[] input, double[] target) throws BPNException {
		if ((input == null) || (target == null)) {
			throw new BPNException("outputLayer: Error in learn, input or targer are null.");
		}
		double[] ui = null;
		double[] wtu = null;
		BPNLayer pLayer;
		// walk up the layers until the input layer is found
		for (pLayer = upperLayer; (pLayer.getLayerKind() != 1);) {
			if ((pLayer = pLayer.getUpperLayer()) == null) {
				throw new BPNException("GENERAL PROGRAM ERROR in outputLayer.learn, searching InputLayer: Please contact authors, Thank-You");
			}
		}
		if (target.length != vector.length)
			throw new BPNException("outputLayer: Error in learn, targer doesn't match output.length.");
		// The deltas below use this layer's current vector and sum, so they match this input only
		// if this call reaches this layer.
		pLayer.propagate(input);
		error = 0.0D;
		for (int i = 0; i < vector.length; i++) {
			// Delta is the output error times the activation slope at the stored sum.
			delta[i] = ((target[i] - vector[i]) * aFn.activation1stD(sum[i]));
			error += (target[i] - vector[i]) * (target[i] - vector[i]);
		}
		error *= 0.5D;
		ui = upperLayer.getVector();
		for (int i = 0; i < vector.length; i++) {
			double[] utwtu;
			try {
				wtu = upperWeights.getLowerNeuronConnectedWeights(i);
				utwtu = upperWeights.getLowerNeuronConnectedDeltas(i);
			} 
			catch (BPNException e) {
				throw new BPNException(
						"GENERAL PROGRAM ERROR in outputLayer.learn, getting weightsToUpper: Please contact authors, Thank-You.\n("
								+ e + ")");
			}
			double change;
			for (int j = 0; j < ui.length; j++) {
				// With rate 0.5, upper output 1, delta 0.1, momentum 0.9 and stored delta 0.02,
				// the change is 0.05 + 0.018 = 0.068.
				change = learningRate * ui[j] * delta[i] + momentum * utwtu[j];
				wtu[j] += change;
			}
			upperWeights.setLowerNeuronConnectedWeights(i, wtu);
		}
		// Runs after this layer's weight update, so the upper layer sees the adjusted weights.
		upperLayer.learn();
	}
}
