/*
 * Runs CreatePatternFile's main and reads xor400.pat back with the SNNS parser. It checks the
 * pattern count, and the inputs and target of two sample patterns laid out on a 20-wide grid (47 =
 * 2·20 + 7).
 */
package edu.selbevo.JESICA.Test;

import static org.junit.Assert.assertEquals;

import edu.selbevo.netgen.ann.PatternSet;
import edu.selbevo.netgen.parser.AnnSNNSParser;

import java.io.File;

import org.junit.Test;

public class CreatePatternFileTest {

	@Test
	public void writesTheXorGridThatTheParserReadsBack() throws Exception {
		// The old file is removed so a stale file cannot pass the test.
		new File("xor400.pat").delete();

		CreatePatternFile.main(new String[0]);

		PatternSet read = new AnnSNNSParser().importPatterns(new File("xor400.pat"));
		assertEquals(400, read.getSize());
		// pattern 47 is (7,2), in the lower-left quadrant; pattern 53 is (13,2)
		assertEquals(7, read.getInPatternArray()[47][0], 0);
		assertEquals(2, read.getInPatternArray()[47][1], 0);
		assertEquals(1, read.getOutPatternArray()[47][0], 0);
		assertEquals(0, read.getOutPatternArray()[53][0], 0);
	}
}
