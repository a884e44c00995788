/*
 * Tests how Agent trains and how AgentCentroidMovement moves, on a square grid world.
 * ScriptedFacade replaces the net and hands back fixed errors, so the bag slot an agent keeps can
 * be worked out in advance. One test checks which bag entry joins the way and which errors are
 * logged. The other samples many random steps and checks that moves lean toward the way's points
 * when the logged errors rise.
 */
package edu.selbevo.JESICA.ControllingMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;

public class AgentTest {

	/**
	 * Lays the points out row by row, so point i lies at x = i % size, y = i / size; with size 10,
	 * index 23 is (3,2). The d value of each point is left unset.
	 */
	static DiscreteWorld grid(int size) {
		DataPoints[] data = new DataPoints[size * size];
		for (int i = 0; i < data.length; i++) {
			data[i] = new DataPoints();
			data[i].x = i % size;
			data[i].y = i / size;
		}
		DiscreteWorld world = new DiscreteWorld();
		world.setData(data);
		return world;
	}

	/** Answers getMSE with the errors it is given, in order. */
	static class ScriptedFacade implements IANNFacade {
		/**
		 * A queue of errors that getMSE uses up, one per call.
		 */
		final Deque<Double> errors;

		ScriptedFacade(Double... errors) {
			this.errors = new ArrayDeque<>(Arrays.asList(errors));
		}

		/**
		 * Once the script is used up, removeFirst throws NoSuchElementException and the test
		 * fails, so the script must hold exactly as many errors as the agent asks for.
		 */
		public double getMSE(IWorldPoint[] pts) {
			return errors.removeFirst();
		}

		public void newNet() {}
		public void setPatternSet(IWorldPoint[] pts) {}
		public double getClassfication(IWorldPoint pt) { return 0; }
		public void performTraining(IAgent.IAgentTrainingInterrupt ti) {}
		public void performTraining() {}
		public void setMaxTrainingCycles(int m) {}
		public void setMinimumError(double v) {}
		public void setLearningRate(double r) {}
		public void setMomentum(double r) {}
		public double getError() { return 0; }
		public void writeNetFile(String f) {}
	}

	@Test
	public void trainingKeepsTheLowestSlotAndLogsTheKeptBagsError() {
		Agent agent = new Agent(1, grid(10).getCursor());
		// Two steps take eleven scripted errors each: one baseline, then one per bag slot 0 to 9.
		agent.setMaxWaylength(2);
		// step 1: baseline 1.0, slot 2 gives 0.2 and slot 7 0.9; step 2: baseline 0.5, no slot wins
		agent.setANN(new ScriptedFacade(1.0, 1.5, 1.2, 0.2, 1.1, 1.1, 1.1, 1.1, 0.9, 1.3, 1.3,
				0.5, 0.8, 0.8, 0.8, 0.8, 0.8, 0.8, 0.8, 0.8, 0.8, 0.8));

		// The interrupt never answers true, so both steps run to the end.
		agent.performTraining(() -> false);

		// The way's first BAGSIZE entries come before any step, so index BAGSIZE holds the first
		// step's pick: slot 2, the lowest error at 0.2.
		assertSame(agent._Way.get(Agent.BAGSIZE), agent._Bag.get(2));
		// Step 2's slots all give 0.8, above the baseline 0.5, so the logged value for that step
		// is the baseline.
		assertEquals(Arrays.asList(0.2, 0.5), agent._WayError.subList(Agent.BAGSIZE, Agent.BAGSIZE + 2));
	}

	@Test
	public void centroidMovementStepsTowardsTheWayWhenErrorsRise() {
		DiscreteWorld world = grid(60);
		IWorldCursor cursor = world.getCursor();
		AgentCentroidMovement agent = new AgentCentroidMovement(1, cursor);
		for (int i = 0; i < 3; i++) {
			// Three way points at (50,30), all east of the start point (30,30).
			agent._Way.add(new DiscreteWorldPoint(world, 50, 30));
		}
		for (int i = 0; i < 7; i++) {
			// Seven rising errors, from 0.0 to 0.6, make the way's error trend go up.
			agent._WayError.add(0.1 * i);
		}
		int east = 0, west = 0;
		for (int i = 0; i < 4000; i++) {
			// Every trial starts again from (30,30), so the steps are comparable.
			cursor.gotoPoint(30, 30);
			agent.MoveStep();
			int dx = cursor.getPoint().getX() - 30;
			if (dx > 0) east++;
			if (dx < 0) west++;
		}
		// Steps are random, so the test asks only for a 20 percent lead of east over west across
		// 4000 samples.
		assertTrue("east " + east + ", west " + west, east > 1.2 * west);
	}
}
