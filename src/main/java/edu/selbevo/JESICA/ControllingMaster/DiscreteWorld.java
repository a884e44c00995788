/*
 * Holds the world's data points and derives its bounding rectangle from their coordinates. Cursors
 * it hands out start at (0,0), and setData recomputes the stored rectangle.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldRect;

public class DiscreteWorld 
	implements IWorld
{
	protected DataPoints[] _data = new DataPoints[0];
		
	protected DiscreteWorldRect _rect = null;
			
	public IWorldCursor getCursor() 
	{
		return new DiscreteWorldCursor(new DiscreteWorldPoint(this));
	}

	public IWorldRect getBoundingRect() 
	{
		// A new rectangle is built on every call, so callers may reshape the returned one without
		// affecting the world.
		_rect = calcRect();
		return _rect;
	}	
	
	protected DiscreteWorldRect calcRect()
	{
		// The rectangle starts at (0,0), so the origin is always inside; data at (3,5) and (7,2)
		// give NW (0,5) and SE (7,0).
		DiscreteWorldRect rect = new DiscreteWorldRect(this);
		for(int i=0;i<_data.length;i++)
		{	
			rect.enlargeBounding(_data[i].x, _data[i].y);
		}	
		return rect;
	}
	
	public void setData(DataPoints[] data)
	{
		_data = data;
		_rect = calcRect();
	}
	
	public void DebugWorld() 
	{
		IWorldRect rect = getBoundingRect();
		System.out.println("World: " + _data.length + " data points, NW (" + rect.getNWPoint().getX() + ","
				+ rect.getNWPoint().getY() + "), SE (" + rect.getSEPoint().getX() + "," + rect.getSEPoint().getY() + ")");
	}

	
}
