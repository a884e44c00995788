/*
 * Client-side RMI proxy for the callback interface. Each of its two methods packs its arguments
 * into an Object array and hands them to the inherited RemoteRef, together with a reflected Method
 * and a method hash. The Method objects are looked up once, when the class loads, and are shared
 * by every instance.
 */
package edu.selbevo.JESICA.Test;

import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * TestCallbacks_Stub
 * 
 */
public final class TestCallbacks_Stub
    extends RemoteStub
    implements IManagementClientCallbacks
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_AgentTrainingFinished_0;

    private static Method $method_SetResult_1;
    
    static {
	// If the interface lacks either signature, loading the class fails with NoSuchMethodError
	// instead of failing on the first call.
	try {
	    $method_AgentTrainingFinished_0 = 
		IManagementClientCallbacks.class.getMethod("AgentTrainingFinished", new Class[] {int.class});
	    $method_SetResult_1 = 
		IManagementClientCallbacks.class.getMethod("SetResult", new Class[] {IWorldPoint[].class});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    /** Constructor for TestCallbacks_Stub */
    public TestCallbacks_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * @param $param_int_1
     */
    public void AgentTrainingFinished(int $param_int_1)
	throws RemoteException
    {
	// Runtime and remote exceptions are rethrown as they are. Any other checked exception is
	// wrapped in UnexpectedException, since the method may only declare RemoteException.
	try {
	    // The int is boxed because invoke takes an Object array. The long argument is the hash
	    // RemoteRef uses to identify the remote method, so it has to match the interface
	    // signature.
	    ref.invoke(this, $method_AgentTrainingFinished_0, new Object[] {
		new Integer($param_int_1)}, 674890844296006754L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * @param $param_arrayOf_IWorldPoint_1
     */
    public void SetResult(IWorldPoint[] $param_arrayOf_IWorldPoint_1)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_SetResult_1, new Object[] {
		$param_arrayOf_IWorldPoint_1}, 4488710786960315751L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
