/*
 * JUnit tests for the discrete world: createWorld builds a fresh world from 100 diagonal data
 * points for each test. The tests check cursor stepping, the world's bounding rectangle and a
 * training run over world points. assertPoint compares two points by x and y only. main runs the
 * suite through the text runner, and suite collects every public test method by reflection.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.JESICA.ControllingMaster.DataPoints;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorld;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorldCursor;
import edu.selbevo.JESICA.ControllingMaster.DiscreteWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldRect;
import edu.selbevo.JESICA.WorkingSlave.jaNetFacade;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestWorld extends TestCase {

    public TestWorld(String s) {
        super(s);
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        return new TestSuite(TestWorld.class);
    }


    /**
     * Builds data points for i = 0 to 99 with x, y and d all equal to i, so the data spans 0..99
     * on both axes, which testRect relies on.
     */
    public DiscreteWorld createWorld() {
        DataPoints[] pts = new DataPoints[100];
        DiscreteWorld world = new DiscreteWorld();
        for (int i=0; i<pts.length; i++) {
            DataPoints p = new DataPoints();
            Assert.assertNotNull("i="+i+", pts.length="+pts.length, p);
            p.x = i;
            p.y = i;
            p.d = i;
            pts[i] = p;

        }
        world.setData(pts);
        return world;
    }

    public void assertPoint(String message, IWorldPoint pt1, IWorldPoint pt2) {
        Assert.assertEquals(message + " [x]", pt1.getX(), pt2.getX());
        Assert.assertEquals(message + " [y]", pt1.getY(), pt2.getY());
    }


    /**
     * Passes if training over seven diagonal points returns without throwing; the tiny minimum
     * error and the cap of ten million cycles decide how long the run may take.
     */
    public void testJaNetFacade() throws Exception {
        jaNetFacade janet = new jaNetFacade();
        DiscreteWorld world = createWorld();

        DiscreteWorldPoint[] patternSet = {
            new DiscreteWorldPoint(world, 1,1),
            new DiscreteWorldPoint(world, 3,3),
            new DiscreteWorldPoint(world, 5,5),
            new DiscreteWorldPoint(world, 7,7),
            new DiscreteWorldPoint(world, 9,9),
            new DiscreteWorldPoint(world, 11,11),
            new DiscreteWorldPoint(world, 12,12),
        };
        janet.setPatternSet(patternSet);
        janet.setMinimumError(0.00000001);
        janet.setMaxTrainingCycles(10000000);
        janet.performTraining();
    }


    public void testCursorMovement() throws Exception {
        DiscreteWorld world = createWorld();

        // The cast assumes the world hands out a DiscreteWorldCursor, since the move methods below
        // are called on that type.
        DiscreteWorldCursor cs = (DiscreteWorldCursor)world.getCursor();
        cs.gotoPoint(5,5);

        //====== Test moves ==========
        cs.goNorth();
        // North raises y by one, so from (5,5) the cursor is at (5,6). Each move is followed by
        // its opposite to return to (5,5), so every assertion checks one step from the same start.
        assertPoint("Move North", new DiscreteWorldPoint(world, 5,6), cs.getPoint());

        cs.goSouth();
        assertPoint("Move South", new DiscreteWorldPoint(world, 5,5), cs.getPoint());

        cs.goEast();
        assertPoint("Move East", new DiscreteWorldPoint(world, 6,5), cs.getPoint());

        cs.goWest();
        assertPoint("Move West", new DiscreteWorldPoint(world, 5,5), cs.getPoint());

        cs.goNE();
        assertPoint("Move NE", new DiscreteWorldPoint(world, 6,6), cs.getPoint());

        cs.goSW();
        assertPoint("Move SW", new DiscreteWorldPoint(world, 5,5), cs.getPoint());

        cs.goNW();
        // Diagonal moves change both axes: NW lowers x and raises y, giving (4,6) from (5,5).
        assertPoint("Move NW", new DiscreteWorldPoint(world, 4,6), cs.getPoint());

        cs.goSE();
        assertPoint("Move SE", new DiscreteWorldPoint(world, 5,5), cs.getPoint());
    }

    public void testRect() throws Exception {
        DiscreteWorld world = createWorld();
        IWorldRect wbr = world.getBoundingRect();
        // North is the larger y, so the north-west corner is (0,99) and the south-east corner is
        // (99,0).
        DiscreteWorldPoint ptNW = new DiscreteWorldPoint(world, 0, 99);
        DiscreteWorldPoint ptSE = new DiscreteWorldPoint(world, 99, 0);
        DiscreteWorldPoint ptIn = new DiscreteWorldPoint(world, 10, 10);
        DiscreteWorldPoint ptOut1 = new DiscreteWorldPoint(world, -10, 10);
        DiscreteWorldPoint ptOut2 = new DiscreteWorldPoint(world, 4, 1000);

        assertPoint("NW-Point", ptNW, wbr.getNWPoint());
        assertPoint("SE-Point", ptSE, wbr.getSEPoint());
        Assert.assertTrue("Point In", wbr.isInRect(ptIn));
        Assert.assertTrue("Point Out1", !wbr.isInRect(ptOut1));
        Assert.assertTrue("Point Out2", !wbr.isInRect(ptOut2));
        // Distances are coordinate differences, 99 - 0 = 99, not the count of 100 rows.
        Assert.assertEquals("NS-Distance", 99, wbr.getNSDistance());
        Assert.assertEquals("WE-Distance", 99, wbr.getWEDistance());

    }

}
