/*
 * Holds the displacement between two world points. setVect records both points and stores the x
 * and y offsets, the Euclidean length and the angle, and the getters return those stored values.
 * The no-argument constructor leaves the points null and every number zero until setVect is
 * called.
 */
package edu.selbevo.JESICA.Tools;

import edu.selbevo.JESICA.Interfaces.IWorldPoint;

//=======================================\
//=========== CLASS: WorldVector ==========
//=======================================/
public class WorldVector
{
    private IWorldPoint _ptStart = null;
    private IWorldPoint _ptEnd = null;

    private double _dLength = 0;
    private double _dAngle = 0;

    /**
     * Integer offsets, end minus start, kept so that PointTools.addVector can sum vectors without
     * re-reading the points.
     */
    private int _x = 0;
    private int _y = 0;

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

        _x = _ptEnd.getX() - _ptStart.getX();
        _y = _ptEnd.getY() - _ptStart.getY();
        _dLength = Math.sqrt( _x*_x + _y*_y );
        // atan2 returns radians in -pi..pi and handles x = 0; a zero-length vector gets angle 0.
        _dAngle = Math.atan2( _y , _x );
    }
    //============= getStartPoint ===========================/
    public IWorldPoint getStartPoint()
    {
        return _ptStart;
    }
    //============= getEndPoint ===========================/
    public IWorldPoint getEndPoint()
    {
        return _ptEnd;
    }
    //============= getLength ===========================/
    public double getLength()
    {
        return _dLength;
    }
    //============= getAngle ===========================/
    public double getAngle()
    {
        return _dAngle;
    }
    //============= getXDist ===========================/
    public int getXDist() {
        return _x;

    }
    //============= getYDist ===========================/
    public int getYDist() {
        return _y;
    }

}
