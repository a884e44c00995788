/*
 * Samples randomDouble(-2, 8) a hundred thousand times and checks each value lies in [-2, 8), with
 * the upper bound excluded.
 */
package edu.selbevo.JESICA.Tools;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomizerTest {

	@Test
	public void randomDoubleStaysInTheHalfOpenRange() {
		for (int i = 0; i < 100000; i++) {
			double d = Randomizer.randomDouble(-2, 8);
			assertTrue(String.valueOf(d), d >= -2 && d < 8);
		}
	}
}
