/*
 * Unit tests for vector addition on a 20x20 discrete world. createWorld lays out one data point
 * per grid cell in row order. The test builds pairs of WorldVector objects between grid points,
 * adds them with PointTools.addVector and checks the start and end point of each sum. It prints
 * angles and lengths without asserting them.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.JESICA.ControllingMaster.DataPoints;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorld;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Tools.PointTools;
import edu.selbevo.JESICA.Tools.WorldVector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestTools extends TestCase {
	private static final int _worldSize = 20;


	public TestTools(String name) {
		super(name);
	}

 
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

 
	public static Test suite() {
		return new TestSuite(TestTools.class);
	}

	// #############################
	// ### TEST                  ###
	// #############################

	public DiscreteWorld createWorld() {
		DataPoints[] pts = new DataPoints[_worldSize*_worldSize];
		DiscreteWorld world = new DiscreteWorld();
		for(int i=0;i<_worldSize;i++) {
			for(int k=0;k<_worldSize;k++) {
				DataPoints p = new DataPoints();
				Assert.assertNotNull("i="+i+", k="+k+", pts.length="+pts.length, p);
				p.x = k;
				p.y = i;
				// Row i holds y and column k holds x. For i=3, k=7 the index is 3*20+7 = 67, which
				// is also stored as the point's data value.
				int pos = i*_worldSize + k;
				p.d = pos;
				pts[pos] = p;
			}
		}
		world.setData(pts);

		return world;
	}

	/**
	 * Asserts only on the x and y coordinates of the two points.
	 */
	public void assertPoint(String message, IWorldPoint pt1, IWorldPoint pt2) {
		Assert.assertEquals(message+" [x]",pt1.getX(),pt2.getX());
		Assert.assertEquals(message+" [y]",pt1.getY(),pt2.getY());
	}

	public void testCentroidCalculation() throws Exception {
		DiscreteWorld world = createWorld();

		DiscreteWorldPoint pt1 = new DiscreteWorldPoint(world,10,0);
		DiscreteWorldPoint pt2 = new DiscreteWorldPoint(world,10,10);
		DiscreteWorldPoint pt3 = new DiscreteWorldPoint(world,0,10);
		DiscreteWorldPoint pt4 = new DiscreteWorldPoint(world,5,10);
		DiscreteWorldPoint pt5 = new DiscreteWorldPoint(world,15,10);
		DiscreteWorldPoint pt6 = new DiscreteWorldPoint(world,5,10);
		DiscreteWorldPoint pt7 = new DiscreteWorldPoint(world,5,0);
		DiscreteWorldPoint pt8 = new DiscreteWorldPoint(world,15,0);
		DiscreteWorldPoint pt9 = new DiscreteWorldPoint(world,15,-10);

		// v1 runs from (10,0) to (10,10), a step of (0,10), and v2 runs from (0,10) to (5,10), a
		// step of (5,0). The sum keeps v1's start and moves by both steps, ending at (15,10).
		WorldVector v1 = new WorldVector(pt1,pt2);
		WorldVector v2 = new WorldVector(pt3,pt4);
		WorldVector v3 = PointTools.addVector(v1,v2);

		assertPoint("StartPoint <1>", pt1, v3.getStartPoint());
		assertPoint("EndPoint <1>", pt5, v3.getEndPoint());
		
		System.out.println("V1 <1>: angle= "+v1.getAngle()+", length="+v1.getLength());
		System.out.println("V2 <1>: angle= "+v2.getAngle()+", length="+v2.getLength());
		System.out.println("V3 <1>: angle= "+v3.getAngle()+", length="+v3.getLength());

		v1 = new WorldVector(pt1,pt2);
		// Reversing v2 makes its step (-5,0), so the sum ends at (10,0)+(0,10)+(-5,0) = (5,10).
		v2 = new WorldVector(pt4,pt3);
		v3 = PointTools.addVector(v1,v2);

		assertPoint("StartPoint <2>", pt1, v3.getStartPoint());
		assertPoint("EndPoint <2>", pt6, v3.getEndPoint());

		System.out.println("V1 <2>: angle= "+v1.getAngle()+", length="+v1.getLength());
		System.out.println("V2 <2>: angle= "+v2.getAngle()+", length="+v2.getLength());
		System.out.println("V3 <2>: angle= "+v3.getAngle()+", length="+v3.getLength());

		// With v1 reversed, the sum starts at (10,10) and steps (0,-10) then (-5,0), ending at
		// (5,0).
		v1 = new WorldVector(pt2,pt1);
		v2 = new WorldVector(pt4,pt3);
		v3 = PointTools.addVector(v1,v2);

		assertPoint("StartPoint <3>", pt2, v3.getStartPoint());
		assertPoint("EndPoint <3>", pt7, v3.getEndPoint());

		System.out.println("V1 <3>: angle= "+v1.getAngle()+", length="+v1.getLength());
		System.out.println("V2 <3>: angle= "+v2.getAngle()+", length="+v2.getLength());
		System.out.println("V3 <3>: angle= "+v3.getAngle()+", length="+v3.getLength());

		// The same reversed v1 with the forward v2 gives (10,10)+(0,-10)+(5,0) = (15,0).
		v1 = new WorldVector(pt2,pt1);
		v2 = new WorldVector(pt3,pt4);
		v3 = PointTools.addVector(v1,v2);

		assertPoint("StartPoint <4>", pt2, v3.getStartPoint());
		assertPoint("EndPoint <4>", pt8, v3.getEndPoint());

		System.out.println("V1 <4>: angle= "+v1.getAngle()+", length="+v1.getLength());
		System.out.println("V2 <4>: angle= "+v2.getAngle()+", length="+v2.getLength());
		System.out.println("V3 <4>: angle= "+v3.getAngle()+", length="+v3.getLength());

		v1 = new WorldVector(pt2,pt1);
		v2 = new WorldVector(pt3,pt4);
		v3 = PointTools.addVector(v1,v2);
		// Adding v1 again to the sum from (10,10) to (15,0) moves a further (0,-10) and ends at
		// (15,-10). That point lies outside the 0 to 19 grid, and the test expects it to be
		// constructed and compared like any other.
		v3 = PointTools.addVector(v3,v1);

		assertPoint("StartPoint <5>", pt2, v3.getStartPoint());
		assertPoint("EndPoint <5>", pt9, v3.getEndPoint());

		System.out.println("V1 <5>: angle= "+v1.getAngle()+", length="+v1.getLength());
		System.out.println("V2 <5>: angle= "+v2.getAngle()+", length="+v2.getLength());
		System.out.println("V3 <5>: angle= "+v3.getAngle()+", length="+v3.getLength());
	}
}
