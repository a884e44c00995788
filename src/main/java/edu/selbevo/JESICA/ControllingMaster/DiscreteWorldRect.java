/*
 * Axis-aligned rectangle on the grid, kept as a north-west corner with the smallest x and largest
 * y and a south-east corner with the largest x and smallest y. enlargeBounding grows it point by
 * point, replacing a corner with a new point instead of changing an existing point object.
 * isInRect tests inclusive bounds, and bindWorld passes the world on to both corners.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldRect;

public class DiscreteWorldRect 
	implements IWorldRect
{
	// at the moment 2D discrete version
	// coordinate x=int; y=int
	protected transient DiscreteWorld	_world = null;
	
	protected IWorldPoint						_nw = null;
	protected IWorldPoint						_se = null;
	
	DiscreteWorldRect()
	{	}
	
	DiscreteWorldRect(DiscreteWorld wrld)
	{
		_world = wrld;
		_nw = new DiscreteWorldPoint(_world);
		_se = new DiscreteWorldPoint(_world);
	}
	
	public void setRect(IWorldPoint NWpt, IWorldPoint SEpt) 
	{
		_nw = NWpt;
		_se = SEpt;
		// The world is taken from the south-east point and rebinds both corners.
		bindWorld(_se.getWorld());
	}
	
	public void enlargeBounding(IWorldPoint pt)
	{
		// Without its own world, the rectangle adopts the point's world, as with the no-argument
		// constructor.
		if (_world == null)
			bindWorld(pt.getWorld());
		
		if (_nw == null)
			_nw = pt;
		if (_se == null)
			_se = pt;
		// Each axis is widened on its own, e.g. NW (0,5) and SE (7,0) with point (-2,8) give NW
		// (-2,8).
		if (pt.getX()<_nw.getX())
			_nw = new DiscreteWorldPoint(_world, pt.getX(), _nw.getY());
		if (pt.getY()>_nw.getY())
			_nw = new DiscreteWorldPoint(_world, _nw.getX(), pt.getY());
		if (pt.getX()>_se.getX())
			_se = new DiscreteWorldPoint(_world, pt.getX(), _se.getY());
		if (pt.getY()<_se.getY())
			_se = new DiscreteWorldPoint(_world, _se.getX(), pt.getY());
	}
	
	public void enlargeBounding(int x, int y)
	{
		enlargeBounding(new DiscreteWorldPoint(_world, x, y));
	}
	
	public IWorldPoint getNWPoint() { return _nw; }
	public IWorldPoint getSEPoint() { return _se; }
	
	public IWorldPoint getCenterPoint() 
	{
		// Uses integer division: NW (0,5) and SE (7,0) give centre (3,2).
		return new DiscreteWorldPoint(_world, _nw.getX()+getWEDistance()/2, _se.getY()+getNSDistance()/2);
	}
	
	public int getNSDistance()
	{
		return _nw.getY() - _se.getY();
	}
	
	public int getWEDistance()
	{
		return _se.getX() - _nw.getX();
	}	
	
	public boolean isInRect(IWorldPoint point) 
	{
		// Edges are inclusive, so a point on a corner is inside.
		if (point.getX()<_nw.getX())
			return false;
		if (point.getX()>_se.getX())
			return false;
		if (point.getY()>_nw.getY())
			return false;
		if (point.getY()<_se.getY())
			return false;
		return true;
	}

	public void bindWorld(IWorld wrld) 
	{
		_world = (DiscreteWorld) wrld;	
		if (_nw != null)
			_nw.bindWorld(_world);
		if (_se != null)
			_se.bindWorld(_world);
	}
	public IWorld getWorld() 
	{
		return _world;
	}	
}
