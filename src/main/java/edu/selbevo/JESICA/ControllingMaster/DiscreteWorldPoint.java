/*
 * Stores a grid coordinate and lazily finds the data value at that coordinate in its world. The
 * lookup runs on first use after construction or bindWorld and is cached afterwards, so changing
 * the world's data takes effect only after the next bindWorld.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

public class DiscreteWorldPoint implements IWorldPoint {
	// at the moment 2D discrete version
	// coordinate x=int; y=int
	protected transient DiscreteWorld _world = null;
	
	protected int _x = 0;
	protected int _y = 0;
	
	protected boolean _bData = false;
	protected float _fData = 0.0f;
	protected boolean _bWorldChanged = true;
	
	public DiscreteWorldPoint() 
	{
		_world = null;
		_x = 0;
		_y = 0;
		_bWorldChanged = true;
	}
	public DiscreteWorldPoint(DiscreteWorld wrld) 
	{
		_world = wrld;
		_x = 0;
		_y = 0;
		_bWorldChanged = true;
	}
	public DiscreteWorldPoint(DiscreteWorld wrld, int x, int y) 
	{
		_world = wrld;
		_x = x;
		_y = y;
		_bWorldChanged = true;
	}
		
	public int getX() { return _x; }
	public int getY() { return _y; }	
		
	public boolean hasData() 
	{
		// A point without a world reports no data.
		if (_world == null)
			return false;
		lookupData();
		return _bData;
	}
	public float getData() 
	{
		lookupData();
		return _fData;
	}	
	
	public void bindWorld(IWorld wrld) 
	{
		_world = (DiscreteWorld) wrld;
		_bWorldChanged = true;
	}
	
	public IWorld getWorld() {
		return _world;
	}	
	
	/**
	 * Scans all data points; when several share these coordinates, the last one wins. Without a
	 * match the result is no data with value 0.0.
	 */
	private void lookupData() 
	{
		if (_world == null) return;
		if (!_bWorldChanged) return;
		_bData = false;
		_fData = 0.0f;
		DataPoints[] data = _world._data;
		for (int i=0;i<_world._data.length;i++)
		{
			if ((data[i].x == _x) && (data[i].y == _y))
			{
				_bData = true;
				_fData = data[i].d;	
			}
		}
		_bWorldChanged = false;
	}
}
