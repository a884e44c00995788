/*
 * Round-trips nets and pattern sets through AnnSNNSParser files. A trained tanh net must compute
 * the same outputs after export and import, and keep its activation functions. Pattern sets
 * written by the parser, and in SNNS's own layout, must read back equal. A target that cannot be
 * written, and data that is too short or not numeric, must raise AnnParserException with the
 * expected message start.
 */
package edu.selbevo.netgen.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.selbevo.netgen.ann.ANN;
import edu.selbevo.netgen.ann.ANNTest;
import edu.selbevo.netgen.ann.ActFunctionTanH;
import edu.selbevo.netgen.ann.ConnectionMatrix;
import edu.selbevo.netgen.ann.PatternSet;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class AnnSNNSParserTest {

	@Test
	public void trainedTanhNetSurvivesExportAndImport() throws Exception {
		File file = File.createTempFile("tanh", ".net");
		file.deleteOnExit();
		AnnSNNSParser parser = new AnnSNNSParser();
		// Seven names, one per unit index of a 2-3-1 net.
		String[] tanh = new String[7];
		Arrays.fill(tanh, "ActFunctionTanH");
		ANN written = ANNTest.net(2, 3, 1, ConnectionMatrix.CREATE_THREE_LAYER, tanh);
		written.getWeightMatrix().createRandomWeights(written.getConMatrix());
		written.setTrainingPatternSet(ANNTest.XOR);
		written.setValidationPatternSet(ANNTest.XOR);
		// 300 cycles are enough to move the weights off their random start; the test does not need
		// the net to solve XOR.
		written.setMaxTrainingCycles(300);
		written.trainNet();
		assertTrue(parser.exportNet(file, written));

		ANN read = parser.importNet(file);

		written.setCalculationPatternSet(ANNTest.XOR);
		read.setCalculationPatternSet(ANNTest.XOR);
		// the file keeps each weight to five decimals
		for (int p = 0; p < 4; p++) {
			// Outputs are compared per pattern within 1e-4, since the weights are rounded on
			// export.
			assertEquals(written.calculateNet()[p][0], read.calculateNet()[p][0], 1e-4);
		}
		for (int i = 1; i < 7; i++) {
			assertTrue("unit " + i, read.getActivationFunctions()[i] instanceof ActFunctionTanH);
		}
	}

	@Test
	public void patternFilesAreWrittenAndReadAsSnnsWritesThem() throws Exception {
		File file = File.createTempFile("set", ".pat");
		file.deleteOnExit();
		AnnSNNSParser parser = new AnnSNNSParser();
		PatternSet set = new PatternSet();
		set.setInPatternArray(new double[][] { { 0, 1 }, { 1, 0.5 } });
		set.setOutPatternArray(new double[][] { { 1 }, { 0 } });

		assertTrue(parser.exportPatterns(file, set));
		// The header line must appear in SNNS form.
		assertTrue(Files.readString(file.toPath()).contains("No. of patterns : 2"));
		assertArrayEquals(set.getInPatternArray(), parser.importPatterns(file).getInPatternArray());

		// SNNS ends its data lines without a blank
		Files.writeString(file.toPath(), "SNNS pattern definition file V3.2\n\nNo. of patterns : 2\n"
				+ "No. of input units : 2\nNo. of output units : 1\n\n0 1\n1\n1 0.5\n0\n");
		PatternSet read = parser.importPatterns(file);
		assertArrayEquals(set.getInPatternArray(), read.getInPatternArray());
		assertArrayEquals(set.getOutPatternArray(), read.getOutPatternArray());
	}

	@Test
	public void exportPatternsNamesThePatternFileItCannotWrite() {
		File directory = new File(System.getProperty("java.io.tmpdir"));
		try {
			// The temp directory is a directory, not a file, so writing to it must fail; the
			// fail() call catches a return without an exception.
			new AnnSNNSParser().exportPatterns(directory, ANNTest.XOR);
			fail();
		} catch (AnnParserException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Pattern file"));
		}
	}

	@Test
	public void patternDataTooShortOrNotANumberIsAParserError() throws Exception {
		File file = File.createTempFile("bad", ".pat");
		file.deleteOnExit();
		String header = "No. of patterns : 2\nNo. of input units : 2\nNo. of output units : 1\n\n0 1\n1\n";
		// The first data set leaves the second pattern without its target line; the second puts
		// "x" where a number belongs.
		for (String data : new String[] { "1 0.5\n", "1 x\n0\n" }) {
			Files.writeString(file.toPath(), header + data);
			try {
				new AnnSNNSParser().importPatterns(file);
				fail(data);
			} catch (AnnParserException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot read number"));
			}
		}
	}
}
