/*
 * Serializable, world-bound rectangle given by north-west and south-east corners that
 * enlargeBounding can widen by a point, with a center, extents along both axes and a containment
 * test.
 */
package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

public interface IWorldRect
extends Serializable {

	public void setRect(IWorldPoint pt1, IWorldPoint pt2);

	public void enlargeBounding(IWorldPoint pt);

	public IWorldPoint getNWPoint();

	public IWorldPoint getSEPoint();

	public IWorldPoint getCenterPoint();

	public int getNSDistance();
	public int getWEDistance();

	public boolean isInRect(IWorldPoint pt);

	public void bindWorld(IWorld world);

	public IWorld getWorld();

}
