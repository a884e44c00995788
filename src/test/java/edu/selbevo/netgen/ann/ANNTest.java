package edu.selbevo.netgen.ann;

import static org.junit.Assert.assertTrue;

import edu.selbevo.netgen.parser.AnnSNNSParserTest;

import org.junit.Test;

public class ANNTest {

	@Test
	public void rpropAndBackpropLowerTheErrorOnOr() {
		PatternSet or = new PatternSet(new double[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } },
				new double[][] { { 0 }, { 1 }, { 1 }, { 1 } });
		for (String training : new String[] { "Rprop", "BP" }) {
			ANN ann = AnnSNNSParserTest.net("ActFunctionSigmoid");
			String sigmoid = "ActFunctionSigmoid", linear = "ActFunctionLinear";
			ann.setActivationFunctionsByNames(new String[] { sigmoid, linear, linear, sigmoid, sigmoid, sigmoid, sigmoid });
			ann.setTrainingFunctionByName(training);
			ann.setMaxTrainingCycles(3000);
			ann.setTrainingPatternSet(or);
			ann.setValidationPatternSet(or);
			ann.setCalculationPatternSet(or);
			double before = ann.getFitness();

			assertTrue(ann.trainNet());

			assertTrue(training + ": " + before + " -> " + ann.getFitness(), ann.getFitness() < before / 2);
			double[][] out = ann.calculateNet();
			assertTrue(training, out[0][0] < 0.5 && out[3][0] > 0.5);
		}
	}
}
