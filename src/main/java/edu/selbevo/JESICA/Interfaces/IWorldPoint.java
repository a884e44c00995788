/*
 * Integer grid point bound to a world, optionally carrying a float datum.
 */
package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

public interface IWorldPoint
extends Serializable {

	int getX();
	int getY();

	boolean hasData();
	float getData();

	void bindWorld(IWorld world);
	IWorld getWorld();

}
