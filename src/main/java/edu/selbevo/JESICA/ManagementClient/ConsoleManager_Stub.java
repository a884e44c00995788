/*
 * RMI client stub for IManagementClientCallbacks: each method forwards its arguments through the
 * RemoteRef to the exported ConsoleManager, naming the target by a reflected Method and a fixed
 * long method hash. RuntimeException and RemoteException pass through unchanged, while any other
 * checked exception is wrapped in UnexpectedException.
 */
package edu.selbevo.JESICA.ManagementClient;

import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ConsoleManager_Stub
    extends RemoteStub
    implements IManagementClientCallbacks
{
    private static final long serialVersionUID = 2;

    private static Method agentTrainingFinishedMethod;
    private static Method setResultMethod;

    static {
	// Methods are resolved once at class load; if either is missing, class initialization fails
	// with NoSuchMethodError.
	try {
	    agentTrainingFinishedMethod = IManagementClientCallbacks.class.getMethod("AgentTrainingFinished",
																		     new Class[] {
		int.class
	    });

	    setResultMethod = IManagementClientCallbacks.class.getMethod("SetResult",
																		       new Class[] {
		IWorldPoint[].class
	    });
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }


    public ConsoleManager_Stub(RemoteRef ref) {
	super(ref);
    }


    public void AgentTrainingFinished(int agentID)
	throws RemoteException
    {
	try {
	    // The int is boxed because invoke takes an Object[]; the long constant is the hash that
	    // identifies this method to the server side.
	    ref.invoke(this, agentTrainingFinishedMethod, new Object[] {
		    new Integer(agentID)
	    }, 674890844296006754L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }


    public void SetResult(IWorldPoint[] pts)
	throws RemoteException
    {
	try {
	    // The array is the single argument and is serialized by RMI along with the points it
	    // holds.
	    ref.invoke(this, setResultMethod, new Object[] {
		    pts
	    }, 4488710786960315751L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
