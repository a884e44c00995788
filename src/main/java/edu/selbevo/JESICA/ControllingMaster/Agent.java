/*
 * Walks a cursor over a world of data points and trains a neural network, reached through the
 * facade, on a small bag of the visited points. performTraining first fills the bag with BAGSIZE
 * points from a random walk, then repeatedly moves, appends the new point to the way and tries it
 * in each bag slot. It retrains the net for every trial and measures the mean squared error
 * against the whole way. The slot with the lowest error, if that error beats the unchanged bag,
 * takes the point. The per-step errors collected this way drive the movement of the subclass, and
 * getState copies way, bag and errors into an AgentState.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IAgentState;
import edu.selbevo.JESICA.Interfaces.IWorld;
import edu.selbevo.JESICA.Interfaces.IWorldCursor;
import edu.selbevo.JESICA.Interfaces.IWorldCursor.DIRECTION_NUMBERS;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;
import edu.selbevo.JESICA.Interfaces.IWorldRect;
import edu.selbevo.JESICA.Tools.Randomizer;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

public class Agent
	implements IAgent 
{
	/**
	 * Not serialized and set through setANN; newNet, performTraining and queryResult call it
	 * directly, so it has to be set before them.
	 */
	transient IANNFacade		_facade = null;
	
	/**
	 * Every visited point in visiting order; the whole list is the comparison set for each MSE.
	 * The bag holds the points the net is trained on.
	 */
	public ArrayList			_Way = null;
	public ArrayList			_Bag = null;
	
	/**
	 * One Double per recorded step: 0.0 for each starting bag point, then the error of the bag
	 * kept after each completed step.
	 */
	public ArrayList			_WayError = null;
	
	IWorldCursor				_cursor = null;
	
	int							_nID = 0;
	
	/**
	 * Bounds the number of steps of the main loop in performTraining.
	 */
	int							_nMaxWay = 100;
	
	IWorld						_world = null;
	
	/**
	 * Number of single-cell cursor moves made for one chosen direction.
	 */
	int							_nStepSize = 2;
	
	double						_dMinError = 0.001;
	int							_nMaxCycles = 1000;
	double						_dLearningRate = 0.1;
	
	/**
	 * True when the last step put its point into the bag, false when every trial swap did worse.
	 */
	boolean						_bPointAddedToBag = false;
	

	
	public Agent(int nID, IWorldCursor cursor) {
		super();
		_nID = nID;
		_Way = new ArrayList();
		_Bag = new ArrayList();
		_WayError = new ArrayList();
		_cursor = cursor;
	}
	
	

	/**
	 * The error passed in is always 0.0; per-step errors are carried in the way-error list
	 * instead.
	 */
	public IAgentState getState()
	{
		return new AgentState(_Way, _Bag, 0.0f, _cursor.getWorld(), _WayError);
	}	
	
	public void setANN(IANNFacade ann)
	{
		_facade = ann;
	}
	public IANNFacade getANN()
	{
		return _facade;
	}
	public int getID()
	{
		return _nID;
	}

	
	
	
	
	

	/**
	 * Rebinds the cursor and every way and bag point to the given world; the same point objects go
	 * into the new lists, so a point can find its data in the new world.
	 */
	public void bindWorld(IWorld wrld)
	{
		_cursor.bindWorld(wrld);
		
		Iterator wit = _Way.iterator();
		ArrayList newWay = new ArrayList();
		while (wit.hasNext()) {
			IWorldPoint pt = (IWorldPoint) wit.next();
			pt.bindWorld(wrld);
			newWay.add(pt);
		}
		_Way = newWay;
		
		Iterator bit = _Bag.iterator();
		ArrayList newBag = new ArrayList();
		while (bit.hasNext()) {
			IWorldPoint pt = (IWorldPoint) bit.next();
			pt.bindWorld(wrld);
			newBag.add(pt);
		}
		_Bag = newBag;
	}
	
	

	public static final int BAGSIZE = 10;
	/**
	 * The bag is refilled from scratch, so any earlier bag is dropped while the way and the error
	 * list keep growing.
	 */
	public void performTraining(IAgentTrainingInterrupt interrupter)
	{
		_Bag.clear();
		_bPointAddedToBag = true;
		for (int i=0;i<BAGSIZE;i++)
		{
			_Bag.add(_cursor.getPoint());
			// With DiscreteWorldCursor each move makes a new point object, so the stored
			// references keep their coordinates after later moves.
			_Way.add(_cursor.getPoint());
			_WayError.add(new Double(0.0f));
			doMove();
		}	
		
		
	
		
		try {			
			// Trains on the starting bag once before the swap loop begins.
			newNet(_Bag);
			_facade.performTraining(interrupter);		
		} catch (RemoteException e) {
			System.out.println(e.toString());
		}

			
		// training an den bag anpassen
		
		for (int j=0;!interrupter.isInterrupted() && j<_nMaxWay;j++)
		{
			// pt in way schreiben
			doMove();
			// doMove has just ensured this point has data and is not already a bag point.
			IWorldPoint point = _cursor.getPoint();
			_Way.add(point);	
			
			
			
			// comparison set (way) holen
			IWorldPoint[] valid = createPointField(_Way);
				

			try {
				// im netz speichern	
				newNet(_Bag);
				_facade.performTraining(interrupter);
			

			
				// überprüfen, welcher aus der tasche ersetzt werden muss
				double oldErr = _facade.getMSE(valid);
				// Starts at the unchanged bag's error and ends as the error of the bag that is kept.
				double wayErr = oldErr;
				// Stays -1 when no trial swap beats the unchanged bag, and the bag is then left as
				// it is.
				int oldIndex = -1;
				IWorldPoint ptBackup = null;
				for(int i=0;i<BAGSIZE;i++)
				{
					
					// Trial swap, e.g. unchanged error 0.20 and slot errors 0.25, 0.15, 0.18 give
					// oldIndex 1 with wayErr 0.15.
					ptBackup = (IWorldPoint) _Bag.get(i);
					_Bag.remove(i);
					_Bag.add(i, point);  // pt für i reinsetzen
									
					double err;
					try {
						newNet(_Bag);
			
					
					
						_facade.performTraining(interrupter);
				
						err = _facade.getMSE(valid);
					} finally {
						// the slot gets its point back, also when a remote call fails
						_Bag.remove(i);
						_Bag.add(i, ptBackup);
					}
					// Only a slot below the best error so far is kept, so the lowest error wins.
					if (err < wayErr) {
						oldIndex = i;
						wayErr = err;
					}
					
					// Returning here skips the way-error entry for this step, so the way can hold
					// one more point than it has errors.
					if (interrupter.isInterrupted()) return;
					
				}
				System.out.println("Agent "+getID()+" training "+j+" finished, swapping Bagindex to "+oldIndex);
				if (oldIndex>=0)
				{
					_Bag.remove(oldIndex);
					_Bag.add(oldIndex, point);
					_bPointAddedToBag = true;
				}
				else
					_bPointAddedToBag = false;
				_WayError.add(new Double(wayErr));
			} catch (RemoteException e) {
				System.out.println(e.toString());
			}
		}
		System.out.println("Finished Agent "+getID());
	}
	
	/**
	 * Builds a fresh net for each training, so no weights carry over between the trials of one
	 * step.
	 */
	private void newNet(ArrayList bag) throws RemoteException {
		
		_facade.newNet();
		_facade.setMinimumError(_dMinError);
		_facade.setMaxTrainingCycles(_nMaxCycles);
		_facade.setLearningRate(_dLearningRate);
		_facade.setPatternSet( createPointField(bag) );
	}
	
	
	public IWorldPoint[] createPointField(ArrayList ptCol) {
		IWorldPoint[] points = new IWorldPoint[ptCol.size()];
		for(int i = 0;i<points.length;i++)
			points[i] = (IWorldPoint) ptCol.get(i);
		return points;
	}
	
	/**
	 * Keeps stepping until the cursor stands on a point that has data and is not in the bag; if no
	 * such point is reachable, the loop does not end.
	 */
	public void doMove()
	{
		IWorldPoint pt;
		do
		{
			MoveStep();
			pt = _cursor.getPoint();
		} while (
			!pt.hasData() ||
			isInWay(pt, _Bag)
			);
	}
	
	protected void MoveStep()
	{
		int direction = Randomizer.random(0, 7);
		MoveDirection(direction);
	}
	
	/**
	 * Each case repeats one single-cell move _nStepSize times. Moves that DiscreteWorldCursor
	 * blocks at the world's edge leave it in place, so a step can end short, and an unknown number
	 * falls back to North.
	 */
	protected void MoveDirection(int direction)
	{
		switch (direction) {
			case DIRECTION_NUMBERS.EAST :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goEast();
				break;
			case DIRECTION_NUMBERS.NE :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goNE();
				break;
			case DIRECTION_NUMBERS.NORTH :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goNorth();
				break;
			case DIRECTION_NUMBERS.NW :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goNW();
				break;
			case DIRECTION_NUMBERS.WEST :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goWest();
				break;
			case DIRECTION_NUMBERS.SW :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goSW();
				break;
			case DIRECTION_NUMBERS.SOUTH :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goSouth();
				break;
			case DIRECTION_NUMBERS.SE :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goSE();
				break;
			default :
				for (int i=0;i<_nStepSize;i++)
					_cursor.goNorth();
				break;
		}	
	}
	
	/**
	 * Matches by coordinates rather than identity, scanning the whole list.
	 */
	public boolean isInWay(IWorldPoint pt, ArrayList way)
	{
		IWorldPoint oldpt;
		for(Iterator it = way.iterator();it.hasNext();)
		{
			oldpt = (IWorldPoint) it.next();
			if (
					(oldpt.getX() == pt.getX()) &&
					(oldpt.getY() == pt.getY())
				)
					return true;
		}
		return false;
	}
	
	
	/**
	 * Returns NaN when the remote call fails.
	 */
	public float queryResult(IWorldPoint pt)
	{
		try {
			return (float) _facade.getClassfication(pt);
		} catch (RemoteException e) {
			System.out.println(e.toString());
			return Float.NaN;
		}
	}
	
	public void setStepsize(int nStep)
	{
		_nStepSize = nStep;
	}
	public void setMinimumError(double dMinError)
	{
		_dMinError = dMinError;
	}
	public void setMaxTrainingCycles(int nMaxCycles)
	{
		_nMaxCycles = nMaxCycles;
	}
	public void setMaxWaylength(int nMaxWay)
	{
		_nMaxWay = nMaxWay;
	}
	public void setLearningRate(double dLearn)
	{
		_dLearningRate = dLearn;
	}
	
	/**
	 * Snapshot of an agent: the way, bag and error lists are copied into arrays, while the point
	 * objects themselves are shared.
	 */
	class AgentState implements IAgentState
	{
		public IWorldPoint[]	_Way = new IWorldPoint[0];
		public IWorldPoint[]	_Bag = new IWorldPoint[0];
		public float			_Error = 0.0F;
		public IWorldRect		_BoundingBox = null;
		public double[]			_ErrWay = new double[0];
	
		AgentState(ArrayList way, ArrayList bag, float mse, IWorld world, ArrayList errway)
		{
			_Error = mse;
			setWay(way, world);
			setBag(bag, world);
			setErrorWay(errway);
		}	
		
		void setWay(ArrayList way, IWorld world)
		{
			_Way = new IWorldPoint[way.size()];
			for (int i=0;i<_Way.length;i++)
				_Way[i] = (IWorldPoint) way.get(i);
				
			// The box starts as a single cell at the first way point and grows over every way
			// point; without a world it stays null.
			if (_Way.length>=1)
			{
				if (world == null)
				{
					System.out.println("Error: No World in AgentState::setWay!");
					return;
				}
				_BoundingBox = world.getBoundingRect();	
				// Both corners start as the same point; enlargeBounding replaces corners with new
				// points, so this way point is not changed.
				_BoundingBox.setRect(_Way[0], _Way[0]);
				for (int i=0;i<_Way.length;i++)
					_BoundingBox.enlargeBounding(_Way[i]);
			}
			else
				_BoundingBox = null;		
		}
		void setBag(ArrayList bag, IWorld world)
		{
			_Bag = new IWorldPoint[bag.size()];
			for (int i=0;i<_Bag.length;i++)
				_Bag[i] = (IWorldPoint) bag.get(i);
		}
		
		void setErrorWay(ArrayList errway)
		{
			_ErrWay = new double[errway.size()];
			for (int i=0;i<_ErrWay.length;i++)
				_ErrWay[i] = ((Double) errway.get(i)).doubleValue();
		}
		
		public IWorldRect getBoundingBox()
		{	
			return _BoundingBox;
		}
		
		public float getError()
		{
			return _Error;
		}	
		
		public IWorldPoint[] getBag()
		{
			return _Bag;
		}
		
		public IWorldPoint[] getWay()
		{
			return _Way;
		}
		
		public double[] getWayError() 
		{
			return _ErrWay;
		}
		
		public void bindWorld(IWorld wrld)
		{
			for (int i=0;i<_Bag.length;i++)
				_Bag[i].bindWorld(wrld);	
			for (int i=0;i<_Way.length;i++)
				_Way[i].bindWorld(wrld);	
			if (_BoundingBox != null)
				_BoundingBox.bindWorld(wrld);
		}
	}
	
	
}
