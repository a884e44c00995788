/*
 * Remote factory that builds a serializable IAgent from a seed IWorldPoint.
 */
package edu.selbevo.JESICA.Interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IAgentFactory
extends Remote {

	public IAgent createAgent(IWorldPoint seed)
		throws RemoteException;

}
