/*
 * Remote callback, set via IWorkingSlaveController.setCallback, taking a finished agent's ID.
 */
package edu.selbevo.JESICA.Interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IControllingMasterCallbacks extends Remote {

	public void AgentTrainingFinished(int nAgentID) throws RemoteException;

}
