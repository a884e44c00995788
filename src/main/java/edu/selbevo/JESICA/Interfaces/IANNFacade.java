package edu.selbevo.JESICA.Interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Every method throws RemoteException because the facade extends Remote, so callers must handle
 * failures of the call itself as well as of the network.
 */
public interface IANNFacade
extends Remote {

	public void newNet() throws RemoteException;

	public void setPatternSet(IWorldPoint[] patf) throws RemoteException;

	public double getClassfication(IWorldPoint pt) throws RemoteException;

	/**
	 * The caller supplies an IAgent.IAgentTrainingInterrupt to be asked isInterrupted(); the
	 * no-argument overload takes none.
	 */
	public void performTraining(IAgent.IAgentTrainingInterrupt ti) throws RemoteException;

	public void performTraining() throws RemoteException;

	public void setMaxTrainingCycles(int m) throws RemoteException;

	public void setMinimumError(double v) throws RemoteException;

	public void setLearningRate(double r) throws RemoteException;

	public void setMomentum(double r) throws RemoteException;

	public double getError() throws RemoteException;

	public double getMSE(IWorldPoint[] pts) throws RemoteException;

	/**
	 * Writes the facade's net to the named file, in the working directory of the process that
	 * holds the facade.
	 */
	public void writeNetFile(String strFilename) throws RemoteException;

}
