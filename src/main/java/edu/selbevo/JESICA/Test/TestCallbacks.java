/*
 * Callback object the master calls over RMI. The constructor exports it so remote calls can reach
 * it, and an export failure is only printed. SetResult sets the flag that isTrainingFinished
 * reports, while AgentTrainingFinished does nothing.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class TestCallbacks implements IManagementClientCallbacks {
	TestCallbacks() {
		try {
			UnicastRemoteObject.exportObject(this);
		} catch(Exception exc) {
			System.out.println(exc.toString());
		}
	}

	/**
	 * Written by the thread serving the RMI call and read by the polling test thread, so both
	 * accessors are synchronized.
	 */
	boolean _trainingFinished = false;
	
	public synchronized boolean isTrainingFinished() {
		return _trainingFinished;
	}
	
	public synchronized void AgentTrainingFinished(int nAgentID) throws RemoteException {
	};
	
	public synchronized void SetResult(IWorldPoint[] pts) throws RemoteException {
		_trainingFinished = true;
	};
}
