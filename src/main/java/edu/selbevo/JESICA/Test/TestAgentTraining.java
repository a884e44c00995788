/*
 * Runs a full training round against one RMI slave on the local host. The master loads xor.pat,
 * gets a way length limit of 30 and 4 starting agents, then trains while the test waits on the
 * callback. Once training is reported finished, results and agent ways are written to files and
 * the master is released.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.JESICA.ControllingMaster.Master;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestAgentTraining extends TestCase {

	public TestAgentTraining(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(TestAgentTraining.class);
	}

	public void testResultGeneration() throws Exception {
		Master master = new Master();
		master.readPatternFile("xor.pat");
		master.addSlave("rmi://127.0.0.1/JESICA_WorkingSlave");
		master.setMaxAgentWayLength(30);
		master.setInitialAgents(4);

		TestCallbacks cb = new TestCallbacks();

		master.startTraining(cb);

		// The loop has no timeout and ends only when the master delivers SetResult to the
		// callback, which sets the polled flag.
		while(!cb.isTrainingFinished()) {
			System.out.print(".");
			Thread.sleep(1000);
		}

		master.writePatternFile("xor.res");
		master.writeAgentWays("waypoints_",".way");

		master.Release();
	}

}
