/*
 * Runs one agent's training on its own thread: trainAgent starts the thread and returns at once,
 * and run trains the agent and then reports completion to the master callback.
 */
package edu.selbevo.JESICA.WorkingSlave;

import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks;

/// Thread for Async Agent Training
public class AgentThread extends Thread implements IAgent.IAgentTrainingInterrupt
{
    public IAgent _Agent = null;
    public IControllingMasterCallbacks _cb = null;

    public AgentThread(IAgent agent, IControllingMasterCallbacks cb)
    {
        _cb = cb;
        _Agent = agent;
    }

    public void  trainAgent()
    {
        this.start();
    }


    ///=================== thread run ===============
    public void run()
    {
        // Each run gets a fresh network facade, and the thread passes itself as the
        // training-interrupt handle.
        _Agent.setANN(new jaNetFacade());
        _Agent.performTraining(this);
        System.out.println("Agents "+_Agent.getID()+" thread finished training.");
        if(_cb != null)
        {
            try
            {
                _cb.AgentTrainingFinished(_Agent.getID());
            }
            catch(Exception e)
            {
                // Callback failures are only printed, so the thread still ends normally.
                System.out.println(e.toString());
            }
        }
    }

}
