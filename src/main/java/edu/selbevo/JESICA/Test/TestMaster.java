/*
 * Unit tests for Master on a discrete world built from 100 data points on the diagonal. One test
 * loads xor.pat, checks that a result comes back for each pattern, checks distances from sample
 * points to a rectangle against fixed values, and writes xor.res. The other creates an agent,
 * fills its bag and way by hand and calls getState; it passes as long as no exception is thrown.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.JESICA.ControllingMaster.Agent;
import edu.selbevo.JESICA.ControllingMaster.DataPoints;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorld;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorldPoint;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorldRect;
import edu.selbevo.JESICA.ControllingMaster.Master;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestMaster extends TestCase {
	private static final int _worldSize = 100;

	public TestMaster(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(TestMaster.class);
	}

	// #############################
	// ### TEST                  ###
	// #############################

	public DiscreteWorld createWorld() {
		// Point i sits at (i, i) with data value i, so index 7 gives x=7, y=7, d=7.
		DataPoints[] pts = new DataPoints[_worldSize];
		DiscreteWorld world = new DiscreteWorld();
		for(int i=0;i<pts.length;i++) {
			DataPoints p = new DataPoints();
			Assert.assertNotNull("i="+i+", pts.length="+pts.length,p);
			p.x = i;
			p.y = i;
			p.d = i;

			pts[i] = p;
		}
		world.setData(pts);

		return world;
	}

	/**
	 * Compares only the x and y coordinates of the two points and labels each failure with its
	 * axis.
	 */
	public void assertPoint(String message, IWorldPoint pt1, IWorldPoint pt2) {
		Assert.assertEquals(message+" [x]",pt1.getX(),pt2.getX());
		Assert.assertEquals(message+" [y]",pt1.getY(),pt2.getY());
	}

	public void testResultCreation() throws Exception {
		Master master = new Master();
		DiscreteWorld world = createWorld();

		master.readPatternFile("xor.pat");
		// calculateResult works on the patterns loaded just before; the world built above is never
		// handed to the master.
		Master.Result[] result = master.calculateResult();

		// xor.pat holds the 20x20 grid, one result per grid point.
		Assert.assertEquals("Result size",400,result.length);

		DiscreteWorldPoint pt1 = new DiscreteWorldPoint(world,5,5);
		DiscreteWorldPoint pt2 = new DiscreteWorldPoint(world,35,35);
		DiscreteWorldPoint pt3 = new DiscreteWorldPoint(world,5,35);
		DiscreteWorldPoint pt4 = new DiscreteWorldPoint(world,35,5);
		DiscreteWorldPoint pt5 = new DiscreteWorldPoint(world,20,35);
		DiscreteWorldPoint nw = new DiscreteWorldPoint(world,10,30);
		DiscreteWorldPoint se = new DiscreteWorldPoint(world,30,10);

		// The world's bounding rectangle is cast to its discrete form and reset to the corners
		// (10,30) and (30,10). This gives a square from 10 to 30 on both axes.
		DiscreteWorldRect rect = (DiscreteWorldRect)world.getBoundingRect();
		rect.setRect(nw,se);
		
		// Each corner point such as (5,5) or (35,35) lies 5 outside the square on both axes and
		// must give 450. The point (20,35) is inside the x range and 5 outside on y only, and must
		// give 225.
		Assert.assertEquals("Distance calc",450,master.calculateDistance(pt1,rect));
		Assert.assertEquals("Distance calc",450,master.calculateDistance(pt2,rect));
		Assert.assertEquals("Distance calc",450,master.calculateDistance(pt3,rect));
		Assert.assertEquals("Distance calc",450,master.calculateDistance(pt4,rect));
		Assert.assertEquals("Distance calc",225,master.calculateDistance(pt5,rect));

		master.writePatternFile("xor.res");
	}
	
	public void testAgent() throws Exception {
		Master master = new Master();
		DiscreteWorld world = createWorld();

		master.readPatternFile("xor.pat");

		DiscreteWorldPoint pt1 = new DiscreteWorldPoint(world,5,5);
		// The cast to Agent gives access to its _Bag and _Way fields, which the test fills
		// directly.
		Agent agent = (Agent)master.createAgent(pt1);

		DiscreteWorldPoint pt2 = new DiscreteWorldPoint(world,35,35);
		DiscreteWorldPoint pt3 = new DiscreteWorldPoint(world,5,35);
		DiscreteWorldPoint pt4 = new DiscreteWorldPoint(world,35,5);
		DiscreteWorldPoint pt5 = new DiscreteWorldPoint(world,20,35);
		DiscreteWorldPoint nw = new DiscreteWorldPoint(world,10,30);
		DiscreteWorldPoint se = new DiscreteWorldPoint(world,30,10);

		DiscreteWorldPoint[] pts1 = new DiscreteWorldPoint[7];

		pts1[0] = pt1;
		pts1[1] = pt2;
		pts1[2] = pt3;
		pts1[3] = pt4;
		pts1[4] = pt5;
		pts1[5] = nw;
		pts1[6] = se;

		DiscreteWorldPoint[] pts2 = new DiscreteWorldPoint[5];

		pts2[0] = pt1;
		pts2[1] = pt2;
		pts2[2] = pt3;
		pts2[3] = pt4;
		pts2[4] = pt5;

		agent._Bag.add(pt1);
		agent._Bag.add(pt2);
		agent._Bag.add(pt3);
		agent._Bag.add(pt4);
		agent._Bag.add(pt5);

		// The way holds the same five points as the bag, plus the corner (10,30).
		agent._Way.add(pt1);
		agent._Way.add(pt2);
		agent._Way.add(pt3);
		agent._Way.add(pt4);
		agent._Way.add(pt5);
		agent._Way.add(nw);

		agent.getState();
	}

}
