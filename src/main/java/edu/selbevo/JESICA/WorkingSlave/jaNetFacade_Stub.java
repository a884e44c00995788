/*
 * Client-side RMI proxy for IANNFacade: each interface method is forwarded over the RemoteRef
 * given at construction, so a caller can drive a remote neural-net facade as if it were local. The
 * Method handles are looked up once, when the class loads, and every instance shares them. Each
 * call packs its arguments into an Object array, boxing primitives, and passes that array with the
 * matching Method and a fixed long hash to ref.invoke; a Double result is unboxed on return.
 * Runtime and remote exceptions pass through unchanged, and any other checked exception is wrapped
 * in UnexpectedException, so callers only ever deal with RemoteException.
 */
package edu.selbevo.JESICA.WorkingSlave;

import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final  class jaNetFacade_Stub extends RemoteStub implements IANNFacade {
   
	private static final long serialVersionUID = 2L;
	/**
	 * Reflective handles to the IANNFacade methods, filled in by the static block; the numeric
	 * suffix keeps the two performTraining overloads apart from each other and from the rest.
	 */
	private static Method $method_getClassfication_0;
    private static Method $method_getError_1;
    private static Method $method_getMSE_2;
    private static Method $method_newNet_3;
    private static Method $method_performTraining_4;
    private static Method $method_performTraining_5;
    private static Method $method_setLearningRate_6;
    private static Method $method_setMaxTrainingCycles_7;
    private static Method $method_setMinimumError_8;
    private static Method $method_setMomentum_9;
    private static Method $method_setPatternSet_10;
    private static Method $method_writeNetFile_11;
    
    static {
	// Lookups use exact parameter types, so the zero-argument overload and the
	// IAgentTrainingInterrupt overload of performTraining resolve to different Method objects, and
	// primitive parameters are matched with Double.TYPE or Integer.TYPE rather than the wrapper
	// classes.
	try {
	    $method_getClassfication_0 = IANNFacade.class
		.getMethod("getClassfication", new Class[] {
		IWorldPoint.class });
	    $method_getError_1 = IANNFacade.class
		.getMethod("getError", new Class[] {});
	    $method_getMSE_2 = IANNFacade.class
		.getMethod("getMSE", new Class[] {
		IWorldPoint[].class });
	    $method_newNet_3 = IANNFacade.class
		.getMethod("newNet", new Class[] {});
	    $method_performTraining_4 = IANNFacade.class
		.getMethod("performTraining", new Class[] {});
	    $method_performTraining_5 = IANNFacade.class
		.getMethod(
		"performTraining", new Class[]
		{ IAgent.IAgentTrainingInterrupt.class });
	    $method_setLearningRate_6 = IANNFacade.class
		.getMethod("setLearningRate", new Class[] {
		Double.TYPE });
	    $method_setMaxTrainingCycles_7 = IANNFacade.class
		.getMethod("setMaxTrainingCycles", new Class[] {
			Integer.TYPE });
	    $method_setMinimumError_8 =  IANNFacade.class
		.getMethod("setMinimumError", new Class[] {
		Double.TYPE });
	    $method_setMomentum_9 = IANNFacade.class
		.getMethod("setMomentum", new Class[] {
		Double.TYPE });
	    $method_setPatternSet_10 = IANNFacade.class
		.getMethod("setPatternSet", new Class[] {
		IWorldPoint[].class });
	    $method_writeNetFile_11 = IANNFacade.class
		.getMethod("writeNetFile", new Class[] {
		String.class });
	    }
	catch (NoSuchMethodException e) {
	    // A missing method means the interface and this proxy disagree; turning it into an Error
	    // aborts class initialization, so no instance can exist with null handles.
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    // constructors
    public jaNetFacade_Stub(RemoteRef ref) {
	// The superclass keeps this reference as ref, which carries every call; the proxy holds no
	// other per-instance state.
	super(ref);
    }
    
    // methods
    public double getClassfication(IWorldPoint arg_0
	)
	throws java.rmi.RemoteException {
	try {
	    // The long argument identifies this exact method signature to the remote side, so it
	    // changes only together with getClassfication(IWorldPoint).
	    Object obj = ref.invoke(this, $method_getClassfication_0, new Object[]
		{ arg_0 }, -6461341596936720874L);
	    // The remote result arrives as a boxed Double and is unboxed here to match the interface's
	    // primitive return type.
	    return ((Double) obj).doubleValue();
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    // Reached only for checked exceptions other than RemoteException, which the interface
	    // signature cannot declare.
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public double getError()
	throws java.rmi.RemoteException {
	try {
	    // Methods without parameters pass null instead of an empty argument array.
	    Object obj = ref.invoke(this, $method_getError_1, null,
		5686462391434566176L);
	    return ((Double) obj).doubleValue();
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public double getMSE(IWorldPoint[] arg_0)
	throws java.rmi.RemoteException {
	try {
	    // The whole array is sent as one element of the argument list, not spread into separate
	    // arguments.
	    Object obj = ref.invoke(this, $method_getMSE_2, new Object[]
		{ arg_0 }, -6884665069858449531L);
	    return ((Double) obj).doubleValue();
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void newNet()
	throws java.rmi.RemoteException {
	try {
	    // Void methods ignore whatever invoke returns, so failure is reported only through the
	    // exception path.
	    ref.invoke(this, $method_newNet_3, null, -5501569913594306583L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void performTraining()
	throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_performTraining_4, null,
		-7178259794273081969L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void performTraining(IAgent.IAgentTrainingInterrupt arg_0)
	throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_performTraining_5, new Object[]
		{ arg_0 }, 4340038591560134053L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void setLearningRate(double arg_0)
	throws java.rmi.RemoteException {
	try {
	    // invoke takes its arguments as Objects, so the primitive double is boxed before sending.
	    ref.invoke(this, $method_setLearningRate_6, new Object[]
		{ new Double(arg_0) }, 8293474415399736361L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void setMaxTrainingCycles(int arg_0)
	throws java.rmi.RemoteException {
	try {
	    // The int is boxed the same way as the doubles in the other setters.
	    ref.invoke(this, $method_setMaxTrainingCycles_7, new Object[]
		{ new Integer(arg_0) }, 8872942129902640793L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void setMinimumError(double arg_0)
	throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_setMinimumError_8, new Object[]
		{ new Double(arg_0) }, -8257471958054260361L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void setMomentum(double arg_0)
	throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_setMomentum_9, new Object[]
		{ new Double(arg_0) }, 7926585330209608870L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void setPatternSet(IWorldPoint[] arg_0)
	throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_setPatternSet_10, new Object[]
		{ arg_0 }, 943782516094233856L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
    
    public void writeNetFile(String arg_0)
	throws java.rmi.RemoteException {
	try {
	    // The string is sent as is, so whatever writeNetFile does with it happens in the remote
	    // object.
	    ref.invoke(this, $method_writeNetFile_11, new Object[]
		{ arg_0 }, 6736323369427769884L);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception",
		e);
	}
    }
}
