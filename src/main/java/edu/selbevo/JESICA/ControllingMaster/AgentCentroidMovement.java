/*
 * Replaces the agent's purely random step with a directed one once errors keep rising. Until more
 * than five way errors exist, or while any of the last five is not above the error just before
 * them, a random step is taken. Otherwise the vectors from the cursor to every way point are
 * summed and the angle of the sum picks one of eight directions. That direction is passed through
 * Randomizer.randomGauss before the cursor moves.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldCursor.DIRECTION_NUMBERS;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Tools.PointTools;
import edu.selbevo.JESICA.Tools.Randomizer;
import edu.selbevo.JESICA.Tools.WorldVector;

public class AgentCentroidMovement extends Agent
{
	
	public AgentCentroidMovement(int nID, IWorldCursor cursor) {
		super(nID, cursor);
	}
	
	int _nUpdateCounter = 0;
	public static final int _CENTROID_MOVEMENT_THRESHOLD = 5;
	
	protected void MoveStep() {
		
		//mindestens ein wegpunkt damit sinnvoller error
		//muss vorhanden sein
		if (_WayError.size() <= _CENTROID_MOVEMENT_THRESHOLD ) {
			super.MoveStep();
			return;
		}
		
		//fehler wird geringer
		double oldErr = ((Double) _WayError.get(_WayError.size()-_CENTROID_MOVEMENT_THRESHOLD-1)).doubleValue();
		for (int i=_WayError.size()-_CENTROID_MOVEMENT_THRESHOLD;
			 i<_WayError.size();
			 i++) {
			double newErr = ((Double) _WayError.get(i)).doubleValue();
			if (newErr - oldErr <= 0) {
				super.MoveStep();
				return;
			}
		}
		
		// While the counter is below the threshold, a random step is made first and the directed
		// step follows from the new position.
		if (_nUpdateCounter < _CENTROID_MOVEMENT_THRESHOLD)
			super.MoveStep();
		
		IWorldPoint[] way = createPointField(_Way);
		IWorldPoint pt = _cursor.getPoint();
		WorldVector sv = null;
		
		// The sum has no magnitude limit, so a long way pulls the direction toward where most of
		// its points lie.
		for(int i=0; i<way.length; i++){
			WorldVector v = new WorldVector(pt,way[i]);
			if (sv == null) {
				sv = v;
				} else {
					sv = PointTools.addVector(sv,v);
				}
		}
		
		if (sv == null) {
			System.out.println("Error in AgentCentroidMovement::MoveStep: sv was null!");
			super.MoveStep();
			return;
		}
		
		//get Vector and Calc direction
		int direction = DIRECTION_NUMBERS.NORTH;
		double angle = sv.getAngle();
		// Eight 45-degree sectors of atan2(dy, dx), counter-clockwise from East (North is +y);
		// NaN keeps North.
		double s = Math.PI / 8;
		// E.g. angle 0.5: s is about 0.39 and 3s about 1.18, so NE is chosen.
		if(angle >= -s && angle < s){
			direction = DIRECTION_NUMBERS.EAST; //Ost
		}else if(angle >= s && angle < 3*s){
			direction = DIRECTION_NUMBERS.NE; //NordOst
		}else if(angle >= 3*s && angle < 5*s){
			direction = DIRECTION_NUMBERS.NORTH; //Nord
		}else if(angle >= 5*s && angle < 7*s){
			direction = DIRECTION_NUMBERS.NW; //NordWest
		}else if(angle >= 7*s || angle < -7*s){
			direction = DIRECTION_NUMBERS.WEST; //West
		}else if(angle >= -7*s && angle < -5*s){
			direction = DIRECTION_NUMBERS.SW; //SudWest
		}else if(angle >= -5*s && angle < -3*s){
			direction = DIRECTION_NUMBERS.SOUTH; //Sud
		}else if(angle >= -3*s && angle < -s){
			direction = DIRECTION_NUMBERS.SE; //SudOst
		}
		
		int gaussdir = Randomizer.randomGauss(8, direction);
		System.out.println("Agent "+this._nID+" Using error vector " +
				"movement. angle: "+angle+", gaussdir: "+gaussdir);
		MoveDirection(gaussdir);
	}
	
}
