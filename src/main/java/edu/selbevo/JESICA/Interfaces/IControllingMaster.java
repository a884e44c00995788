/*
 * Remote control interface of the training master. A client registers slaves by RMI name, loads a
 * pattern file, sets agent and training parameters, then starts training with a callback and
 * afterwards writes results. ConsoleManager calls these in that order and ends with Release.
 */
package edu.selbevo.JESICA.Interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IControllingMaster extends Remote {

	public void addSlave(String strRemoteName) throws RemoteException;

	public void writePatternFile(String strFilename) throws RemoteException;

	public void writeNetFile(int nNetIndex, String strFilename) throws RemoteException;

	/**
	 * Takes a file-name prefix and suffix; ConsoleManager passes "waypoints_" and ".way".
	 */
	public void writeAgentWays(String strPrefix, String strSuffix) throws RemoteException;

	public void readPatternFile(String strFilename) throws RemoteException;

	public void setInitialAgents(int n) throws RemoteException;

	public void startTraining(IManagementClientCallbacks callback) throws RemoteException;

	public void setMaxAgentWayLength(int m) throws RemoteException;
	public void setStepsize(int s) throws RemoteException;
	public void setMinimumError(double d) throws RemoteException;
	public void setMaxTrainingCycles(int c) throws RemoteException;
	public void setAgentClass(String clazz) throws RemoteException;
	public void setLearningRate(double d) throws RemoteException;

	public void Release() throws RemoteException;
}
