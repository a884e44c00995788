/*
 * Gathers the TestWorld, TestTools and TestMaster JUnit 3 suites into one suite, so that the
 * build's runner runs them along with the annotated tests.
 */
package edu.selbevo.JESICA;

import edu.selbevo.JESICA.Test.TestMaster;
import edu.selbevo.JESICA.Test.TestTools;
import edu.selbevo.JESICA.Test.TestWorld;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Runs the first commit's suites (src/main/java/edu/selbevo/JESICA/Test) under the build.
 */
public class FirstCommitSuitesTest {

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(TestWorld.suite());
		suite.addTest(TestTools.suite());
		suite.addTest(TestMaster.suite());
		return suite;
	}
}
