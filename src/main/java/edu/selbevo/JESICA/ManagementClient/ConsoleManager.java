/*
 * Console client that drives one training session on a master found over RMI on the local host. It
 * exports itself as the callback, loads xor.pat, adds the local slave, sends parameters read from
 * JESICA.properties or defaults, and starts training. It then polls a volatile flag once a second
 * until the master's SetResult call sets it, writes xor.res and the agent way files, and releases
 * the master. Any exception ends the session with a printed message.
 */
package edu.selbevo.JESICA.ManagementClient;

import edu.selbevo.JESICA.Interfaces.IControllingMaster;
import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * A master's simple client for JESICA processings.
 * Run this to operate the Controlling Master in contrast
 * to a GUI-based solution.
 */
public class ConsoleManager implements IManagementClientCallbacks {

	public static void main(String[] args) {

		System.out.println("Welcome to JESICA Management Client!");

		ConsoleManager mgr = new ConsoleManager();
		mgr.run();

		System.out.println("Manager session closed. See you ;-)");
		// the exported callback keeps the RMI runtime alive
		System.exit(0);

	}

	public void run() {

		try {

			System.out.println("Starting...");

			// Exported before startTraining so the master can call AgentTrainingFinished and
			// SetResult back on this object over RMI.
			UnicastRemoteObject.exportObject(this);

			System.out.println("Looking for Controlling Master...");

			String strMaster = "rmi://127.0.0.1/JESICA_ControllingMaster";

			IControllingMaster master = (IControllingMaster) Naming.lookup(strMaster);

			if (master == null) {

				System.out.println("ERROR: Unable to find Controlling Master on host '" + strMaster + "'.");
				return;
			}

			System.out.println("Reading XOR-Pattern file...");

			master.readPatternFile("xor.pat");

			System.out.println("Adding local slave...");

			String strSlave = "rmi://127.0.0.1/JESICA_WorkingSlave";

			master.addSlave(strSlave);

			// These defaults apply when JESICA.properties cannot be read or one of its numbers is
			// malformed or missing.
			int nAgent = 4; // Agents to create
			int nStepSize = 2;
			double dMinError = 0.001;
			int nMaxCycles= 1000;
			double dLearningRate = 0.1;

			int nMaxWay = 20;

			String strAgent = "edu.selbevo.JESICA.ControllingMaster.Agent";

			try {

				Properties prop = new Properties();
				// Try-with-resources closes the stream even when load fails.
				try (FileInputStream in = new FileInputStream(new File("JESICA.properties"))) {
					prop.load(in);
				}

				// Integer.decode also accepts 0x hex and leading-zero octal, so "010" yields 8. A
				// missing key gives null, which makes Integer.decode or Double.parseDouble throw
				// NullPointerException. Values read before the failing key are kept: if StepSize
				// is "x", nMaxWay and nAgent come from the file and the rest stay at their
				// defaults.
				nMaxWay = Integer.decode(prop.getProperty("MaxAgentWayLength")).intValue();

				nAgent = Integer.decode(prop.getProperty("InitialAgents")).intValue();

				nStepSize = Integer.decode(prop.getProperty("StepSize")).intValue();

				dMinError = Double.parseDouble(prop.getProperty("MinimumError"));

				nMaxCycles = Integer.decode(prop.getProperty("MaximumTrainingCycles")).intValue();

				dLearningRate = Double.parseDouble(prop.getProperty("LearningRate"));

				// Unlike the numeric keys, a missing AgentClass falls back to the default without
				// an exception.
				strAgent = prop.getProperty("AgentClass", strAgent);

			} catch (IOException e) {
				System.out.println("Error reading properties, using default values. " + e.toString());
			} catch (NumberFormatException | NullPointerException e) {
				System.out.println("Error reading properties, using default values. " + e.toString());
			}

			System.out.println("Setting up agents; nAgents=" + nAgent + ", nMaxWay= " + nMaxWay + ", nStepSize=" + nStepSize + ", dMinError=" + dMinError + ", dMaxCycles=" + nMaxCycles + ",dLearningRate=" + dLearningRate + ", strAgentClass=" + strAgent);

			master.setAgentClass(strAgent);
			master.setMaxAgentWayLength(nMaxWay);
			master.setStepsize(nStepSize);
			master.setMaxTrainingCycles(nMaxCycles);
			master.setMinimumError(dMinError);
			master.setLearningRate(dLearningRate);

			master.setInitialAgents(nAgent);


			System.out.println("Start Training...");

			// Cleared before startTraining so a SetResult arriving during that call is not
			// overwritten afterwards.
			m_bAllAgentTrainingFinished = false;

			master.startTraining(this);

			// wait until the master delivers the results via SetResult()
			while (m_bAllAgentTrainingFinished == false) {
				// There is no timeout, so this loop ends only when SetResult is called.
				System.out.print('.');

				// An InterruptedException here lands in the outer catch, skipping the writes and
				// Release.
				Thread.sleep(1000);
			}

			System.out.println("Training finished!");

			System.out.println("Writing result file...");

			// Results are written only after SetResult has set the flag; a failed result file
			// still leaves the way files and the release to come.
			try {
				master.writePatternFile("xor.res");
			} catch (RemoteException e) {
				System.out.println("Error writing result file: " + e.toString());
			}

			System.out.println("Writing agent waypoints...");

			// A RemoteException here goes to the outer catch, so Release is not reached.
			master.writeAgentWays("waypoints_", ".way");


			System.out.println("Releasing slaves and master...");

			master.Release();
			master = null;

		} catch (Exception e) {
			System.out.println("Exception in Management Client: " + e.toString());
		}


	}

	/**
	 * Written by the RMI thread in SetResult and read by the polling loop in run; volatile makes
	 * that write visible to the loop.
	 */
	protected volatile boolean m_bAllAgentTrainingFinished = false;

	public void AgentTrainingFinished(int nAgentID) throws RemoteException {

		// Only logs; completion of the whole session is signalled by SetResult.
		System.out.println("Agent " + nAgentID + " has finished trainig.");

	}

	public void SetResult(IWorldPoint[] pts) throws RemoteException {

		System.out.println("System results received...");

		// The received points are not used; only the flag is set, which ends the wait in run.
		m_bAllAgentTrainingFinished = true;

	}

}
