package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

public interface IWorldCursor
extends Serializable {

	/**
	 * Numbered counter-clockwise in 45-degree steps from EAST, so even values are axes and odd
	 * ones diagonals; the opposite of d is (d + 4) % 8, e.g. NE=1 opposite SW=5.
	 */
	interface DIRECTION_NUMBERS {
		int EAST = 0;
		int NE = 1;
		int NORTH = 2;
		int NW = 3;
		int WEST = 4;
		int SW = 5;
		int SOUTH = 6;
		int SE = 7;
	}

	/**
	 * Goes north in world map, if "north" is valid.
	 *
	 * @return true for reaching point as valid exit of previous World Point, otherwise false.
	 */
	boolean goNorth();
	boolean goSouth();

	/**
	 * Goes west in world map, if "west" is valid.
	 *
	 * @return true for reaching point as valid exit of previous World Point, otherwise false.
	 */
	boolean goWest();

	/**
	 * Goes east in world map, if east is valid.
	 *
	 * @return true for reaching point as valid exit of previous World Point, otherwise false.
	 */
	boolean goEast();

	boolean goNW();
	boolean goNE();
	boolean goSW();
	boolean goSE();

	/**
	 * common method. Use for motion algorithms.
	 * Checks if point is valid as exit of previous point.
	 * sets cursor position if validation is okay
	 * @param pt IWorldPoint to go for; must not be external object.
	 * @return true if point is exit of previous point, otherwise false.
	 */
	boolean gotoPoint(IWorldPoint pt);

	boolean gotoPoint(int x, int y);

	void gotoPointUnchecked(int x, int y);

	IWorldPoint getPoint();

	void bindWorld(IWorld world);

	IWorld getWorld();

}
