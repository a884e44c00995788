package edu.selbevo.netgen.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.selbevo.netgen.ann.ANN;
import edu.selbevo.netgen.ann.ActFunctionTanH;
import edu.selbevo.netgen.ann.ConnectionMatrix;
import edu.selbevo.netgen.ann.PatternSet;
import edu.selbevo.netgen.ann.WeightMatrix;

import java.io.File;

import org.junit.Test;

public class AnnSNNSParserTest {

	public static ANN net(String actFunction) {
		ANN ann = new ANN();
		ann.setIn(2);
		ann.setHidden(3);
		ann.setOut(1);
		ConnectionMatrix conMatrix = new ConnectionMatrix(2, 3, 1, ConnectionMatrix.CREATE_THREE_LAYER);
		conMatrix.checkForward();
		ann.setConMatrix(conMatrix);
		WeightMatrix weights = new WeightMatrix(2, 3, 1);
		weights.createRandomWeights(conMatrix);
		ann.setWeightMatrix(weights);
		String[] names = new String[7];
		java.util.Arrays.fill(names, actFunction);
		ann.setActivationFunctionsByNames(names);
		return ann;
	}

	@Test
	public void tanhNetSurvivesExportAndImport() throws Exception {
		File file = File.createTempFile("tanh", ".net");
		file.deleteOnExit();
		AnnSNNSParser parser = new AnnSNNSParser();
		ANN written = net("ActFunctionTanH");
		assertTrue(parser.exportNet(file, written));

		ANN read = parser.importNet(file);

		PatternSet inputs = new PatternSet(new double[][] { { 0, 1 }, { 1, 0 }, { 0.5, -1 } }, new double[3][1]);
		written.setCalculationPatternSet(inputs);
		read.setCalculationPatternSet(inputs);
		for (int p = 0; p < 3; p++) {
			assertEquals(written.calculateNet()[p][0], read.calculateNet()[p][0], 1e-4);
		}

		for (int i = 1; i < 7; i++) {
			assertTrue("unit " + i, read.getActivationFunctions()[i] instanceof ActFunctionTanH);
		}
	}
}
