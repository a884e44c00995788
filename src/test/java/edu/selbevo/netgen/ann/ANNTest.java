/*
 * Exercises the netgen ANN. It trains XOR with Rprop and BP, checks one online BP step against a
 * numeric gradient, and checks that Rprop leaves a weight with no gradient in place. It also
 * covers classification fitness with negative outputs, an unknown fitness name, FeedForwardNet
 * marker mode, and listeners after deserialization. Two net helpers build nets from sizes, a
 * connection style and activation names; the first helper also randomizes the weights and uses one
 * pattern set for training, validation and calculation.
 */
package edu.selbevo.netgen.ann;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ANNTest {

	/**
	 * The four XOR inputs, each with its target.
	 */
	public static final PatternSet XOR = new PatternSet(new double[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } },
			new double[][] { { 0 }, { 1 }, { 1 }, { 0 } });

	/** A 2-3-1 net with linear input units and sigmoid units elsewhere, set to train and rate on the patterns. */
	static ANN net(String training, PatternSet patterns) {
		String sigmoid = "ActFunctionSigmoid", linear = "ActFunctionLinear";
		// Names go one per unit index 0 to 6: indexes 1 and 2 are the inputs and take the linear
		// function, the rest take the sigmoid.
		ANN ann = net(2, 3, 1, ConnectionMatrix.CREATE_THREE_LAYER, sigmoid, linear, linear, sigmoid, sigmoid, sigmoid, sigmoid);
		ann.getWeightMatrix().createRandomWeights(ann.getConMatrix());
		ann.setTrainingFunctionByName(training);
		ann.setTrainingPatternSet(patterns);
		ann.setValidationPatternSet(patterns);
		ann.setCalculationPatternSet(patterns);
		return ann;
	}

	/** A net of the given sizes and connection style, its weights all 0. */
	public static ANN net(int in, int hidden, int out, int style, String... actFunctions) {
		ANN ann = new ANN();
		ann.setIn(in);
		ann.setHidden(hidden);
		ann.setOut(out);
		ann.setConMatrix(new ConnectionMatrix(in, hidden, out, style));
		ann.setWeightMatrix(new WeightMatrix(in, hidden, out));
		ann.setActivationFunctionsByNames(actFunctions);
		return ann;
	}

	@Test
	public void rpropAndBackpropTrainXorToTheStopError() {
		for (String training : new String[] { "Rprop", "BP" }) {
			ANN ann = net(training, XOR);
			ann.setStopError(0.01);
			ann.setMaxTrainingCycles(20000);
			// XOR has local minima: a net that ends in one starts again from new weights
			for (int run = 0; run < 5 && !(ann.getFitness() < 0.01); run++) {
				ann.getWeightMatrix().createRandomWeights(ann.getConMatrix());
				assertTrue(ann.trainNet());
			}

			assertTrue(training + ": " + ann.getFitness(), ann.getFitness() < 0.01);
			double[][] out = ann.calculateNet();
			// With the outputs cut at 0.5, the net must give back the XOR table.
			assertTrue(training, out[0][0] < 0.5 && out[1][0] > 0.5 && out[2][0] > 0.5 && out[3][0] < 0.5);
		}
	}

	@Test
	public void onlineBackpropStepFollowsTheGradientOfAFullyConnectedNet() {
		PatternSet one = new PatternSet(new double[][] { { 1 } }, new double[][] { { 1 } });
		// hidden unit 2 feeds hidden unit 3; tanh, as the sigmoid's derivative adds 0.1 to the gradient
		ANN ann = net(1, 2, 1, ConnectionMatrix.CREATE_FULL, "ActFunctionTanH", "ActFunctionLinear", "ActFunctionTanH",
				"ActFunctionTanH", "ActFunctionTanH");
		WeightMatrix weights = ann.getWeightMatrix();
		weights.createRandomWeights(ann.getConMatrix());
		ann.setTrainingFunctionByName("BP");
		ann.getTrainingFunctionParams()[2].setValue(Boolean.FALSE);
		ann.setTrainingPatternSet(one);
		ann.setCalculationPatternSet(one);
		// One cycle on one pattern gives exactly one weight update to compare.
		ann.setMaxTrainingCycles(1);
		assertTrue(ann.getConMatrix().isConnection(2, 3));
		double[][] before = new double[5][5];
		double[][] gradient = new double[5][5];
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if (ann.getConMatrix().isConnection(i, j)) {
					// Central difference with h = 1e-6: dE/dw ≈ (E(w+h) − E(w−h)) / 2h, with E =
					// ½(1 − out)². The weight is put back before the next one, so every derivative
					// is taken at the starting weights.
					double w = weights.getWeight(i, j);
					before[i][j] = w;
					weights.setWeight(i, j, w + 1e-6);
					double up = 0.5 * Math.pow(1 - ann.calculateNet()[0][0], 2);
					weights.setWeight(i, j, w - 1e-6);
					double down = 0.5 * Math.pow(1 - ann.calculateNet()[0][0], 2);
					weights.setWeight(i, j, w);
					gradient[i][j] = (up - down) / 2e-6;
				}
			}
		}

		ann.trainNet();

		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if (ann.getConMatrix().isConnection(i, j)) {
					// learning rate 0.2; the momentum term has no earlier change to add
					assertEquals(i + "->" + j, -0.2 * gradient[i][j], weights.getWeight(i, j) - before[i][j], 1e-7);
				}
			}
		}
	}

	@Test
	public void rpropLeavesAWeightWithoutGradientInPlace() {
		// the second input is 0 in every pattern, so its weights have no gradient
		ANN ann = net("Rprop", new PatternSet(new double[][] { { 0, 0 }, { 1, 0 } }, new double[][] { { 0 }, { 1 } }));
		ann.setMaxTrainingCycles(50);
		double weight = ann.getWeightMatrix().getWeight(2, 3);

		ann.trainNet();

		// A tolerance of 0 demands that the weight is left exactly as it was.
		assertEquals(weight, ann.getWeightMatrix().getWeight(2, 3), 0);
	}

	@Test
	public void classificationPicksTheHighestOfNegativeOutputs() {
		// The weights start at 0, so the sigmoid hidden unit gets a sum of 0 and puts out 0.5.
		ANN ann = net(1, 1, 2, ConnectionMatrix.CREATE_THREE_LAYER, "ActFunctionLinear", "ActFunctionLinear",
				"ActFunctionSigmoid", "ActFunctionLinear", "ActFunctionLinear");
		// the hidden unit puts out 0.5: the outputs are -1 and -0.5
		ann.getWeightMatrix().setWeight(2, 3, -2);
		ann.getWeightMatrix().setWeight(2, 4, -1);
		// The target {0, 1} marks the second output, and that output (−0.5) is the higher one, so
		// there is no misclassification and the fitness is 0.
		ann.setValidationPatternSet(new PatternSet(new double[][] { { 0 } }, new double[][] { { 0, 1 } }));
		ann.setFitnessFunctionByName("FitnessFunctionClassification");

		assertEquals(0.0, ann.getFitness(), 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownFitnessFunctionNameThrows() {
		// A name that matches no fitness function must throw IllegalArgumentException.
		new ANN().setFitnessFunctionByName("FitnessFunctionUnknown");
	}

	@Test
	public void initNetReportsTheNetItBuiltAndMarksNeuronsInMarkerMode() {
		ActFunction[] sigmoid = { new ActFunctionSigmoid() };
		assertTrue(new FeedForwardNet(2, 3, 1).initNet(sigmoid, sigmoid, sigmoid, ConnectionMatrix.CREATE_FULL));

		FeedForwardNet marked = new FeedForwardNet(2, 40, 1);
		// 2 + 40 + 1 = 43 neurons, each marked at random in marker mode.
		marked.setMarkersModus(true);
		marked.initNet(sigmoid, sigmoid, sigmoid, ConnectionMatrix.CREATE_FULL);
		boolean[] markers = marked.getConMatrix().getMarkers();
		// Index 0 must never be marked.
		assertFalse(markers[0]);
		// each of the 43 neurons is marked with a chance of one half
		assertTrue(Arrays.toString(markers).contains("true"));
	}

	@Test
	public void aDeserializedNetTakesPropertyChangeListeners() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(net("BP", XOR));
		}
		// The net is read back from Java serialization before any listener is added.
		ANN read = (ANN) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		List<String> changed = new ArrayList<>();
		PropertyChangeListener listener = e -> changed.add(e.getPropertyName());

		read.addPropertyChangeListener(listener);
		read.setDescription("read back");
		read.removePropertyChangeListener(listener);
		read.setDescription("unheard");

		// Only the change made while the listener was registered is heard.
		assertEquals(Arrays.asList("description"), changed);
	}
}
