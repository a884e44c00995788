/*
 * Coordinates a distributed training run over RMI. It registers itself in the RMI registry, looks
 * up working slave controllers by URL and hands each one the current world and itself as callback.
 * It then creates agents reflectively at random positions inside the world's bounding rectangle,
 * spreads them across the slaves and asks each slave to train its agents. Slaves report back
 * through AgentTrainingFinished, which counts finished agents and forwards progress to a
 * management callback. Result computation refreshes agent copies from the slaves, walks the world
 * grid and answers each point from the agent whose bounding box center is nearest.
 * setInitialAgents, createAgent and calculateResult dereference the world, so readPatternFile or
 * setWorld must run first.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IAgentFactory;
import edu.selbevo.JESICA.Interfaces.IAgentState;
import edu.selbevo.JESICA.Interfaces.IControllingMaster;
import edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks;
import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorkingSlaveController;
import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldRect;
import edu.selbevo.JESICA.Tools.Randomizer;
import edu.selbevo.netgen.ann.Pattern;
import edu.selbevo.netgen.ann.PatternSet;
import edu.selbevo.netgen.parser.AnnSNNSParser;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;

public class Master extends UnicastRemoteObject implements IControllingMaster,
		IControllingMasterCallbacks, IAgentFactory {

	/**
	 * The UnicastRemoteObject super constructor exports this object, which is why construction can
	 * throw RemoteException; the slave list must exist before any remote call arrives.
	 */
	public Master() throws RemoteException {
		_slaves = new ArrayList();
	}

	public static void main(String[] args) {
		try {
			System.out.println("Welcome to JESICA Controlling Master!");
			Master master = new Master();
			System.out.println("Master instantiated: " + master);
			// rebind replaces any object already bound under this name, so a restarted master
			// takes the name over instead of failing.
			Naming.rebind("/JESICA_ControllingMaster", master);
			System.out.println("Master bound to registry.");
		} catch (Exception exception) {
			System.out.println("ERROR: Exception in slave main: "
					+ exception.toString());
		}
	}

	/**
	 * Set by setWorld or readPatternFile and cleared by Release; addSlave passes along whatever
	 * world is current at that moment, so slaves added before a new world is loaded keep the old
	 * one.
	 */
	private IWorld _world = null;

	// Stores SlaveEntry objects!!
	private ArrayList _slaves = null;

	/**
	 * Counts agents made by createAgent and doubles as the ID of the newest agent, so IDs run 1,
	 * 2, 3 and so on; Release resets it to 0, and AgentTrainingFinished compares it with the
	 * trained count.
	 */
	private int _nAgents = 0;

	/**
	 * Incremented once per finish callback; only Release resets it, startTraining does not.
	 */
	private int _nTrainedAgents = 0;

	private IManagementClientCallbacks _cbManager = null;

	/**
	 * These training settings are copied into each agent inside createAgent, so changing them
	 * later affects only agents created afterwards.
	 */
	private int _nMaxAgentWayLength = 100;

	private int _nStepSize = 2;

	private double _dMinError = 0.001;

	private int _nMaxCycles = 1000;

	/**
	 * Loaded by name in createAgent; the class must implement IAgent and offer a public
	 * constructor taking (int, IWorldCursor).
	 */
	private String _strAgentClass = "edu.selbevo.JESICA.ControllingMaster.Agent";
	
	private double _dLearningRate = 0.1;

	/**
	 * The URL is resolved through the RMI registry. Failed lookups and malformed URLs are rethrown
	 * as RemoteException, while RemoteExceptions from the slave itself propagate unchanged.
	 */
	public void addSlave(String strHost) throws RemoteException {
		System.out.println("Remote call: addSlave(" + strHost + ")");
		try {
			IWorkingSlaveController slave = (IWorkingSlaveController) Naming
					.lookup(strHost);
			if (slave == null) {
				System.out
						.println("ERROR: Unable to find Working Slave on host '"
								+ strHost + "'.");
				return;
			}
			slave.setWorld(_world);
			slave.setCallback(this);
			// The entry is recorded only after both remote calls succeed, so a slave that fails
			// setup is never used for agents.
			_slaves.add(new SlaveEntry(slave, strHost));
		} catch (NotBoundException e) {
			String strError = "ERROR: Working Slave not bound on host '"
					+ strHost + "'. Exception:" + e.toString();
			System.out.println(strError);
			throw new RemoteException(strError);
		} catch (MalformedURLException e) {
			String strError = "ERROR: Wrong URL for new Working Slave :'"
					+ strHost + "'. Exception:" + e.toString();
			System.out.println(strError);
			throw new RemoteException(strError);
		}
	}

	/**
	 * Each grid result becomes an input pattern (x, y) and an output pattern (value), exported in
	 * SNNS pattern format. If calculateResult hits a RemoteException it returns an empty array and
	 * an empty file is written; an export returning false is only logged.
	 */
	public void writePatternFile(String strFname) throws RemoteException {
		System.out.println("Remote call: writePatternFile(" + strFname + ")");
		try {
			Result[] result = calculateResult();
			System.out.println("Writing file " + strFname);
			Pattern[] ip = new Pattern[result.length];
			Pattern[] op = new Pattern[result.length];
			for (int i = 0; i < result.length; i++) {
				ip[i] = new Pattern(2);
				ip[i].setValue(0, result[i]._point.getX());
				ip[i].setValue(1, result[i]._point.getY());
				op[i] = new Pattern(1);
				op[i].setValue(0, result[i]._result);
			}
			PatternSet ps = new PatternSet(ip, op);
			AnnSNNSParser parser = new AnnSNNSParser();
			if (!parser.exportPatterns(new File(strFname), ps)) {
				System.out.println("Error writing pattern file " + strFname);
				return;
			}
			System.out.println("Written " + result.length
					+ " patterns to file " + strFname);
		} catch (Exception exception) {
			System.out.println(exception.toString());
			throw new RemoteException(exception.toString());
		}
	}

	/**
	 * Routes the request to the slave that holds the agent, whose ANN facade writes the net. An
	 * unknown ID or a failure is only logged, never thrown to the caller.
	 */
	public void writeNetFile(int nAgentID, String strFname)
			throws RemoteException {
		System.out.println("Remote call: writeNetFile(" + nAgentID + "," + strFname + ")");
		SlaveEntry slave = searchAgentSlave(nAgentID);
		if (slave == null) {
			System.out.println("ERROR: Agent " + nAgentID + " not found!");
			return;
		}
		try {
			slave.getSlave().getFacade(nAgentID).writeNetFile(strFname);
		} catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	/**
	 * Writes two SNNS files per agent: Way_Agent<id> maps (x, y) to the waypoint data, and
	 * WayError_Agent<id> maps the step index to its error. For example, prefix "out/", suffix
	 * ".pat" and agent 3 give "out/Way_Agent3.pat". The catch sits outside the loop, so the first
	 * exception skips all remaining agents.
	 */
	public void writeAgentWays(String strFilePrefix, String strFileSuffix)
			throws RemoteException {
		try {
			ArrayList agents = getAgentArrayList();
			Iterator it = agents.iterator();
			while (it.hasNext()) {
				IAgent agent = (IAgent) it.next();
				IAgentState state = agent.getState();
				IWorldPoint[] way = state.getWay();
				Pattern[] ip = new Pattern[way.length];
				Pattern[] op = new Pattern[way.length];
				for (int i = 0; i < way.length; i++) {
					ip[i] = new Pattern(2);
					ip[i].setValue(0, way[i].getX());
					ip[i].setValue(1, way[i].getY());
					op[i] = new Pattern(1);
					op[i].setValue(0, way[i].getData());
				}
				PatternSet ps = new PatternSet(ip, op);
				AnnSNNSParser parser = new AnnSNNSParser();
				String strFname = strFilePrefix + "Way_Agent" + agent.getID() + strFileSuffix;
				if (!parser.exportPatterns(new File(strFname), ps)) {
					System.out.println("Error writing waypoint file " + strFname);
				} else {
					System.out.println("Written " + way.length
							+ " waypoints to file " + strFname);
				}
				double[] errWay = state.getWayError();
				ip = new Pattern[errWay.length];
				op = new Pattern[errWay.length];
				for (int i = 0; i < errWay.length; i++) {
					ip[i] = new Pattern(1);
					// The input is the position in the error sequence, so the file plots error
					// against step number.
					ip[i].setValue(0, i);
					op[i] = new Pattern(1);
					op[i].setValue(0, errWay[i]);
				}
				ps = new PatternSet(ip, op);
				parser = new AnnSNNSParser();
				strFname = strFilePrefix + "WayError_Agent" + agent.getID() + strFileSuffix;
				if (!parser.exportPatterns(new File(strFname), ps)) {
					System.out.println("Error writing waypoint file " + strFname);
				} else {
					System.out.println("Written " + errWay.length
							+ " waypoints to file " + strFname);
				}
			}
		} catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	/**
	 * The name is first resolved as a classpath resource under /pattern/ and otherwise used as a
	 * file path. Every pattern must have exactly 2 inputs and 1 output; any exception is only
	 * logged.
	 */
	public void readPatternFile(String strFname) throws RemoteException {
		System.out.println("Remote call: readPatternFile(" + strFname + ")");
		try {
			URL url = this.getClass().getResource("/pattern/" + strFname);
			String strlocalFname = url != null ? url.getFile() : strFname;
			System.out.println("Parsing file " + strlocalFname);
			AnnSNNSParser parser = new AnnSNNSParser();
			PatternSet pattern = parser.importPatterns(new File(strlocalFname));
			Pattern[] inp = pattern.getInPatterns();
			Pattern[] outp = pattern.getOutPatterns();
			ArrayList patternList = new ArrayList();
			for (int i = 0; i < inp.length; i++) {
				Pattern ip = inp[i];
				Pattern op = outp[i];
				if (ip.getSize() != 2) {
					System.out
							.println("Invalid input pattern: Dimension should be 2,"
									+ " but was " + ip.getSize());
					// Returning here leaves the current world unchanged, even if earlier patterns
					// were valid.
					return;
				}
				if (op.getSize() != 1) {
					System.out
							.println("Invalid output pattern: Dimension should be 1,"
									+ " but was " + op.getSize());
					return;
				}
				DataPoints dp = new DataPoints();
				// The casts truncate toward zero, so an input of 3.7 becomes x = 3 and -2.9
				// becomes -2.
				dp.x = (int) ip.getValue(0);
				dp.y = (int) ip.getValue(1);
				dp.d = (float) op.getValue(0);
				patternList.add(dp);
			}
			System.out.println("Read " + patternList.size()
					+ " patterns from file.");
			DataPoints[] dpts = new DataPoints[patternList.size()];
			for (int i = 0; i < patternList.size(); i++) {
				dpts[i] = (DataPoints) patternList.get(i);
			}
			DiscreteWorld wrld = new DiscreteWorld();
			wrld.setData(dpts);
			// Replaces the master's world only; slaves already added keep the world they were
			// given in addSlave.
			setWorld(wrld);
		} catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	/**
	 * Not declared to throw RemoteException, and DebugWorld is called on the argument directly, so
	 * passing null fails with a NullPointerException after the field is already set.
	 */
	public void setWorld(IWorld world) {
		_world = world;
		System.out.println("Master::setWorld");
		_world.DebugWorld();
	}

	/**
	 * Agents are split evenly and the first slave also takes the remainder: 10 agents on 3 slaves
	 * give nApS = 3 and nAPlus = 1, so the slaves get 4, 3 and 3. With no slaves it throws.
	 * Calling it again adds more agents without removing the existing ones.
	 */
	public void setInitialAgents(int nAgents) throws RemoteException {
		System.out.println("Remote call: setInitialAgents(" + nAgents + ")");
		int nSlaves = _slaves.size();
		if (nSlaves == 0) {
			String strError = "No Slaves available";
			System.out.println(strError);
			throw new RemoteException(strError);
		}
		int nApS = nAgents / nSlaves;
		int nAPlus = nAgents % nSlaves;
		Iterator it = _slaves.iterator();
		IWorldRect rect = _world.getBoundingRect();
		IWorldPoint nw = rect.getNWPoint();
		IWorldPoint se = rect.getSEPoint();
		int Xdist = rect.getWEDistance();
		int Ydist = rect.getNSDistance();
		// One cursor is reused only to turn each random (x, y) into a world point; createAgent
		// positions its own cursor.
		IWorldCursor cursor = _world.getCursor();
		while (it.hasNext()) {
			SlaveEntry slave = (SlaveEntry) it.next();
			// the first slave also takes the remainder of the division
			int nAg = nApS;
			if (nAPlus != 0) {
				nAg += nAPlus;
				nAPlus = 0;
			}
			for (int i = 0; i < nAg; i++) {
				// X is distributed to East
				int x = Randomizer.random(nw.getX(), nw.getX() + Xdist);
				// Y is distributed to south:
				// 100 conv 23 would be:
				// 23 <= Y <= 123
				int y = Randomizer.random(se.getY(), se.getY() + Ydist);
				cursor.gotoPoint(x, y);
				IAgent agent = createAgent(cursor.getPoint());
				// The local entry lets startTraining, Release and the result queries find the
				// agent by ID; the slave copy is the one that gets trained.
				slave.addAgent(agent);
				slave.getSlave().addAgent(agent);
			}
		}
	}

	public void setMaxAgentWayLength(int nMaxWay) throws RemoteException {
		_nMaxAgentWayLength = nMaxWay;
	}

	public void setStepsize(int nStep) throws RemoteException {
		_nStepSize = nStep;
	}

	public void setMinimumError(double dMinError) throws RemoteException {
		_dMinError = dMinError;
	}

	public void setMaxTrainingCycles(int nMaxCycles) throws RemoteException {
		_nMaxCycles = nMaxCycles;
	}

	public void setAgentClass(String strACl) throws RemoteException {
		_strAgentClass = strACl;
	}

	public void setLearningRate(double dLearn) throws RemoteException {
		_dLearningRate = dLearn;
	}

	/**
	 * The callback is stored before any training starts, so early finish reports can reach it. A
	 * null slave or agent aborts with RemoteException, but agents already started keep training.
	 */
	public void startTraining(IManagementClientCallbacks cbManager) throws RemoteException {
		System.out.println("Remote call: startTraining(" + cbManager + ")");
		try {
			_cbManager = cbManager;
			Iterator it = _slaves.iterator();
			while (it.hasNext()) {
				SlaveEntry slave = (SlaveEntry) it.next();
				if (slave == null || slave.getSlave() == null) {
					String strError = "ERROR: Slave was null!";
					System.out.println(strError);
					throw new RemoteException(strError);
				}
				Iterator ait = slave.getAgents();
				while (ait.hasNext()) {
					IAgent agent = (IAgent) ait.next();
					if (agent == null) {
						String strError = "ERROR: Agent was null!";
						System.out.println(strError);
						throw new RemoteException(strError);
					}
					System.out.println("Start Training of Agent "
							+ agent.getID());
					slave.getSlave().trainAgent(agent.getID());
					System.out.println("Started Training of Agent "
							+ agent.getID());
				}
			}
			System.out.println("Start of training finished...");
		} catch (RemoteException exception) {
			System.out.println(exception.toString());
			throw exception;
		}

	}

	/**
	 * Tells each slave to drop each of its agents by ID, then clears the local lists and resets
	 * both counters, so the next agent created gets ID 1 again. Slaves stay registered.
	 */
	public void Release() throws RemoteException {
		System.out.println("Remote call: Release()");
		_world = null;
		Iterator it = _slaves.iterator();
		while (it.hasNext()) {
			SlaveEntry slave = (SlaveEntry) it.next();
			if (slave == null) {
				String strError = "ERROR: Slave was null!";
				System.out.println(strError);
				throw new RemoteException(strError);
			}
			System.out.println("Release Agents of Slave " + slave.getHost());
			Iterator ait = slave.getAgents();
			while (ait.hasNext()) {
				IAgent agent = (IAgent) ait.next();
				if (agent == null) {
					String strError = "ERROR: Agent was null!";
					System.out.println(strError);
					throw new RemoteException(strError);
				}
				System.out.println("Remove Agent " + agent.getID());
				slave.getSlave().removeAgent(agent.getID());
			}
			// A slave's local list is cleared only after all of its remote removals succeeded.
			slave.removeAgents();
		}
		_nAgents = 0;
		_nTrainedAgents = 0;
	}

	/**
	 * The master is itself the agent factory.
	 */
	public IAgentFactory getAgentFactory() {
		return this;
	}

	/**
	 * The counter is incremented first so its new value becomes the agent's ID. If construction
	 * fails it is decremented again, keeping IDs contiguous: with two agents existing, the next
	 * gets ID 3, or the counter returns to 2 on failure.
	 */
	public IAgent createAgent(IWorldPoint pt) throws RemoteException {
		IAgent ag = null;
		_nAgents = _nAgents + 1;
		IWorldCursor cs = _world.getCursor();
		cs.gotoPoint(pt.getX(), pt.getY());
		try {
			Class classDefinition = Class.forName(_strAgentClass);
			Class[] partypes = { int.class, Class
					.forName("edu.selbevo.JESICA.Interfaces.IWorldCursor") };
			Constructor constr = classDefinition.getConstructor(partypes);
			// Reflection unboxes the Integer to match the int parameter.
			Object[] param = { new Integer(_nAgents), cs };
			Object o = constr.newInstance(param);
			ag = (IAgent) o;
		} catch (Exception e) {
			String strError = "Unable to create Agent: " + e.toString();
			System.out.println(strError);
			_nAgents = _nAgents - 1;
			throw new RemoteException(strError);
		}
		// Settings are applied after construction, so the constructor itself sees the defaults of
		// the agent class.
		ag.setMaxWaylength(_nMaxAgentWayLength);
		ag.setMaxTrainingCycles(_nMaxCycles);
		ag.setMinimumError(_dMinError);
		ag.setStepsize(_nStepSize);
		ag.setLearningRate(_dLearningRate);
		return ag;
	}

	/**
	 * Synchronized because slaves can report concurrently on separate RMI threads. The count rises
	 * even when no manager is set, and once it equals the number of created agents, for example on
	 * the fourth report with 4 agents, SetResult(null) signals completion.
	 */
	public synchronized void AgentTrainingFinished(int nAgentID) throws RemoteException {
		System.out.println("Remote call: AgentTrainingFinished(" + nAgentID + ")");
		_nTrainedAgents = _nTrainedAgents + 1;
		if (_cbManager != null) {
			_cbManager.AgentTrainingFinished(nAgentID);
			if (_nAgents == _nTrainedAgents) {
				_cbManager.SetResult(null);
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// Result arithmetic
	// //////////////////////////////////////////////////////////////////////////

	public Result[] calculateResult() {
		// Agents are refreshed from the slaves first, so queries use the trained copies bound to
		// the current world and their ANN facades.
		try {
			Iterator sit = _slaves.iterator();
			while (sit.hasNext()) {
				SlaveEntry slave = (SlaveEntry) sit.next();
				slave.refreshAgents(_world);
			}
			ArrayList agents = getAgentArrayList();
			IWorldRect worldRect = _world.getBoundingRect();
			ArrayList results = new ArrayList();
			IWorldCursor cursor = _world.getCursor();
			cursor.gotoPoint(worldRect.getNWPoint());
			// Each of the yd + 1 rows records xd + 1 results, so WE distance 2 and NS distance 1
			// give 6 results.
			int xd = worldRect.getWEDistance();
			int yd = worldRect.getNSDistance();
			// walk the world row by row, alternating east and west
			for (int k = 0; k <= yd; k++) {
				for (int i = 0; i <= xd; i++) {
					IWorldPoint pt = cursor.getPoint();
					float res = calculateResultPoint(pt, agents.iterator());
					results.add(new Result(pt, res));
					// Even rows move east and odd rows move west, with one step south after each
					// row.
					if (k % 2 == 0) {
						cursor.goEast();
					} else {
						cursor.goWest();
					}
				}
				cursor.goSouth();
			}
			Result[] points = new Result[results.size()];
			for (int i = 0; i < points.length; i++) {
				points[i] = (Result) results.get(i);
			}
			return points;
		} catch (RemoteException exception) {
			System.out.println(exception.toString());
			return new Result[0];
		}
	}

	/**
	 * Chooses the agent with the smallest squared distance from the point to its bounding box
	 * center; with strict < a tie keeps the earlier agent. It consumes the iterator, so each point
	 * needs a fresh one. With no agents it returns 0.
	 */
	public float calculateResultPoint(IWorldPoint pt, Iterator it) {
		IAgent agent = null;
		long dist = Long.MAX_VALUE;
		// pick the agent whose bounding box center is nearest to the point
		while (it.hasNext()) {
			IAgent ag = (IAgent) it.next();
			IAgentState state;
			state = ag.getState();
			long ld = calculateDistance(pt, state.getBoundingBox());
			if (ld < dist) {
				agent = ag;
				dist = ld;
			}
		}
		if (agent == null) {
			System.out.println("ERROR: No agents found to query data!");
			return 0;
		}
		float res = agent.queryResult(pt);
		return res;
	}

	/**
	 * Squared Euclidean distance, which keeps the same ordering without a square root: point (5,
	 * 1) and center (2, 5) give 9 + 16 = 25. The products are computed in int before widening to
	 * long.
	 */
	public long calculateDistance(IWorldPoint point, IWorldRect rect) {
		IWorldPoint center = rect.getCenterPoint();
		int Xdist = Math.abs(point.getX() - center.getX());
		int Ydist = Math.abs(point.getY() - center.getY());
		long distance = Xdist * Xdist + Ydist * Ydist;
		return distance;
	}

	/**
	 * Pairs a visited grid point with the value queried there.
	 */
	public class Result {
		IWorldPoint _point;

		float _result;

		Result(IWorldPoint pt, float res) {
			_point = pt;
			_result = res;
		}
	}

	// /////////////////////////////////////////////////////////////
	// Agent Arithmetic:
	// /////////////////////////////////////////////////////////////

	public ArrayList getAgentArrayList() {
		// Builds a new list on every call, ordered by slave and then by the order agents were
		// added.
		ArrayList agents = new ArrayList();
		Iterator it = _slaves.iterator();
		while (it.hasNext()) {
			Iterator ait = ((SlaveEntry) it.next()).getAgents();
			while (ait.hasNext()) {
				agents.add(ait.next());
			}
		}
		return agents;
	}

	/**
	 * Linear search over all slaves returning the first agent with the ID, or null.
	 */
	IAgent searchAgent(int nAgentID) {
		IAgent agent = null;
		Iterator it = _slaves.iterator();
		while (it.hasNext()) {
			SlaveEntry slave = (SlaveEntry) it.next();
			agent = slave.searchAgent(nAgentID);
			if (agent != null) {
				return agent;
			}
		}
		return null;
	}

	/**
	 * Same search as searchAgent, but returns the owning entry so a call can be routed to the
	 * slave holding that agent.
	 */
	SlaveEntry searchAgentSlave(int nAgentID) {
		IAgent agent = null;
		Iterator it = _slaves.iterator();
		while (it.hasNext()) {
			SlaveEntry slave = (SlaveEntry) it.next();
			agent = slave.searchAgent(nAgentID);
			if (agent != null) {
				return slave;
			}
		}
		return null;
	}

	/**
	 * Pairs a remote slave controller with the local list of agents assigned to it, kept in
	 * insertion order.
	 */
	private class SlaveEntry {
		ArrayList _agents = null;

		IWorkingSlaveController _slave = null;

		String _strHost = "";

		SlaveEntry(IWorkingSlaveController slave, String strHost) {
			_slave = slave;
			_agents = new ArrayList();
			_strHost = strHost;
		}

		IWorkingSlaveController getSlave() {
			return _slave;
		}

		String getHost() {
			return _strHost;
		}

		void addAgent(IAgent agent) {
			_agents.add(agent);
		}

		Iterator getAgents() {
			return _agents.iterator();
		}

		void removeAgents() {
			_agents.clear();
		}

		IAgent searchAgent(int nAgentID) {
			Iterator it = getAgents();
			while (it.hasNext()) {
				IAgent agent = (IAgent) it.next();
				if (agent.getID() == nAgentID) {
					return agent;
				}
			}
			return null;
		}

		/**
		 * Replaces each local agent with the slave's current copy, binding it to the given world
		 * and attaching the slave's ANN facade so queryResult can run here. The new list replaces
		 * the old one only after every agent succeeded; an exception leaves the old list in place.
		 */
		void refreshAgents(IWorld world) throws RemoteException {
			ArrayList newAgents = new ArrayList();
			Iterator it = getAgents();
			while (it.hasNext()) {
				IAgent oldAgent = (IAgent) it.next();
				IAgent newAgent = _slave.getAgent(oldAgent.getID());
				IANNFacade facade = _slave.getFacade(oldAgent.getID());
				System.out.println("Set facade of Agent" + newAgent.getID()
						+ " to " + facade.toString());
				newAgent.bindWorld(world);
				newAgent.setANN(facade);
				newAgents.add(newAgent);
			}
			_agents = newAgents;
		}
	}
}
