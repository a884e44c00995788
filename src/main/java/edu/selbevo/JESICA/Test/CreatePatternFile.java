/*
 * Builds a 20x20 grid of training patterns and writes them to xor400.pat as an SNNS pattern file.
 * Each of the 400 patterns takes its grid column and row as its two inputs. Its single output is
 * 1.0 when both coordinates fall in the same half of the grid and 0.0 otherwise.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.netgen.ann.Pattern;
import edu.selbevo.netgen.ann.PatternSet;
import edu.selbevo.netgen.parser.AnnSNNSParser;

import java.io.File;

public class CreatePatternFile {
	public static final int _patternSize = 20;

	public static void main(String[] args) {
		Pattern[] ip = new Pattern[ _patternSize*_patternSize ];
		Pattern[] op = new Pattern[ _patternSize*_patternSize ];

		for(int i=0;i<ip.length;i++) {
			ip[i] = new Pattern(2);
			op[i] = new Pattern(1);
			// With a size of 20, i=47 gives x=7, y=2.
			int x = i % _patternSize;
			int y = i / _patternSize;
			
			ip[i].setValue(0,x);
			ip[i].setValue(1,y);
			// The halves split at 10. So x=12, y=3 takes the second branch below and gets 0.0,
			// while x=12, y=15 takes the last branch and gets 1.0.
			int bord = _patternSize / 2;
			
			if(x < bord && y < bord)
				op[i].setValue(0,1.0);
			else if(x >= bord && y < bord)
				op[i].setValue(0,0.0);
			else if(x < bord && y >= bord)
				op[i].setValue(0,0.0);
			else if(x >= bord && y >= bord)
				op[i].setValue(0,1.0);
		}

		PatternSet ps = new PatternSet(ip,op);

		try {
			AnnSNNSParser parser = new AnnSNNSParser();
			// exportPatterns reports failure through its boolean result, and any exception from
			// the parser is caught below and printed rather than rethrown.
			if(!parser.exportPatterns(new File("xor400.pat"), ps))
				System.out.println("Error writing pattern file");
			else
				System.out.println("Written "+ip.length+" patterns to file.");
		} catch(Exception exc) {
			System.out.println(exc.toString());
		}

	}

}
