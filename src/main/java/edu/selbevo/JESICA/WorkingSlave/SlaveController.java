/*
 * Remote slave that holds agents and their training threads and runs training when the master
 * asks. main creates one instance and binds it in the RMI registry. setWorld and setCallback must
 * come before addAgent, because addAgent binds each agent to the current world and gives its
 * thread the current callback. _AgentList and _AgentThreads are kept side by side and linked by
 * agent identity, and lookups by ID scan _AgentList for the first match.
 */
package edu.selbevo.JESICA.WorkingSlave;

import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IAgentState;
import edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorkingSlaveController;
import edu.selbevo.JESICA.Interfaces.IWorld;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;

public class SlaveController extends UnicastRemoteObject implements IWorkingSlaveController
{

    public ArrayList  _AgentList = null;
    /**
     * Threads are matched to agents by reference (==), not by ID.
     */
    public ArrayList  _AgentThreads = null;
    public IWorld     _World = null;

    //========================= SlaveController ========================
    public SlaveController() throws RemoteException
    {
        // Constructing a UnicastRemoteObject exports it for remote calls, which is why the
        // constructor can throw RemoteException.
        _AgentList = new ArrayList();
        _AgentThreads = new ArrayList();
    }

    //=========================== main ================================
    public static void main(String args[])
    {
        try
        {
            System.out.println("Welcome to JESICA Working Slave!");

            // Create a remote object
            SlaveController slave = new SlaveController();
            System.out.println("Slave instantiated: "+slave);

            // Put the remote object in the registry
            Naming.rebind("/JESICA_WorkingSlave", slave);
            System.out.println("Slave bound to registry." );
        }
        catch (Exception e)
        {
            // Any failure in creating, exporting or binding the slave is printed, and main then
            // returns.
            System.out.println("ERROR: Exception in slave main: " + e);
        }
    }



    //========================= setCallback ========================
    IControllingMasterCallbacks _cbMaster = null;
    public void setCallback(IControllingMasterCallbacks cbMaster) throws RemoteException
    {
        _cbMaster = cbMaster;
    }

    //========================= addAgent ========================
    // we assume to get  a prepared, initialized Agent-stub here
    public void addAgent(IAgent agent) throws RemoteException
    {
        System.out.println("Remote call: addAgent("+agent+")" );
        // The agent is bound to whatever world is set now; if setWorld has not been called yet, a
        // null world is passed.
        agent.bindWorld(_World);
        _AgentList.add(agent);
        // The thread keeps the callback set at this moment, so a later setCallback does not reach
        // it.
        _AgentThreads.add(new AgentThread(agent, _cbMaster));
    }

    //========================= trainAgent ========================
    //TODO: init worldStub for Trainer
    public void trainAgent(int nAgentID) throws RemoteException
    {
        System.out.println("Remote call: trainAgent("+nAgentID+")" );
        IAgent agent = getAgent(nAgentID);
        if(agent == null)
        {
            System.out.println("Can't find agent to start training");
            return;
        }

        //TODO: this might all be unnecessary ?!
        AgentThread agentT = null;
        Iterator it = _AgentThreads.iterator();
        while (it.hasNext() )
        {
            agentT = (AgentThread) it.next();
            if(agentT._Agent == agent)
                break;
            // Clearing after each mismatch leaves agentT null when the loop ends without a match,
            // while break keeps the matching thread.
            agentT = null;
        }

        // An agent with no thread in the list gets a new one here.
        if(agentT == null)
        {
            agentT = new AgentThread(agent, _cbMaster);
            _AgentThreads.add(agentT);
        }
        agentT.trainAgent();
    }

    //========================= removeAgent ========================
    //TODO: remove not the agent stub, but the agent object itself (we need a global list of all real agents !)
    //TODO: take the state into logging
    public void removeAgent(int nAgentID) throws RemoteException
    {
        System.out.println("Remote call: removeAgent("+nAgentID+")" );
        IAgent agent = getAgent(nAgentID);
        if(agent == null)
            return;
        _AgentList.remove(agent);

        Iterator it = _AgentThreads.iterator();
        AgentThread agentT = null;
        while (it.hasNext() )
        {
            agentT = (AgentThread) it.next();
            // The loop does not break, so every thread for this agent is interrupted if running
            // and then dropped; removing through the iterator avoids a
            // ConcurrentModificationException.
            if(agentT._Agent == agent)
            {
                if(agentT.isAlive() == true)
                    agentT.interrupt();
                it.remove();
            }
        }
    }

    //========================= getAgentState ========================
    public IAgentState getAgentState(int nAgentID) throws RemoteException
    {
        System.out.println("Remote call: getAgentState("+nAgentID+")" );
        // Searches like getAgent but returns the agent's state, or null when no agent has this ID.
        Iterator it = _AgentList.iterator();
        while (it.hasNext() )
        {
            IAgent at = (IAgent) it.next();
            if(at.getID() == nAgentID)
                return at.getState();
        }

        //TODO: handle
        return null;
    }


    //======================= getAgent ====================================
    public IAgent getAgent(int nAgentID) throws RemoteException
    {
        System.out.println("Remote call: getAgent("+nAgentID+")" );
        // Linear scan by ID that returns null when none matches, which the other methods treat as
        // not found.
        Iterator it = _AgentList.iterator();
        while (it.hasNext() )
        {
            IAgent at = (IAgent) it.next();
            if(at.getID() == nAgentID)
                return at;
        }
        return null;
    }

    //====================== setWorld =====================================
    public void setWorld(IWorld world) throws RemoteException
    {
        System.out.println("Remote call: setWorld("+world+")" );
        _World = world;
        // The world is asked to print its debug output as soon as it is stored.
        _World.DebugWorld();
        //TODO: maybe we could support resizing of the world on the fly ?!
    }

    //=============================== getFacade ===================================
    public IANNFacade getFacade(int nAgentID) throws RemoteException
    {
        IAgent agent = getAgent(nAgentID);

        // Returns the agent's network facade, which AgentThread replaces at the start of each
        // training run; null when no agent has this ID.
        if(agent != null)
            return agent.getANN();
        else
        {
            //TODO: error handling
            System.out.println("Can't return facade of a non existing agent !");
            return null;
        }
    }

}
