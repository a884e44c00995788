package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

/**
 * Serializable, so implementations need serializable fields to be passed across RMI.
 */
public interface IMovementController
extends Serializable {

	/**
	 * Initiate a step depending on the World's state;
	 * Possible calls on the IWorldCursor object are:
	 * goFoo() and gotoPoint(). When gotoPoint() is used,
	 * the resulting location need not be valid.
	 * Action is undefined on invalid cursors after
	 * calling goFoo()
	 * No evaluation of gotoPoint() return value is made.
	 * IMovementController must not touch cursor location
	 * after gotoPoint(), as this will be done by caller.
	 * @param cursor
	 */
	public void performStep(IWorldCursor cursor);

}
