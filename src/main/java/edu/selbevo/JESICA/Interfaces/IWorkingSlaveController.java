/*
 * Remote interface of a working slave that holds agents addressed by integer index, trains and
 * removes them by index, returns their state, agent and ANN facade, and takes a shared world and a
 * master callback.
 */
package edu.selbevo.JESICA.Interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IWorkingSlaveController
extends Remote {

	public void setCallback(IControllingMasterCallbacks callback) throws RemoteException;

	public void addAgent(IAgent agent) throws RemoteException;

	public void trainAgent(int nAgentIndex) throws RemoteException;

	public void removeAgent(int nAgentIndex) throws RemoteException;

	public IAgentState getAgentState(int nAgentIndex) throws RemoteException;

	public IAgent getAgent(int nAgentIndex) throws RemoteException;

	public void setWorld(IWorld world) throws RemoteException;

	public IANNFacade getFacade(int nFacadeIndex) throws RemoteException;

}
