/*
 * Vector helpers for world points. addVector joins two vectors head to tail by adding both
 * vectors' x and y offsets to the first vector's start point, and the start point's world cursor
 * then produces the end point. The nested WorldVector stores a start and end point and derives a
 * length and an angle from their difference.
 */
package edu.selbevo.JESICA.Tools;

import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

/**
 * A utility class for common used calculations on IWorldPoints
 */

public class PointTools
{
    //=======================================\
    //=========== CLASS: WorldVector ==========
    //=======================================/
    public class WorldVector
    {
        private IWorldPoint _ptStart = null;
        private IWorldPoint _ptEnd = null;

        private double _dLength = 0;
        private double _dAngle = 0;

        //============= WorldVector ===========================/
        public WorldVector()
        {
        }
        public WorldVector(IWorldPoint ptS, IWorldPoint ptE)
        {
            setVect(ptS, ptE);
        }

        //============= setVect ===========================/
        public void setVect(IWorldPoint ptS, IWorldPoint ptE)
        {
            _ptStart = ptS;
            _ptEnd = ptE;

            // Offsets are end minus start; for (0,0) to (3,4) the length is sqrt(9+16) = 5 and the
            // angle atan2(4,3) is about 0.93 radians from the x axis.
            int x = _ptEnd.getX() - _ptStart.getX();
            int y = _ptEnd.getY() - _ptStart.getY();
            _dLength = Math.sqrt(x*x+y*y);
            _dAngle = Math.atan2(y,x);
        }
    }

    //=======================================\
    //============= addVector ===============
    //=======================================/
    // uses the top-level WorldVector, which the inner class above shadows
    public static edu.selbevo.JESICA.Tools.WorldVector addVector(edu.selbevo.JESICA.Tools.WorldVector v1,
                                                              edu.selbevo.JESICA.Tools.WorldVector v2)
    {
        IWorldPoint ptStart = v1.getStartPoint();
        IWorld wrld = ptStart.getWorld();
        IWorldCursor cur = wrld.getCursor();
        // Only v2's offsets are used, not its start point; for example, v1 from (2,3) with offset
        // (1,0) plus v2 with offset (0,4) ends at (3,7).
        cur.gotoPointUnchecked(ptStart.getX()+v1.getXDist()+v2.getXDist(),
                               ptStart.getY()+v1.getYDist()+v2.getYDist());
        IWorldPoint ptEnd = cur.getPoint();
        edu.selbevo.JESICA.Tools.WorldVector vect = new edu.selbevo.JESICA.Tools.WorldVector(ptStart, ptEnd);

        return vect;
    }
}
