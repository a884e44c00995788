/*
 * Moves a point over a discrete two-dimensional grid in which north increases y and east increases
 * x. Every direction and goto call goes through one delta move that checks the target against the
 * world's bounding rectangle and refuses moves outside it. Each accepted move replaces the current
 * point with a new object, so points handed out earlier keep their coordinates.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldRect;

public class DiscreteWorldCursor implements IWorldCursor 
{
	// 	at the moment 2D discrete version
	// 	coordinate x=int; y=int
	protected transient DiscreteWorld 	_world = null;
	protected DiscreteWorldPoint		_point;
	
	public DiscreteWorldCursor() { 
		_world = null; 
		_point = null;
	}
	public DiscreteWorldCursor(DiscreteWorld wrld) {
		_world = wrld;
		_point = new DiscreteWorldPoint(_world);
	}
	public DiscreteWorldCursor(DiscreteWorldPoint point) { 
		_world = point._world;
		_point = point;
	}
	
	// jede Richtung verschiebt um (int,int) in x,y 
	public boolean goNorth() {
		// Each of the eight moves returns false and leaves the cursor in place when the target is
		// outside the world.
		return move(0,1);
	}
	public boolean goSouth() {
		return move(0,-1);
	}
	public boolean goWest() {
		return move(-1,0);
	}
	public boolean goEast() {
		return move(1,0);
	}
	public boolean goNW() {
		return move(-1,1);		
	}
	public boolean goNE() {
		return move(1,1);
	}
	public boolean goSW() {
		return move(-1,-1);
	}
	public boolean goSE() {
		return move(1,-1);
	}
	
	private boolean move(int nX, int nY) 
	{
		if (_world == null) return false;
		
		// Recomputes the bounding rectangle over all data points on every move.
		IWorldRect rect = _world.getBoundingRect();
		DiscreteWorldPoint newPt = new DiscreteWorldPoint(_world, _point.getX()+nX, _point.getY()+nY);
		if (!rect.isInRect(newPt))
			return false;
		_point = newPt;
		return true;
	} 
	
	/**
	 * Same as move but without the bounds check, so the cursor can leave the world's rectangle.
	 */
	private boolean moveUnchecked(int nX, int nY) 
	{
		if (_world == null) return false;
		DiscreteWorldPoint newPt = new DiscreteWorldPoint(_world, _point.getX()+nX, _point.getY()+nY);
		_point = newPt;
		return true;
	} 
	
	public boolean gotoPoint(IWorldPoint pt)
	{
		// Converts the target to a delta, so the same bounds check applies to the destination.
		return move(pt.getX()-_point.getX(), pt.getY()-_point.getY());
	} 
	public boolean gotoPoint(int x, int y) {
		return move(x-_point.getX(), y-_point.getY());
	} 
	public void gotoPointUnchecked(int x, int y) {
		moveUnchecked(x-_point.getX(), y-_point.getY());
	} 
	
	public IWorldPoint getPoint() {
		return _point;
	}
	
	public void bindWorld(IWorld wrld) 
	{
		// The world is cast to DiscreteWorld, so other IWorld types throw ClassCastException.
		_world = (DiscreteWorld) wrld;
		if (_point != null)
			_point.bindWorld(_world);
		
	}
	
	public IWorld getWorld() {
		return _world;
	}		
}
