/*
 * Client-side proxy for IWorkingSlaveController that forwards each interface call through the
 * inherited RemoteRef. A call passes the matching reflected Method, the arguments packed into an
 * Object array, and a fixed long constant. The static block resolves all eight Methods once, when
 * the class loads, and every call reuses them. Replies come back as Object and are cast to the
 * declared return type, while the void methods discard them. Runtime and remote exceptions pass
 * through unchanged, and any other checked exception is wrapped, since the interface methods
 * declare only RemoteException.
 */
package edu.selbevo.JESICA.WorkingSlave;

public final class SlaveController_Stub
    extends java.rmi.server.RemoteStub
    implements edu.selbevo.JESICA.Interfaces.IWorkingSlaveController, java.rmi.Remote {

    /**
     * RemoteStub is serializable, so this stub is serialized when it is handed between JVMs; the
     * sending and receiving sides must see the same value or deserialization fails.
     */
    private static final long serialVersionUID = 2;

    
    /**
     * Reflected interface methods shared by all stub instances; only the static block below
     * assigns them, and each one becomes the Method argument of ref.invoke in its forwarding
     * method.
     */
    private static java.lang.reflect.Method addAgentMethod;
    
    private static java.lang.reflect.Method getAgentMethod;
    
    private static java.lang.reflect.Method getAgentStateMethod;
    
    private static java.lang.reflect.Method getFacadeMethod;
    
    private static java.lang.reflect.Method removeAgentMethod;
    
    private static java.lang.reflect.Method setCallbackMethod;
    
    private static java.lang.reflect.Method setWorldMethod;
    
    private static java.lang.reflect.Method trainAgentMethod;

    static {
        // Lookups use the exact parameter types, with Integer.TYPE standing for int, so renaming a
        // method or changing a parameter type in the interface makes getMethod throw here.
        try {
            addAgentMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("addAgent", new java.lang.Class[] { edu.selbevo.JESICA.Interfaces.IAgent.class });
            getAgentMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("getAgent", new java.lang.Class[] { Integer.TYPE });
            getAgentStateMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("getAgentState", new java.lang.Class[] { Integer.TYPE });
            getFacadeMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("getFacade", new java.lang.Class[] { Integer.TYPE });
            removeAgentMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("removeAgent", new java.lang.Class[] { Integer.TYPE });
            setCallbackMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("setCallback", new java.lang.Class[] { edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks.class });
            setWorldMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("setWorld", new java.lang.Class[] { edu.selbevo.JESICA.Interfaces.IWorld.class });
            trainAgentMethod = edu.selbevo.JESICA.Interfaces.IWorkingSlaveController.class.
                    getMethod("trainAgent", new java.lang.Class[] { Integer.TYPE });
        } catch (java.lang.NoSuchMethodException e) {
            // The checked lookup failure is turned into an Error, which aborts class
            // initialization, so the stub cannot be used at all rather than failing only on the
            // affected call.
            throw new java.lang.NoSuchMethodError(
                    "stub class initialization failed");
        }
    }
    

    
    public SlaveController_Stub(java.rmi.server.RemoteRef ref) {
        // The superclass keeps the RemoteRef in the inherited ref field, which every forwarding
        // method below calls invoke on.
        super(ref);
    }


    
    public void addAgent(edu.selbevo.JESICA.Interfaces.IAgent $param_IAgent_1)
            throws java.rmi.RemoteException {
        try {
            // The argument goes in an Object array in declaration order; the long constant is the
            // value this stub pairs with addAgentMethod, and every other method passes its own.
            ref.invoke(this, addAgentMethod, new java.lang.Object[] { $param_IAgent_1 },
                       -9017490662168417687L);
            // The invoke result is ignored because addAgent returns void.
            return;
        } catch (java.lang.RuntimeException e) {
            // RuntimeException is caught first and rethrown so unchecked failures escape the
            // catch-all below without being wrapped.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Other checked exceptions cannot be thrown under the declared signature, so they are
            // wrapped in UnexpectedException, a RemoteException subclass, with the original kept
            // as the cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   e);
        }
    }

    
    public edu.selbevo.JESICA.Interfaces.IAgent getAgent(int $param_int_1)
            throws java.rmi.RemoteException {
        try {
            // The int is boxed into an Integer because invoke takes Objects; for example
            // getAgent(3) sends an array holding Integer 3.
            java.lang.Object $result = ref.invoke(this, getAgentMethod, new java.lang.Object[] { new java.lang.Integer($param_int_1) }, 8704405103351313433L);
	    // The cast sits inside the try, so a reply of the wrong type raises ClassCastException,
	    // which the RuntimeException branch rethrows unchanged.
	    return ((edu.selbevo.JESICA.Interfaces.IAgent) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public edu.selbevo.JESICA.Interfaces.IAgentState getAgentState(int $param_int_1)
            throws java.rmi.RemoteException {
        try {
            java.lang.Object $result = ref.invoke(this, getAgentStateMethod, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                                                  -590078609829779439L);
            // Same boxing and cast pattern as getAgent; only the Method, the constant and the
            // target type IAgentState differ.
            return ((edu.selbevo.JESICA.Interfaces.IAgentState) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public edu.selbevo.JESICA.Interfaces.IANNFacade getFacade(int $param_int_1)
            throws java.rmi.RemoteException {
        try {
            java.lang.Object $result = ref.invoke(this, getFacadeMethod, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                                                  4896961171150956544L);
            // Whatever object the remote side returns is cast to IANNFacade here.
            return ((edu.selbevo.JESICA.Interfaces.IANNFacade) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   e);
        }
    }
    
    public void removeAgent(int $param_int_1)
            throws java.rmi.RemoteException {
        try {
            // The index is boxed just as in getAgent, and the reply is discarded since removeAgent
            // returns void.
            ref.invoke(this, removeAgentMethod, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                       -3902860062535989170L);
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   e);
        }
    }
    
    public void setCallback(edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks $param_IControllingMasterCallbacks_1)
            throws java.rmi.RemoteException {
        try {
            // The callback object is placed in the argument array like any other parameter and is
            // marshalled by RMI when invoke sends it.
            ref.invoke(this, setCallbackMethod, new java.lang.Object[] { $param_IControllingMasterCallbacks_1 },
                       1330797601098819018L);
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   e);
        }
    }
    
    public void setWorld(edu.selbevo.JESICA.Interfaces.IWorld $param_IWorld_1)
            throws java.rmi.RemoteException {
        try {
            // The world object travels the same way as the callback; nothing is returned.
            ref.invoke(this, setWorldMethod, new java.lang.Object[] { $param_IWorld_1 },
                       -2213664632567659032L);
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   e);
        }
    }
    
    public void trainAgent(int $param_int_1)
            throws java.rmi.RemoteException {
        try {
            // Only failures come back from this call: the reply is ignored, and an exception
            // raised on the remote side during the call surfaces through the catch branches below.
            ref.invoke(this, trainAgentMethod, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                       -2303871131802719757L);
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   e);
        }
    }
}
