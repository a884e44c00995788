/*
 * Runs the master, the slave and the console together in one JVM, over an RMI registry bound to
 * the loopback address. The registry and both mains start once, before any test. Later tests look
 * up the objects that the mains bound, by the names "JESICA_ControllingMaster" and
 * "JESICA_WorkingSlave". The tests cover a whole console session, master calls that are refused,
 * remote calls to the slave and its facade, and writing a trained agent's net file.
 */
package edu.selbevo.JESICA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import edu.selbevo.JESICA.ControllingMaster.Agent;
import edu.selbevo.JESICA.ControllingMaster.DataPoints;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorld;
import edu.selbevo.JESICA.ControllingMaster.Master;
import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IControllingMaster;
import edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks;
import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorkingSlaveController;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.ManagementClient.ConsoleManager;
import edu.selbevo.JESICA.WorkingSlave.SlaveController;
import edu.selbevo.netgen.parser.AnnSNNSParser;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The programs as they join: a registry on 127.0.0.1:1099, the master's and the slave's main,
 * then the console's session, all in this JVM.
 */
public class SessionTest {

	@BeforeClass
	public static void startServers() throws Exception {
		// The server socket factory listens on port 1099 only on loopback. If that port is already
		// taken, createRegistry throws and every test in the class fails.
		LocateRegistry.createRegistry(1099, null, port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
		Master.main(new String[0]);
		SlaveController.main(new String[0]);
	}

	@Test
	public void consoleSessionWritesResultAndWays() throws Exception {
		String[] files = { "xor.res", "waypoints_Way_Agent1.way", "waypoints_WayError_Agent1.way",
				"waypoints_Way_Agent4.way", "waypoints_WayError_Agent4.way" };
		// Earlier outputs are removed first, so the exists checks prove that this run wrote the
		// files.
		for (String f : files) {
			new File(f).delete();
		}

		new ConsoleManager().run();

		// The result file must hold 400 patterns, read back in SNNS form.
		assertEquals(400, new AnnSNNSParser().importPatterns(new File("xor.res")).getSize());
		for (String f : files) {
			assertTrue(f, new File(f).exists());
		}

		// a result file that cannot be written still leaves the way files to come
		for (String f : files) {
			new File(f).delete();
		}
		// A directory named xor.res makes writing the result fail. The way files must still be
		// written, which is why the check loop starts at index 1. The directory is deleted so
		// later runs start clean.
		new File("xor.res").mkdir();
		new ConsoleManager().run();
		new File("xor.res").delete();
		for (int i = 1; i < files.length; i++) {
			assertTrue(files[i], new File(files[i]).exists());
		}
	}

	@Test
	public void masterRefusesUnboundSlaveGoneSlaveAndBadPatternFiles() throws Exception {
		Master master = new Master();
		master.readPatternFile("xor.pat");
		// No object is bound under this name, so addSlave throws. With no slave added,
		// setInitialAgents(1) is refused too.
		assertThrows(RemoteException.class, () -> master.addSlave("rmi://127.0.0.1/JESICA_NoSuchSlave"));
		assertThrows(RemoteException.class, () -> master.setInitialAgents(1));

		SlaveController gone = new SlaveController();
		Naming.rebind("rmi://127.0.0.1/JESICA_GoneSlave", gone);
		master.addSlave("rmi://127.0.0.1/JESICA_GoneSlave");
		master.setInitialAgents(1);
		// Unexporting the slave after the master took it in leaves the master holding a reference
		// to a dead remote object, so startTraining must throw.
		UnicastRemoteObject.unexportObject(gone, true);
		assertThrows(RemoteException.class, () -> master.startTraining(null));

		File threeInputs = File.createTempFile("three", ".pat");
		threeInputs.deleteOnExit();
		try (FileWriter out = new FileWriter(threeInputs)) {
			// A one-pattern file with three input units.
			out.write("No. of patterns : 1\nNo. of input units : 3\nNo. of output units : 1\n\n1 2 3 \n1 \n");
		}
		File result = File.createTempFile("result", ".res");
		for (String pattern : new String[] { threeInputs.getPath(), "no_such_file.pat" }) {
			// createTempFile has already made the result file, so it is deleted first; assertFalse
			// then shows the master did not create it.
			result.delete();
			Master fresh = new Master();
			fresh.readPatternFile(pattern);
			assertThrows(pattern, RemoteException.class, () -> fresh.writePatternFile(result.getPath()));
			assertFalse(pattern, result.exists());
		}
	}

	@Test
	public void slaveAndFacadeAnswerThroughTheirStubs() throws Exception {
		DiscreteWorld world = new DiscreteWorld();
		DataPoints[] data = new DataPoints[100];
		for (int i = 0; i < data.length; i++) {
			data[i] = new DataPoints();
			data[i].x = i % 10;
			data[i].y = i / 10;
			// d is 1 when x and y fall in the same half of the 10×10 grid, which gives an XOR of
			// the quadrants.
			data[i].d = (data[i].x < 5) == (data[i].y < 5) ? 1 : 0;
		}
		world.setData(data);
		IWorkingSlaveController slave = (IWorkingSlaveController) Naming.lookup("rmi://127.0.0.1/JESICA_WorkingSlave");
		slave.setWorld(world);
		// the slave calls back when the agent's thread is done, as it does for the master
		CountDownLatch finished = new CountDownLatch(1);
		IControllingMasterCallbacks callbacks = nAgentID -> finished.countDown();
		// The callback is exported so the slave can call it remotely; the latch opens when the
		// agent's training thread ends.
		UnicastRemoteObject.exportObject(callbacks, 0);
		slave.setCallback(callbacks);
		Agent agent = new Agent(99, world.getCursor());
		agent.setMaxWaylength(1);
		slave.addAgent(agent);
		slave.trainAgent(99);
		finished.await();
		// BAGSIZE initial errors plus one per step; setMaxWaylength(1) allows a single step.
		assertEquals(Agent.BAGSIZE + 1, slave.getAgentState(99).getWayError().length);
		assertEquals(99, slave.getAgent(99).getID());

		IANNFacade facade = slave.getFacade(99);
		IWorldPoint[] way = slave.getAgentState(99).getWay();
		// the facade keeps the agent's bag as its pattern set; the way's points carry their data
		facade.newNet();
		double untrained = facade.getMSE(way);
		facade.performTraining();
		assertTrue(facade.getMSE(way) < untrained);
		double c = facade.getClassfication(way[0]);
		// The single output must lie strictly between 0 and 1.
		assertTrue(c > 0 && c < 1);

		slave.removeAgent(99);
		assertNull(slave.getAgent(99));
		assertNull(slave.getAgentState(99));
	}

	@Test
	public void masterWritesAnAgentsTrainedNet() throws Exception {
		CountDownLatch finished = new CountDownLatch(1);
		IManagementClientCallbacks callbacks = new IManagementClientCallbacks() {
			public void AgentTrainingFinished(int nAgentID) {}
			// SetResult is what releases the latch, so the net is written only after the master
			// has delivered its result.
			public void SetResult(IWorldPoint[] pts) { finished.countDown(); }
		};
		UnicastRemoteObject.exportObject(callbacks, 0);
		IControllingMaster master = (IControllingMaster) Naming.lookup("rmi://127.0.0.1/JESICA_ControllingMaster");
		master.readPatternFile("xor.pat");
		master.addSlave("rmi://127.0.0.1/JESICA_WorkingSlave");
		master.setMaxAgentWayLength(1);
		master.setInitialAgents(1);
		master.startTraining(callbacks);
		finished.await();
		File net = File.createTempFile("agent", ".net");
		net.deleteOnExit();
		File none = new File(net.getPath() + ".none");

		master.writeNetFile(1, net.getPath());
		// Only one agent was started, so ID 2 has no net and the .none file must not appear.
		master.writeNetFile(2, none.getPath());
		master.Release();

		try (RandomAccessFile in = new RandomAccessFile(net, "r")) {
			// BPN.writeToFile starts with the class name plus a version tag, then the layer count
			// and one size per layer: 2 inputs, 4 hidden, 1 output.
			assertEquals("jaNet.backprop.BPN1.0beta1", in.readUTF());
			assertEquals(3, in.readInt());
			assertEquals(2, in.readInt());
			assertEquals(4, in.readInt());
			assertEquals(1, in.readInt());
		}
		assertFalse(none.exists());
	}
}
