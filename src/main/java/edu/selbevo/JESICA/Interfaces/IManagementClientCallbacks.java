/*
 * Remote callback passed to startTraining; it is told each finished agent's ID and receives the
 * final result points.
 */
package edu.selbevo.JESICA.Interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IManagementClientCallbacks extends Remote {

	public void AgentTrainingFinished(int nAgentID) throws RemoteException;

	public void SetResult(IWorldPoint pts[]) throws RemoteException;
}
