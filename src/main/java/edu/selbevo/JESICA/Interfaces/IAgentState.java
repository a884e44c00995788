package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

/**
 * Serializable state object returned by IWorkingSlaveController.getAgentState over RMI.
 */
public interface IAgentState
extends Serializable {

	/**
	 * Returns the deserialized agent's way
	 * @return List of Way Points
	 */
	public IWorldPoint[] getWay();

	/**
	 * Returns way poits ideally responsible for the ANN's training
	 * @return Array of ANN Training Points
	 */
	public IWorldPoint[] getBag();

	/**
	 * Returns errors for every step on the agent's way
	 * @return Array of errors for the agents way
	 */
	public double[] getWayError();

	/**
	 * Returns MSE of the Agent's ANN on the Agent's way's points
	 * @return MSE
	 */
	public float getError();

	/**
	 * Returns Bounding Rect, smallest containing rect for the agent's bag ;-)
	 * @return Bounding Rect
	 */
	public IWorldRect getBoundingBox();

	/**
	 * Callers holding a received state bind it to a world through this method.
	 */
	public void bindWorld(IWorld world);
}
