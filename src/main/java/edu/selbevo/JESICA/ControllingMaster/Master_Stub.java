/*
 * Client-side proxy for a remote master object that exposes three interfaces through one
 * reference: training setup and control, a callback reporting finished agent training, and an
 * agent factory. Each method packs its arguments into an Object array and forwards them through
 * the RemoteRef given to the constructor. Along with the arguments it passes a reflective Method
 * handle and a long hash that identifies the call to the server. The Method handles live in static
 * fields that the static initializer fills once, so they exist before any instance can call
 * invoke. Runtime and remote exceptions coming back are rethrown unchanged, and any other
 * exception is wrapped in UnexpectedException.
 */
package edu.selbevo.JESICA.ControllingMaster;

import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IAgentFactory;
import edu.selbevo.JESICA.Interfaces.IControllingMaster;
import edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks;
import edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Remote access for class Master.
 */
public final class Master_Stub
    extends RemoteStub
    implements IControllingMaster, IControllingMasterCallbacks, IAgentFactory, Remote
{
  // Constructors
//----------------------------------------------------------------------
      
  // Public
//----------------------------------------------------------------------
  /**
   * generated Serialisation id.
   */
  private static final long  serialVersionUID =  2; 

  /**
   * RemoteStub keeps the given reference in its protected ref field, and every method below uses
   * that field as its only channel to the remote object; no other instance state is set up.
   */
  public
  Master_Stub(final RemoteRef  _ref)
  {
      super(_ref);
  }
  
  // Methods
//----------------------------------------------------------------------
  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMasterCallbacks#AgentTrainingFinished(int)
   */
  public void
  AgentTrainingFinished(final int  i)
    throws
      RemoteException
  {
    // This try block and its three catch clauses repeat in every method. RuntimeException and
    // RemoteException must be caught before Exception because both are subclasses of it; if those
    // two clauses were removed, such exceptions would fall into the last clause and be wrapped
    // instead of passed through.
    try  
    { 
      // The int is boxed because invoke takes an Object array, so a call with i = 3 sends {Integer
      // 3}. The trailing long is the hash the server side matches to pick the method, so it must
      // stay paired with methodAgentTrainingFinished.
      ref.invoke(this
               , methodAgentTrainingFinished
               , new Object[] {new Integer(i)}
               , 674890844296006754L
               );
    } catch (RuntimeException e) {
      // Unchecked exceptions pass through unchanged, so callers see their original type.
      throw e;
    } catch (RemoteException e) {
      // Remote failures are declared in the throws clause, so they are rethrown as they are.
      throw e;
    } catch (Exception e) {
      // Any other checked exception is not allowed by the throws clause, so it is wrapped in
      // UnexpectedException, a RemoteException subclass, with the original kept as the cause.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#Release()
   */
  public void
  Release()
    throws
      RemoteException
  {
    try  
    { 
      // The method takes no arguments, so null is passed instead of an empty array, matching the
      // empty parameter list resolved for methodRelease.
      ref.invoke(this
               , methodRelease
               , null
               , -8361703551410414883L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#addSlave(java.lang.String)
   */
  public void
  addSlave(final String  remoteHost)
    throws
      RemoteException
  {
    try  
    { 
      // The host string is forwarded as the single array element; no null or empty check happens
      // in the stub.
      ref.invoke(this
               , methodAddSlave
               , new Object[] {remoteHost}
               , 6984136159233269861L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IAgentFactory#createAgent(edu.selbevo.JESICA.Interfaces.IWorldPoint)
   */
  public IAgent
  createAgent(final IWorldPoint  start)
    throws
      RemoteException
  {
    try  
    { 
      // invoke returns Object, and the result is cast to IAgent. If the remote side returned some
      // other type, the ClassCastException is a RuntimeException and leaves through the first
      // catch unchanged.
      return (IAgent) ref.invoke(this
               , methodCreateAgent
               , new Object[] {start}
               , -3465256142644519525L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#readPatternFile(java.lang.String)
   */
  public void
  readPatternFile(final String  inputFile)
    throws
      RemoteException
  {
    try  
    { 
      ref.invoke(this
               , methodReadPatternFile
               , new Object[] {inputFile}
               , 3510955682921234960L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setAgentClass(java.lang.String)
   */
  public void
  setAgentClass(final String  agentClassName)
    throws
      RemoteException
  {
    try  
    { 
      // Only the class name string is sent, not a Class object.
      ref.invoke(this
               , methodSetAgentClass
               , new Object[] {agentClassName}
               , -4032194920059523611L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setInitialAgents(int)
   */
  public void
  setInitialAgents(final int  anzahlAgenten)
    throws
      RemoteException
  {
    try  
    { 
      // For example, setInitialAgents(10) sends {Integer 10}. The server receives it as an int
      // because methodSetInitialAgents was looked up with Integer.TYPE.
      ref.invoke(this
               , methodSetInitialAgents
               , new Object[] {new Integer(anzahlAgenten)}
               , 1110545221926156969L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setLearningRate(double)
   */
  public void
  setLearningRate(final double  rate)
    throws
      RemoteException
  {
    try  
    { 
      // The double is boxed into a Double, so a rate of 0.25 is sent as {Double 0.25}. The Method
      // handle and the hash must both belong to setLearningRate.
      ref.invoke(this
               , methodSetLearningRate
               , new Object[] {new Double(rate)}
               , 8293474415399736361L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setMaxAgentWayLength(int)
   */
  public void
  setMaxAgentWayLength(final int  maxAgentWayLength)
    throws
      RemoteException
  {
    try  
    { 
      ref.invoke(this
               , methodSetMaxAgentWayLength
               , new Object[] {new Integer(maxAgentWayLength)}
               , -824278911834594362L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setMaxTrainingCycles(int)
   */
  public void
  setMaxTrainingCycles(final int  maxCycles)
    throws
      RemoteException
  {
    try  
    { 
      // The int is boxed like in the other int setters. Negative values or Integer.MAX_VALUE are
      // sent unchanged, because the stub checks no range.
      ref.invoke(this
               , methodSetMaxTrainingCycles
               , new Object[] {new Integer(maxCycles)}
               , 8872942129902640793L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setMinimumError(double)
   */
  public void
  setMinimumError(final double  minimumError)
    throws
      RemoteException
  {
    try  
    { 
      // The double is boxed as a Double and sent without any range check, so NaN or negative
      // values also reach the remote side.
      ref.invoke(this
               , methodSetMinimumError
               , new Object[] {new Double(minimumError)}
               , -8257471958054260361L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#setStepsize(int)
   */
  public void
  setStepsize(final int  agentWayStepsize)
    throws
      RemoteException
  {
    try  
    { 
      ref.invoke(this
               , methodSetStepsize
               , new Object[] {new Integer(agentWayStepsize)}
               , -2154837312188319236L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#startTraining(edu.selbevo.JESICA.Interfaces.IManagementClientCallbacks)
   */
  public void
  startTraining(final IManagementClientCallbacks  callback)
    throws
      RemoteException
  {
    try  
    { 
      // The callback is passed as an ordinary argument. Whether it arrives as a remote reference
      // or as a serialized copy depends on how its own class is exported, which this stub does not
      // decide.
      ref.invoke(this
               , methodStartTraining
               , new Object[] {callback}
               , -8950650868249178537L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#writeAgentWays(java.lang.String, java.lang.String)
   */
  public void
  writeAgentWays(final String  agentsFile, final String  waysFile)
    throws
      RemoteException
  {
    try  
    { 
      // The array order must follow the parameter order, agentsFile then waysFile. Both are
      // String, so a swap would pass every type check unnoticed.
      ref.invoke(this
               , methodWriteAgentWays
               , new Object[] {agentsFile, waysFile}
               , -3503440383867992287L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#writeNetFile(int, java.lang.String)
   */
  public void
  writeNetFile(final int  netID, final String  outputFile)
    throws
      RemoteException
  {
    try  
    { 
      // With mixed arguments, netID is boxed as an Integer and placed first, followed by
      // outputFile, matching Integer.TYPE then String.class in the lookup of methodWriteNetFile.
      ref.invoke(this
               , methodWriteNetFile
               , new Object[] {new Integer(netID), outputFile}
               , -5037021534405908575L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /* (non-Javadoc)
   * @see edu.selbevo.JESICA.Interfaces.IControllingMaster#writePatternFile(java.lang.String)
   */
  public void
  writePatternFile(final String  outputFile)
    throws
      RemoteException
  {
    try  
    { 
      // This has the same shape as readPatternFile: one String argument, one hash and no return
      // value. The null that invoke returns for a void method is ignored.
      ref.invoke(this
               , methodWritePatternFile
               , new Object[] {outputFile}
               , 4443196207539517477L
               );
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  // private
//----------------------------------------------------------------------
  private static Method  methodAgentTrainingFinished ;
  /**
   * Each of these handles is set once in the static block below and afterwards only read. invoke
   * receives it to describe which interface method is being called.
   */
  private static Method  methodRelease ;
  private static Method  methodAddSlave ;
  private static Method  methodCreateAgent ;
  private static Method  methodReadPatternFile ;
  private static Method  methodSetAgentClass ;
  private static Method  methodSetInitialAgents ;
  private static Method  methodSetLearningRate ;
  private static Method  methodSetMaxAgentWayLength ;
  private static Method  methodSetMaxTrainingCycles ;
  private static Method  methodSetMinimumError ;
  private static Method  methodSetStepsize ;
  private static Method  methodStartTraining ;
  private static Method  methodWriteAgentWays ;
  private static Method  methodWriteNetFile ;
  private static Method  methodWritePatternFile ;

  /**
   * This block runs once when the class is initialized, before any constructor can run, so a stub
   * that exists always has every handle filled in.
   */
  static
  {
    // getMethod searches the public methods of the named interface for an exact parameter type
    // match; a wrong name or type raises NoSuchMethodException.
    try
    {
      // Primitive parameters are matched with Integer.TYPE and Double.TYPE because the interfaces
      // declare int and double, not the wrapper classes.
      methodAgentTrainingFinished = IControllingMasterCallbacks.class.getMethod("AgentTrainingFinished", new Class [] {Integer.TYPE });
      // An empty Class array selects the overload with no parameters.
      methodRelease = IControllingMaster.class.getMethod("Release", new Class [] {});
      methodAddSlave = IControllingMaster.class.getMethod("addSlave", new Class [] {String.class});
      // createAgent is looked up on IAgentFactory rather than IControllingMaster because each
      // handle must come from the interface that declares the method.
      methodCreateAgent = IAgentFactory.class.getMethod("createAgent", new Class [] {IWorldPoint.class});
      methodReadPatternFile = IControllingMaster.class.getMethod("readPatternFile", new Class [] {String.class});
      methodSetAgentClass = IControllingMaster.class.getMethod("setAgentClass", new Class [] {String.class});
      methodSetInitialAgents = IControllingMaster.class.getMethod("setInitialAgents", new Class [] {Integer.TYPE });
      methodSetLearningRate = IControllingMaster.class.getMethod("setLearningRate", new Class [] {Double.TYPE });
      methodSetMaxAgentWayLength = IControllingMaster.class.getMethod("setMaxAgentWayLength", new Class [] {Integer.TYPE });
      methodSetMaxTrainingCycles = IControllingMaster.class.getMethod("setMaxTrainingCycles", new Class [] {Integer.TYPE });
      methodSetMinimumError = IControllingMaster.class.getMethod("setMinimumError", new Class [] {Double.TYPE });
      methodSetStepsize = IControllingMaster.class.getMethod("setStepsize", new Class [] {Integer.TYPE });
      // The parameter type must be the interface IManagementClientCallbacks exactly, since
      // getMethod does not accept a subtype or an implementing class here.
      methodStartTraining = IControllingMaster.class.getMethod("startTraining", new Class [] {IManagementClientCallbacks.class});
      // Both parameter slots are String.
      methodWriteAgentWays = IControllingMaster.class.getMethod("writeAgentWays", new Class [] {String.class, String.class});
      methodWriteNetFile = IControllingMaster.class.getMethod("writeNetFile", new Class [] {Integer.TYPE, String.class});
      // If any single lookup fails, the remaining ones are skipped and the catch below throws
      // NoSuchMethodError. Being an Error, it leaves the initializer without being wrapped, and
      // the class can then no longer be used, so later attempts fail with NoClassDefFoundError.
      methodWritePatternFile = IControllingMaster.class.getMethod("writePatternFile", new Class [] {String.class});
    }
    catch (NoSuchMethodException e)
    {
      // Only the missing-method case is converted here.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

}
