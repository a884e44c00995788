/*
 * Wraps a neural net as a bean that can be configured, trained and evaluated, and that reports
 * property changes, training events and progress to listeners. Training, fitness, regularization
 * and activation functions are looked up by name in four registries that map names to classes, and
 * are instantiated through their no-argument constructors. The constructor builds a feed-forward
 * net first, because the training and fitness functions set afterwards are bound to that net. A
 * typical run sets the training set with setTrainingPatternSet, validation set and connection
 * matrix, calls trainNet, reads getFitness and then calls calculateNet on the calculation set.
 */
package edu.selbevo.netgen.ann;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ANN implements Serializable {
    /**
     * Name of the activation function used for each null entry passed to
     * setActivationFunctionsByNames; it must be a key of the activation registry.
     */
    private static final String DEFAULT_ACT_FUNCTION = "ActFunctionSigmoid";
    private static final String DEFAULT_FIT_FUNCTION = "FitnessFunctionMSE";
    private static final String DEFAULT_TRAIN_FUNCTION = "Rprop";

    /**
     * The wrapped net, replaced with a new instance whenever setNetType accepts FEEDFORWARD; most
     * getters dereference it without a null check.
     */
    private NeuralNet nn;
    private FitnessFunction fitnessFunction;
    private Training trainingFunction;
    private Regularization regFunction;
    private int netType;
    private int maxTrainingCycles = 1000;
    /**
     * Stays -1 until trainNet has run, then holds the count returned by the training function.
     */
    private int trainedCycles = -1;
    private double stopError = 0.00001;
    /**
     * Measured in milliseconds; -1 means the net has not been trained, which getTrainingTime
     * reports as -1.0 seconds.
     */
    private long trainingTime = -1;
    private String description = null;
    /**
     * The three pattern sets are transient, so after deserialization they are null until set
     * again, and calculateNet then returns null.
     */
    private transient PatternSet trainingPatternSet;
    private transient PatternSet validationPatternSet;
    private transient PatternSet calculationPatternSet;
    /**
     * Each registry maps a display name to a Class; the by-name setters instantiate from it, and
     * the by-object setters accept only objects whose exact class is a stored value.
     */
    private Hashtable fitnessFunctions;
    private Hashtable activationFunctions;
    private Hashtable regFunctions;
    private Hashtable trainingFunctions;
    private transient Vector trainingEventTargets;
    private transient Vector progressEventTargets;
    private transient PropertyChangeSupport changes;


    /**
     * The order of steps matters: the net must exist before the fitness function is initialised
     * against it, and the validation set is assigned while fitnessFunction is still null, so the
     * later setFitnessFunctionByName does the single init. Because changes is created last, none
     * of these setter calls fire property events.
     */
    public ANN() {
        setDescription("unknown");
        // feed-forward net
        setNetType(NeuralNet.FEEDFORWARD);

        fitnessFunctions = new Hashtable();
        fitnessFunctions.put("FitnessFunctionClassification", FitnessFunctionClassification.class);
        fitnessFunctions.put("FitnessFunctionSSE", FitnessFunctionSSE.class);
        fitnessFunctions.put("FitnessFunctionMSE", FitnessFunctionMSE.class);

        activationFunctions = new Hashtable();
        activationFunctions.put("ActFunctionLinear", ActFunctionLinear.class);
        activationFunctions.put("ActFunctionSigmoid", ActFunctionSigmoid.class);
        activationFunctions.put("ActFunctionTanH", ActFunctionTanH.class);

        regFunctions = new Hashtable();
        regFunctions.put("RegularizationConnection", RegularizationConnection.class);

        trainingFunctions = new Hashtable();
        trainingFunctions.put("BP", BP.class);
        trainingFunctions.put("Rprop", Rprop.class);

        setTrainingFunctionByName(DEFAULT_TRAIN_FUNCTION);
        setTrainingPatternSet(new PatternSet());
        setValidationPatternSet(new PatternSet());
        setCalculationPatternSet(new PatternSet());
        setFitnessFunctionByName(DEFAULT_FIT_FUNCTION);

        changes = new PropertyChangeSupport(this);
    }

    /**
     * Negative input is clamped to zero, for example -5 becomes 0.
     */
    public synchronized void setMaxTrainingCycles(int maxTrainingCycles) {
        int oldValue = this.maxTrainingCycles;
        this.maxTrainingCycles = maxTrainingCycles > 0 ? maxTrainingCycles : 0;

        if(changes != null)
            changes.firePropertyChange("maxTrainingCycles", oldValue, this.maxTrainingCycles);
    }

    public int getMaxTrainingCycles() {
        return maxTrainingCycles;
    }

    public synchronized void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;

        if(changes != null)
            changes.firePropertyChange("description", oldValue, description);
    }

    public String getDescription() {
        return description;
    }

    /**
     * Clamps negative errors to 0.0, so a stop error of -0.1 is stored as 0.0.
     */
    public synchronized void setStopError(double stopError) {
        Double oldValue = new Double(this.stopError);
        this.stopError = stopError > 0.0 ? stopError : 0.0;

        if(changes != null)
            changes.firePropertyChange("stopError", oldValue, new Double(this.stopError));
    }

    public double getStopError() {
        return stopError;
    }

    /**
     * Does nothing when the net has no connection matrix or marker is null; otherwise stores the
     * markers on the matrix and switches the net into markers mode.
     */
    public synchronized void setNeuronMarkers(boolean[] marker) throws IllegalArgumentException {
        if(getConMatrix() != null && marker != null) {
            boolean[] oldValue = getConMatrix().getMarkers();

            getConMatrix().setMarkers(marker);
            nn.setMarkersModus(true);

            if(changes != null)
                changes.firePropertyChange("neuronMarkers", oldValue, marker);
        }
    }

    public boolean[] getNeuronMarkers() {
        boolean[] neuronMarkers = null;

        if(getConMatrix() != null)
            neuronMarkers = getConMatrix().getMarkers();

        return neuronMarkers;
    }

    /**
     * Names come from Hashtable key enumeration, whose order is unspecified, so callers must not
     * rely on array positions; the same holds for the other *Names getters.
     */
    public String[] getRegFunctionNames() {
        String[] regFunctionNames = new String[regFunctions.size()];
        Enumeration regFunNames = regFunctions.keys();
        int ii = 0;

        while(regFunNames.hasMoreElements()) {
            regFunctionNames[ii] = (String) regFunNames.nextElement();
            ii++;
        }

        return regFunctionNames;
    }

    /**
     * Any unknown or null name, or a failure to instantiate, leaves no regularization, which
     * getFitness then treats as the raw fitness.
     */
    public synchronized void setRegFunctionByName(String name) {
        Regularization oldValue = this.regFunction;

        if(name != null && regFunctions.containsKey(name)) {
            try {
                regFunction = (Regularization) ((Class) regFunctions.get(name)).newInstance();
            } catch(Exception e) {
                regFunction = null;
            }
        } else regFunction = null;

        if(changes != null)
            changes.firePropertyChange("regFunction", oldValue, regFunction);
    }

    /**
     * Matching uses isInstance, so an instance of a subclass of a registered class is also
     * reported under that class's name; the first match in enumeration order wins.
     */
    public String getRegFunctionByName() {
        String name = null;

        if(regFunction != null) {
            Enumeration regFunNames = regFunctions.keys();

            while(regFunNames.hasMoreElements()) {
                String actualName = (String) regFunNames.nextElement();

                if(((Class) regFunctions.get(actualName)).isInstance(regFunction))
                    return actualName;
            }
        }

        return name;
    }

    /**
     * contains checks the registry values for the exact runtime class, so a subclass of a
     * registered class is rejected and clears the current regularization instead.
     */
    public synchronized void setRegFunction(Regularization regFunction) {
        Regularization oldValue = this.regFunction;

        if((regFunction != null) && regFunctions.contains(regFunction.getClass()))
            this.regFunction = regFunction;
        else this.regFunction = null;

        if(changes != null)
            changes.firePropertyChange("regFunction", oldValue, this.regFunction);
    }

    public Regularization getRegFunction() {
        return regFunction;
    }

    public String[] getTrainingFunctionNames() {
        String[] trainingFunctionNames = new String[trainingFunctions.size()];
        Enumeration trainingFunNames = trainingFunctions.keys();
        int ii = 0;

        while(trainingFunNames.hasMoreElements()) {
            trainingFunctionNames[ii] = (String) trainingFunNames.nextElement();
            ii++;
        }

        return trainingFunctionNames;
    }

    /**
     * Hashtable.containsKey throws NullPointerException for a null key, so a null name fails
     * before the IllegalArgumentException check. The event is fired with whatever trainingFunction
     * holds after the instantiation attempt.
     */
    public synchronized void setTrainingFunctionByName(String name)
            throws IllegalArgumentException {
        boolean error = true;

        if(trainingFunctions.containsKey(name)) {
            Training oldValue = this.trainingFunction;

            try {
                trainingFunction = (Training) ((Class) trainingFunctions.get(name)).newInstance();
            } catch(Exception e) {}

            if(changes != null)
                changes.firePropertyChange("trainingFunction", oldValue, trainingFunction);

            error = false;
        }

        if(error) throw new IllegalArgumentException();
    }

    /**
     * Unlike getRegFunctionByName, the loop keeps going, so the last matching name in enumeration
     * order is returned.
     */
    public String getTrainingFunctionByName() {
        String name = null;
        Enumeration trainingFunNames = trainingFunctions.keys();

        while(trainingFunNames.hasMoreElements()) {
            String actualName = (String) trainingFunNames.nextElement();

            if(((Class) trainingFunctions.get(actualName)).isInstance(trainingFunction))
                name = actualName;
        }

        return name;
    }

    /**
     * Ignored when no training function is set; otherwise the training function receives the array
     * unchanged.
     */
    public void setTrainingFunctionParams(TrainingParam[] trainParams)
            throws IllegalArgumentException {
        if(trainingFunction != null)
            trainingFunction.setParams(trainParams);
    }

    public TrainingParam[] getTrainingFunctionParams() {
        if(trainingFunction != null)
            return trainingFunction.getParams();
        else return null;
    }

    /**
     * Unlike setRegFunction, a rejected object throws and leaves the current training function in
     * place.
     */
    public void setTrainingFunction(Training trainingFunction)
            throws IllegalArgumentException {
        if(trainingFunction != null && trainingFunctions.contains(trainingFunction.getClass())) {
            Training oldValue = this.trainingFunction;
            this.trainingFunction = trainingFunction;

            if(changes != null)
                changes.firePropertyChange("trainingFunction", oldValue, this.trainingFunction);
        } else throw new IllegalArgumentException();
    }

    public Training getTrainingFunction() {
        return trainingFunction;
    }

    public synchronized void setTrainingPatternSet(PatternSet trainingPatternSet) {
        PatternSet oldValue = this.trainingPatternSet;
        this.trainingPatternSet = trainingPatternSet;

        if(changes != null)
            changes.firePropertyChange("trainingPatternSet", oldValue, this.trainingPatternSet);
    }

    public PatternSet getTrainingPatternSet() {
        return trainingPatternSet;
    }

    /**
     * Writes markers through to the current training set, so it requires a non-null training set.
     */
    public synchronized void setTrainingPatternMarkers(boolean markers[]) {
        boolean[] oldValue = this.trainingPatternSet.getMarkers();
        this.trainingPatternSet.setMarkers(markers);

        if(changes != null)
            changes.firePropertyChange("trainingPatternMarker", oldValue, markers);
    }

    public boolean[] getTrainingPatternMarkers() {
        return this.trainingPatternSet.getMarkers();
    }

    /**
     * Re-initialises the fitness function so it evaluates against the new set; during construction
     * fitnessFunction is still null and this step is skipped.
     */
    public synchronized void setValidationPatternSet(PatternSet validationPatternSet) {
        PatternSet oldValue = this.validationPatternSet;
        this.validationPatternSet = validationPatternSet;

        if(fitnessFunction != null)
            fitnessFunction.init(this.validationPatternSet, (FeedForwardNet) nn);

        if(changes != null)
            changes.firePropertyChange("validationPatternSet", oldValue, this.validationPatternSet);
    }

    public PatternSet getValidationPatternSet() {
        return validationPatternSet;
    }

    public synchronized void setCalculationPatternSet(PatternSet calculationPatternSet) {
        PatternSet oldValue = this.calculationPatternSet;
        this.calculationPatternSet = calculationPatternSet;

        if(changes != null)
            changes.firePropertyChange("calculationPatternSet", oldValue, this.calculationPatternSet);
    }

    public PatternSet getCalculationPatternSet() {
        return calculationPatternSet;
    }

    public String[] getActivationFunctionNames() {
        String[] activationFunctionNames = new String[activationFunctions.size()];
        Enumeration activationFunNames = activationFunctions.keys();
        int ii = 0;

        while(activationFunNames.hasMoreElements()) {
            activationFunctionNames[ii] = (String) activationFunNames.nextElement();
            ii++;
        }

        return activationFunctionNames;
    }

    /**
     * All instances are built before nn.setActFunctions, so a failure leaves the net unchanged. An
     * unknown name makes the registry return null, and the resulting exception is swallowed and
     * turned into IllegalArgumentException. For example, {"ActFunctionTanH", null} yields a tanh
     * function followed by the default sigmoid.
     */
    public void setActivationFunctionsByNames(String[] actFunctionNames)
            throws IllegalArgumentException {

        boolean error = true;

        if(actFunctionNames != null) {
            ActFunction[] actF = null;
            ActFunction[] oldValue = this.nn.getActFunctions();

            try {
                actF = new ActFunction[actFunctionNames.length];

                for(int ii = 0; ii < actF.length; ii++)
                    if(actFunctionNames[ii] != null)
                        actF[ii] = (ActFunction) ((Class) activationFunctions.get(actFunctionNames[ii])).newInstance();
                    else
                        actF[ii] = (ActFunction) ((Class) activationFunctions.get(DEFAULT_ACT_FUNCTION)).newInstance();

                nn.setActFunctions(actF);

                if(changes != null)
                    changes.firePropertyChange("actFunctions", oldValue, actF);

                error = false;
            } catch(Exception e) {}
        }

        if(error) throw new IllegalArgumentException();
    }

    /**
     * An entry whose class is not registered maps to a null name.
     */
    public String[] getActivationFunctionsByNames() {
        String[] actFunctionNames = new String[this.nn.getActFunctions().length];

        for(int ii = 0; ii < actFunctionNames.length; ii++)
            actFunctionNames[ii] = getActFunctionName(nn.getActFunctions()[ii]);

        return actFunctionNames;
    }

    /**
     * The array reference is passed to the net as is; only null is rejected.
     */
    public void setActivationFunctions(ActFunction[] actFunctions)
            throws IllegalArgumentException {

        boolean error = true;

        if(actFunctions != null) {
            ActFunction[] oldValue = this.nn.getActFunctions();
            nn.setActFunctions(actFunctions);

            if(changes != null)
                changes.firePropertyChange("actFunctions", oldValue, actFunctions);

            error = false;
        }

        if(error) throw new IllegalArgumentException();
    }

    public ActFunction[] getActivationFunctions() {
        return nn.getActFunctions();
    }

    public String[] getFitnessFunctionNames() {
        String[] fitnessFunctionNames = new String[fitnessFunctions.size()];
        Enumeration fitnessFunNames = fitnessFunctions.keys();
        int ii = 0;

        while(fitnessFunNames.hasMoreElements()) {
            fitnessFunctionNames[ii] = (String) fitnessFunNames.nextElement();
            ii++;
        }

        return fitnessFunctionNames;
    }

    /**
     * The instance is created and initialised inside the try, so a null name (NullPointerException
     * from containsKey) or a failing init restores the previous fitness function and then throws
     * IllegalArgumentException.
     */
    public synchronized void setFitnessFunctionByName(String name) throws IllegalArgumentException {
        FitnessFunction oldValue = this.fitnessFunction;
        boolean error = true;

        try {
            if(fitnessFunctions.containsKey(name))
                fitnessFunction = (FitnessFunction) ((Class) fitnessFunctions.get(name)).newInstance();

            if(fitnessFunctions.containsKey(name) && fitnessFunction != null) {
                fitnessFunction.init(validationPatternSet, (FeedForwardNet) nn);

                if(changes != null)
                    changes.firePropertyChange("fitnessFunction", oldValue, fitnessFunction);

                error = false;
            }
        } catch(Exception e) {
            fitnessFunction = oldValue;
        }

        if(error) throw new IllegalArgumentException();
    }

    public String getFitnessFunctionByName() {
        String name = null;
        Enumeration fitnessFunNames = fitnessFunctions.keys();

        while(fitnessFunNames.hasMoreElements()) {
            String actualName = (String) fitnessFunNames.nextElement();

            if(((Class) fitnessFunctions.get(actualName)).isInstance(fitnessFunction))
                name = actualName;
        }

        return name;
    }

    /**
     * init runs on the new object before the event is fired, so listeners see a function already
     * bound to the validation set and net.
     */
    public synchronized void setFitnessFunction(FitnessFunction fitnessFunction)
            throws IllegalArgumentException {
        if(fitnessFunction != null && fitnessFunctions.contains(fitnessFunction.getClass())) {
            FitnessFunction oldValue = this.fitnessFunction;
            this.fitnessFunction = fitnessFunction;
            this.fitnessFunction.init(validationPatternSet, (FeedForwardNet) nn);

            if(changes != null)
                changes.firePropertyChange("fitnessFunction", oldValue, this.fitnessFunction);
        } else throw new IllegalArgumentException();
    }

    public FitnessFunction getFitnessFunction() {
        return fitnessFunction;
    }

    /* readOnlyProperties */
    public double getTrainingTime() {
        double time = -1.0;

        if(trainingTime != -1)
            time = trainingTime / 1000.0;

        return time;
    }

    /**
     * With a regularization function the raw fitness is passed through getRegFitness; without a
     * fitness function the result is -1.0.
     */
    public double getFitness() {
        double fitness = -1.0;

        if(fitnessFunction != null)
            if(regFunction != null)
                fitness = regFunction.getRegFitness(fitnessFunction.getFitness());
            else
                fitness = fitnessFunction.getFitness();

        return fitness;
    }

    public int getTrainedCycles() {
        return trainedCycles;
    }

    /**
     * When the net is null the call is silently ignored, even for negative values; setHidden and
     * setOut behave the same way.
     */
    public synchronized void setIn(int in) throws IllegalArgumentException {
        if(nn != null) {
            if(in < 0) throw new IllegalArgumentException();

            int oldIn = nn.getIn();
            this.nn.setIn(in);

            if(changes != null)
                changes.firePropertyChange("in", oldIn, in);
        }
    }

    public int getIn() {
        return nn.getIn();
    }

    public synchronized void setHidden(int hidden) throws IllegalArgumentException {

        if(nn != null) {
            if(hidden < 0) throw new IllegalArgumentException();

            int oldHidden = nn.getHidden();
            this.nn.setHidden(hidden);

            if(changes != null)
                changes.firePropertyChange("hidden", oldHidden, hidden);
        }
    }

    public int getHidden() {
        return nn.getHidden();
    }

    public synchronized void setOut(int out) throws IllegalArgumentException {
        if(nn != null) {
            if(out < 0) throw new IllegalArgumentException();

            int oldOut = nn.getOut();
            this.nn.setOut(out);

            if(changes != null)
                changes.firePropertyChange("out", oldOut, out);
        }
    }

    public int getOut() {
        return nn.getOut();
    }

    /**
     * A null matrix is rejected with IllegalArgumentException.
     */
    public synchronized void setConMatrix(ConnectionMatrix conMatrix)
            throws IllegalArgumentException {
        if(conMatrix != null) {
            ConnectionMatrix oldValue = this.nn.getConMatrix();

            // For a trainer that needs a feed-forward net, checkForward runs before the matrix is
            // installed.
            // If it throws, the net keeps its old matrix.
            if(trainingFunction != null)
                switch(trainingFunction.getValidNetType()) {
                    case NeuralNet.FEEDFORWARD:
                        conMatrix.checkForward();
                        break;

                    default:
                        break;
                }
            nn.setConMatrix(conMatrix);

            if(changes != null)
                changes.firePropertyChange("conMatrix", oldValue, conMatrix);
        } else throw new IllegalArgumentException();
    }

    public ConnectionMatrix getConMatrix() {
        return nn.getConMatrix();
    }

    /**
     * Reads the net's conMatrix field directly and silently ignores the call when there is no net
     * or no matrix.
     */
    public synchronized void setConnectionStyle(int connectionStyle)
            throws IllegalArgumentException {
        if(nn != null && nn.conMatrix != null) {
            int oldValue = nn.conMatrix.getConnectionStyle();

            nn.conMatrix.setConnectionStyle(connectionStyle);

            if(changes != null)
                changes.firePropertyChange("connectionStyle", oldValue, connectionStyle);
        }
    }

    /**
     * Returns -1 when there is no net or matrix to ask.
     */
    public int getConnectionStyle() {
        if(nn == null || nn.conMatrix == null)
            return -1;

        return nn.conMatrix.getConnectionStyle();
    }

    public synchronized void setWeightMatrix(WeightMatrix weightMatrix)
            throws IllegalArgumentException {
        if(weightMatrix != null) {
            WeightMatrix oldValue = this.nn.getWeightMatrix();
            this.nn.setWeightMatrix(weightMatrix);

            if(changes != null)
                changes.firePropertyChange("weightMatrix", oldValue, weightMatrix);
        } else throw new IllegalArgumentException();
    }

    public WeightMatrix getWeightMatrix() {
        return nn.getWeightMatrix();
    }

    /**
     * Accepting FEEDFORWARD always builds a fresh FeedForwardNet, discarding the previous net with
     * its matrices and activation functions. Fitness and training functions are not re-initialised
     * here; trainNet does that.
     */
    public synchronized void setNetType(int newNetType)
            throws IllegalArgumentException {
        int oldNetType = this.netType;

        switch(newNetType) {
            case NeuralNet.FEEDFORWARD:
                netType = newNetType;
                nn = new FeedForwardNet();

                if(changes != null)
                    changes.firePropertyChange("netType", oldNetType, this.netType);
                break;


            // netType changes while nn stays the previous net, so after this call calculateNet
            // computes nothing and returns null.
            case NeuralNet.RECURRENT:
                netType = newNetType;
                // no net instance exists for this type, so it still ends in an exception
                if(changes != null)
                    changes.firePropertyChange("netType", oldNetType, this.netType);
            default:
                throw new IllegalArgumentException();
        }
    }

    public int getNetType() {
        return this.netType;
    }

    /* Functions  */

    public synchronized boolean trainNet() {
        boolean trained = false;

        if(this.nn != null && this.trainingFunction != null && this.fitnessFunction != null) {
            // Both functions are re-initialised on every call, so changes to the net or pattern
            // sets since the last call are picked up; trainers of other net types get no init
            // here.
            switch(this.trainingFunction.getValidNetType()) {
                case NeuralNet.FEEDFORWARD:
                    this.fitnessFunction.init(validationPatternSet, (FeedForwardNet) this.nn);
                    this.trainingFunction.init(this.nn, this.trainingPatternSet);
                    break;
            }

            // TRAINING_INITIALIZED is sent before the clock starts and TRAINING_STARTED after it.
            // The measured time therefore includes the train call and the listener handling of
            // TRAINING_STARTED and TRAINING_STOPED.
            notifyTrainingEventTargets(TrainingEvent.TRAINING_INITIALIZED);
            long ts = System.currentTimeMillis();
            notifyTrainingEventTargets(TrainingEvent.TRAINING_STARTED);
            // The training function receives this bean itself.
            trainedCycles = trainingFunction.train(this);
            notifyTrainingEventTargets(TrainingEvent.TRAINING_STOPED);
            trainingTime = System.currentTimeMillis() - ts;
            trained = true;
        }

        return trained;
    }

    /**
     * Runs one forward pass over the calculation set and returns the result matrix built by FP.
     */
    public synchronized double[][] calculateNet() {
        double[][] resultMatrix = null;

        if(nn != null && calculationPatternSet != null) {
            // Only a feed-forward net is computed. For any other type, or when no calculation set
            // is present, the result is null.
            switch(netType) {
                case NeuralNet.FEEDFORWARD:
                    FP fp = new FP((FeedForwardNet) nn, calculationPatternSet);
                    fp.forwardStep();
                    resultMatrix = fp.getResultMatrix();
                    break;
            }
        }

        return resultMatrix;
    }

    /**
     * The vector is created lazily because it is transient and may be null after construction or
     * deserialization.
     */
    public synchronized void addProgressListener(ProgressListener l) {
        if(progressEventTargets == null)
            progressEventTargets = new Vector();

        progressEventTargets.addElement(l);
    }

    public synchronized void removeProgressListener(ProgressListener l) {
        if(progressEventTargets != null && progressEventTargets.size() > 0)
            progressEventTargets.removeElement(l);
    }

    public ProgressListener[] getProgressListeners() {
        if(progressEventTargets != null)
            return (ProgressListener[]) progressEventTargets.toArray(new ProgressListener[progressEventTargets.size()]);
        else return null;
    }

    /**
     * Progress is clamped to 0..100, so 150 is reported as 100 and -3 as 0. The listener list is
     * copied under the lock and called outside it, so a listener may add or remove listeners
     * during dispatch without disturbing the loop.
     */
    protected void notifyProgressEventTargets(int progress) {
        if(progressEventTargets == null) return;
        Vector targets = null;

        ProgressEvent e;

        if(progress < 0) progress = 0;
        else if(progress > 100) progress = 100;

        e = new ProgressEvent(this, progress);

        synchronized(this) {
            targets = (Vector) progressEventTargets.clone();
        }

        for(int i = 0; i < targets.size(); i++)
            ((ProgressListener) targets.elementAt(i)).
                    progressMade(e);

    }

    /**
     * A listener added twice is stored twice and notified twice per event; removeTrainingListener
     * removes only the first occurrence.
     */
    public synchronized void addTrainingListener(TrainingListener l) {
        if(trainingEventTargets == null)
            trainingEventTargets = new Vector();

        trainingEventTargets.addElement(l);
    }

    public synchronized void removeTrainingListener(TrainingListener l) {
        if(trainingEventTargets != null && trainingEventTargets.size() > 0)
            trainingEventTargets.removeElement(l);
    }

    public TrainingListener[] getTrainingListeners() {
        if(trainingEventTargets != null)
            return (TrainingListener[]) trainingEventTargets.toArray(new TrainingListener[trainingEventTargets.size()]);
        else return null;
    }

    /**
     * The same copy-then-dispatch pattern as for progress events; when called from trainNet the
     * lock is already held, and synchronized is reentrant.
     */
    protected void notifyTrainingEventTargets(int event) {
        if(trainingEventTargets == null) return;
        Vector targets = null;

        TrainingEvent e = new TrainingEvent(this, event);

        synchronized(this) {
            targets = (Vector) trainingEventTargets.clone();
        }

        for(int i = 0; i < targets.size(); i++)
            ((TrainingListener) targets.elementAt(i)).
                    trainingActionPerformed(e);

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // changes is transient, so after deserialization it is null and made again here. Until
        // then, the setters fire no events.
        if(changes == null)
            changes = new PropertyChangeSupport(this);
        changes.addPropertyChangeListener(listener);
    }


    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if(changes != null)
            changes.removePropertyChangeListener(listener);
    }

    /**
     * Prints the functions through their own toString and appends the net's toString.
     */
    public String toString() {
        StringBuffer strBuffer = new StringBuffer("Neural Network Bean\n\n");
        strBuffer.append("Description:\t").append(description);
        strBuffer.append("\nTraining Function:\t").append(trainingFunction);
        strBuffer.append("\nMax Training Cycles:\t").append(maxTrainingCycles);
        strBuffer.append("\nFitness Function:\t").append(fitnessFunction);

        strBuffer.append("\n").append(nn);
        return strBuffer.toString();
    }

    /**
     * Returns null when the function's class is not registered; with several matches, the last one
     * in enumeration order wins.
     */
    private String getActFunctionName(ActFunction actFunction) {
        String name = null;
        Enumeration actFunNames = activationFunctions.keys();

        while(actFunNames.hasMoreElements()) {
            String actualName = (String) actFunNames.nextElement();

            if(((Class) activationFunctions.get(actualName)).isInstance(actFunction))
                name = actualName;
        }

        return name;
    }
}
