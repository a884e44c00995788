/*
 * Declares a serializable agent that holds an IANNFacade, binds to an IWorld, exposes its state
 * and ID, trains under an IAgentTrainingInterrupt, and answers float queries for world points.
 */
package edu.selbevo.JESICA.Interfaces;

import java.io.Serializable;

public interface IAgent
extends Serializable {

	IAgentState getState();
	void setANN(IANNFacade ann);
	IANNFacade getANN();

	int getID();

	interface IAgentTrainingInterrupt {
		boolean isInterrupted();
	}

	void performTraining(IAgentTrainingInterrupt iInterrupt);

	float queryResult(IWorldPoint pt);

	void bindWorld(IWorld world);

	void setStepsize(int s);
	void setMinimumError(double d);
	void setMaxTrainingCycles(int c);
	void setMaxWaylength(int l);
	void setLearningRate(double d);

}
