package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

/**
 * Serializable, so a world can be passed to setWorld over RMI.
 */
public interface IWorld
extends Serializable {

	IWorldCursor getCursor();
	IWorldRect getBoundingRect();

	/**
	 * TODO: Method not thought through. Will probably get dumped later or at least enhanced with parameters.
	 */
	void DebugWorld();

}
