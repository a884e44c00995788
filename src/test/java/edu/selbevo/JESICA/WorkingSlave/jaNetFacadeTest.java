/*
 * Trains a jaNetFacade on four world points, two of class 1 near (3,2) and two of class 0 near
 * (15,15). It then checks that the error falls, that getError matches the final MSE, and that a
 * class-1 point scores above a class-0 point.
 */
package edu.selbevo.JESICA.WorkingSlave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.selbevo.JESICA.ControllingMaster.DataPoints;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorld;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import org.junit.Test;

public class jaNetFacadeTest {

	/**
	 * Builds one data point at (x, y) with target d.
	 */
	static DataPoints point(int x, int y, float d) {
		DataPoints p = new DataPoints();
		p.x = x;
		p.y = y;
		p.d = d;
		return p;
	}

	@Test
	public void trainingLowersTheErrorOnWorldPoints() throws Exception {
		DiscreteWorld world = new DiscreteWorld();
		world.setData(new DataPoints[] { point(2, 2, 1), point(4, 2, 1), point(14, 16, 0), point(16, 14, 0) });
		// These points sit at the same coordinates as the world's data, so they carry its targets.
		IWorldPoint[] points = { new DiscreteWorldPoint(world, 2, 2), new DiscreteWorldPoint(world, 4, 2),
				new DiscreteWorldPoint(world, 14, 16), new DiscreteWorldPoint(world, 16, 14) };
		jaNetFacade facade = new jaNetFacade();
		facade.setLearningRate(0.1);
		facade.setPatternSet(points);
		double before = facade.getMSE(points);

		// The interrupt never fires, so training runs its full course.
		facade.performTraining(() -> false);

		double after = facade.getMSE(points);
		assertTrue("error " + before + " -> " + after, after < before);
		// getError must report the error of the trained net, equal to getMSE on the same points
		// within 1e-9.
		assertEquals(after, facade.getError(), 1e-9);
		assertTrue(facade.getClassfication(points[0]) > facade.getClassfication(points[2]));
	}
}
