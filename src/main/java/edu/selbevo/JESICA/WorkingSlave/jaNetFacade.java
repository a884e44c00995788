package edu.selbevo.JESICA.WorkingSlave;

import edu.selbevo.JESICA.Interfaces.IANNFacade;
import edu.selbevo.JESICA.Interfaces.IAgent;
import edu.selbevo.JESICA.Interfaces.IWorldPoint;

import jaNet.backprop.BPN;
import jaNet.backprop.BPNException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class is a wrapper to the Neural Network Library jaNet.
 * It implements the interface {@link IANNFacade} and is able to handle different types
 * of activation functions. At the moment only an standard implementation for a backpropagation
 * net is available.
 * @see jaNet.backprop.BPN
 */
public class jaNetFacade implements IANNFacade {

    private double [][] _inputPattern;
    private double [][] _outputPattern;
    private BPN _bpn;
    /**
     * One activation class name per weight layer. With a hidden layer, two entries match the
     * three-entry layer definition; when _nHiddenLayerNeurons is 0 only one layer is built.
     */
    private String [] _activationsFunctions ={"jaNet.backprop.Sigmoidc","jaNet.backprop.Sigmoidc"};
    /**
     * A large initial value so that getError reports "untrained" until an interruptible training
     * run has finished.
     */
    private double _nError = 1000000;
    private int _nMaxTrainingCycles = 10000;
    private double _nMinimumError = 0.001;
    private double _nMomentum = 0.3;
    private double _nLearningRate = 0.5;
    /**
     * setPatternSet, createPatternSet and getClassfication always write indices 0 and 1 and read
     * output index 0, so these sizes must stay at least 2 inputs and 1 output.
     */
    private int _nInputLayerNeurons = 2;
    private int _nHiddenLayerNeurons = 4;
    private int _nOutputLayerNeurons = 1;
    private int [] _layerDef;
    
    public jaNetFacade() {
        try {
            newNet();
            // The object is exported for RMI after the net is built. A RemoteException here is
            // only printed, which leaves a usable object that is not exported.
            UnicastRemoteObject.exportObject(this);
        } catch (RemoteException e){
            System.out.println(e.toString());
        }
    }

    /**
     * Method to create a new backpropagation net with the number of neurons in the input,
     * hidden and output layer given by _nInputLayerNeurons, _nHiddenLayerNeurons and 
     * _nOutputLayerNeurons.
     * @return void
     * @exception RemoteException
     */    
    public void newNet() throws RemoteException {

        // With zero hidden neurons the net becomes a two-layer net, mapping input directly to
        // output.
        if(_nHiddenLayerNeurons==0){
            _layerDef = new int[]{_nInputLayerNeurons,_nOutputLayerNeurons};
        }else{
            _layerDef = new int[]{_nInputLayerNeurons,_nHiddenLayerNeurons,_nOutputLayerNeurons};
        }                
        try {
            // If construction fails, _bpn keeps its previous value, which is null on the first
            // call, and later propagate, learn and set calls will fail.
            _bpn = new BPN(_layerDef,_activationsFunctions);            
            _bpn.setLearningRate(_nLearningRate);
            _bpn.setMomentum(_nMomentum);
        } catch (BPNException e) {
            System.out.println("Error while creating Backpropagation net: " + e.toString() );
        }
    } 
    
    /**
     * Method to set the pattern set which can be used to adjust the weights of the
     * network. The x and y values of each IWorldPoint become the input pattern and
     * its data becomes the expected output (0 if the point has no data).
     * @param pattern Sample set of IWorldPoints
     * @return void
     * @exception RemoteException
     */
    public void setPatternSet(IWorldPoint[] pattern) throws RemoteException{
        if(pattern==null){
            System.out.println("Error, pattern set can't be <null> !");
            return;
        }
        // Both arrays are replaced, so earlier patterns are discarded. An empty array gives
        // zero-length patterns, which training refuses.
        _inputPattern = new double[pattern.length][_nInputLayerNeurons];
        _outputPattern = new double[pattern.length][_nOutputLayerNeurons];
        for(int i=0;i<pattern.length;i++){
            _inputPattern[i][0]= pattern[i].getX();
            _inputPattern[i][1]=  pattern[i].getY();
            if(pattern[i].hasData()){
                // A point without data still counts as a training sample, with target 0.
                _outputPattern[i][0] = pattern[i].getData();
            }else{
               _outputPattern[i][0] = 0;
               System.out.println("Error, no data found in WorldPoint!");
            }
        }
    }
    
    /**
     * This method is used to get a classification from the network for an IWorldPoint.
     * @return The classification from the network as double.
     * @exception RemoteException
     * @param point IWorldPoint to be classified
     */
    public double getClassfication(IWorldPoint point) throws RemoteException{
        // -1 is the error marker for both the null input and a failed propagation, so callers
        // cannot tell it apart from a real output of -1.
        if(point == null){
            System.out.println("Can't classify Point <null> !");
            return -1;
        }
        double[] output;
        try{
            
            // Point in double Array konvertieren
            double[] input ={point.getX(),point.getY()};
            // Inputvector in net tragen
            _bpn.propagate(input);
            // classification von Netz erhalten
            output = _bpn.getOutputVector();
        } catch (BPNException e){
            System.out.println("An error occured while classifing: " + e.toString() );
            return -1;
        }
        // classification zurückgeben
        return output[0];
    }
    
    
    /**
     * This method is used to adjust the weights of the network. The forward steps
     * (calculating the classification) as well as the back propagation steps (adjusting
     * the weights) are done for randomly chosen points of the pattern set till the training
     * is interrupted, a maximum number of training cycles is reached or the net's error
     * falls below a predefined value.
     * The calculation of the net error take in account all points in the set of IWorldPoints
     * and therefore calculates the MSE for this set.
     * @return void
     * @param interrupter To interrupt training
     * @exception RemoteException
     */
    public void performTraining(IAgent.IAgentTrainingInterrupt interrupter) throws RemoteException{
        // Starting at MAX_VALUE ensures the loop runs at least once unless it is already
        // interrupted or the cycle limit is 0 or less.
        double nError =Double.MAX_VALUE;
        if( (_inputPattern == null) || (_outputPattern == null) || (_inputPattern.length == 0)){
            System.out.println("Error can't train net without any input/output patterns!");
            return;
        }
        try {
            int nCycles = 0;
            while(!interrupter.isInterrupted() && nCycles<_nMaxTrainingCycles && nError > _nMinimumError) {
                // Each cycle trains on a single pattern chosen uniformly at random from 0 to
                // length-1, for example index 0–9 with 10 patterns.
                int p = (int) (java.lang.Math.random() * _inputPattern.length);
                _bpn.learn(_inputPattern[p], _outputPattern[p]);
                // The full error is recomputed after every single-sample update, so one cycle
                // costs one learn step plus one propagate for each pattern.
                nError = getCurrentError();
                nCycles++;
            }
        } catch(BPNException e) {
            System.out.println("Error while training net: " + e.toString());
        }
        // Stored even when an exception ended training early, in which case it holds the last
        // computed error, or MAX_VALUE if none was computed.
        _nError = nError;
    }
    
    /**
     * This private method is used to calculate the error for all points 
     * in the training IWorldPoint set. The output from this method is used
     * as an additional termination criterion for the training.
     * @see #getError()
     * @return The MSE for all points in the training pattern set as a double.
     */
    private double getCurrentError() throws BPNException{
        // This is a sum of half squared errors and is not divided by the pattern count, so the
        // value grows with the size of the set and the minimum-error threshold has to account for
        // that. For example, 4 patterns each off by 0.1 give 4 × 0.5 × 0.01 = 0.02.
        double error = 0;
         for (int i=0; i<_inputPattern.length; i++) {
            _bpn.propagate(_inputPattern[i]);
            // Only the first output neuron is compared.
            error += 0.5 * (_outputPattern[i][0] - _bpn.getOutputVector()[0]) *(_outputPattern[i][0] - _bpn.getOutputVector()[0]);
        }
        return error;
    }
    
    /**
     * This method is used to get a validation error. The MSE will be calculated 
     * for an IWorldPoint-set as specified in the parameter validationPattern.
     * @param validationPattern The IWorldPoints to be used as validation set
     * @return The MSE of the validationPattern
     * @exception RemoteException
     */
    public double getMSE(IWorldPoint[] validationPattern) throws RemoteException{
        // Validation inputs are built with the same x,y layout as training. The targets are read
        // directly from getData, without the hasData fallback that setPatternSet uses.
        double[][] valPattern = createPatternSet(validationPattern);
        if(valPattern == null){
            System.out.println("Error while creating validation pattern set!");
            return -1;
        }
        double error = 0;
        try {
            for(int i=0;i<valPattern.length;i++){
                _bpn.propagate(valPattern[i]);
                // Same unnormalised half-squared sum as getCurrentError, so the two values can be
                // compared for sets of equal size.
                error += 0.5 * (validationPattern[i].getData() - _bpn.getOutputVector()[0]) *((validationPattern[i].getData() - _bpn.getOutputVector()[0]));
            }
        } catch (BPNException e){
            System.out.println("Error while calculating MSE for validation pattern !");
            return -1;
        }
        return error;
    }
    
    /**
     * This method is used to create a valid pattern used by the net for classifing and
     * training.
     * @param pattern As set of IWorldPoints
     * @return Set of points with given x and y data
     */
    public double[][] createPatternSet(IWorldPoint[] pattern){
        if(pattern==null){
            System.out.println("Error, pattern set can't be <null> !");
            return null;
        }
        // Only the inputs are built here; no expected outputs are produced.
        double[][] validationPattern = new double[pattern.length][_nInputLayerNeurons];
        for(int i=0;i<pattern.length;i++){
            validationPattern[i][0]= pattern[i].getX();
            validationPattern[i][1]=  pattern[i].getY();
        }
        return validationPattern;
    }
    
    /**
     * This method is used to adjust the weights of the network. The forward steps
     * (calculating the classification) as well as the back propagation steps (adjusting
     * the weights) are done for randomly chosen points till a maximum number of
     * training cycles is reached or the net's error falls below a predefined value.
     * The training can't be interrupted and the reached error is only printed.
     * @see #performTraining(IAgent.IAgentTrainingInterrupt)
     * @return void
     * @exception RemoteException
     */
    public void performTraining() throws RemoteException{
        if( (_inputPattern == null) || (_outputPattern == null) || (_inputPattern.length == 0)){
            System.out.println("Error can't train net without any input/output patterns!");
            return;
        }
        double nError =Double.MAX_VALUE;
        int p;
        int nCycles = 0;
        
        try {
            // Unlike the interruptible variant, this version does not update _nError, so getError
            // does not reflect this run.
            while(nCycles<_nMaxTrainingCycles && nError > _nMinimumError) {
                // Zufallszahl erzeugen und p darauf setzen, Wertebereich 0..(_inputPattern.length-1)
                p = (int) (java.lang.Math.random() * _inputPattern.length);
                try {
                    _bpn.learn(_inputPattern[p], _outputPattern[p]);
                    nError = getCurrentError();
                } catch (java.lang.NullPointerException e) {
                    System.out.println("" + e.toString());
                }
                nCycles++;
            }
        } catch(BPNException e) {
            System.out.println("Error while training net: " + e.toString());
        }
        
        // Output zum Debugging 
        System.out.println("Neterror: " + nError + " after " + nCycles + " training cycles");
        
    }
    
    /**
     * Method to set the maximum number of training cycles.
     * The net is trained until this setting is reached or till the
     * net's error is no longer above the value specified via {@link #setMinimumError}
     * @param nMaxCycles Maximum number of cycles
     * @return void
     * @exception RemoteException
     */
    public void setMaxTrainingCycles(int nMaxCycles) throws RemoteException{
        _nMaxTrainingCycles = nMaxCycles;
    }
    
    /**
     * Set the minimum MSE.
     * The net is trained till this value is reached or till the
     * maximum number of training cycles is reached. The maximum
     * number of training cycles is set via {@link #setMaxTrainingCycles}.
     * @param nMinError The minimum MSE
     * @return void
     * @exception RemoteException
     */
    public void setMinimumError(double nMinError) throws RemoteException{
        _nMinimumError = nMinError;
    }

    /**
     * Set the learning rate for the net.
     * @param nLearnRate The learning rate as double
     * @return void
     * @exception RemoteException
     */
    public void setLearningRate(double nLearnRate) throws RemoteException{
        _nLearningRate = nLearnRate;
        // The field and the live net are both updated, so the value also survives a later newNet.
        // This requires that _bpn is non-null.
        _bpn.setLearningRate(nLearnRate);        
    }
    
    /** 
     * This method is used to set the momentum parameter of the net.
     * @param nMomentum The momentum parameter
     * @return void
     * @exception RemoteException
     */
    public void setMomentum(double nMomentum) throws RemoteException{
        _nMomentum = nMomentum;
        _bpn.setMomentum(nMomentum);
    }
    
    /**
     * This method is used to get the MSE for the training pattern set reached by
     * the last interruptible training. This means that the MSE is calculated for the
     * specified set of IWorldPoints defined in {@link #setPatternSet(IWorldPoint[])}
     * @return The MSE as double.
     * @exception RemoteException
     */
    public double getError() throws RemoteException{
        return _nError;
    }

    /**
     * Writes the net in jaNet's own format to the named file.
     * @param strFname Name of the file
     * @exception RemoteException
     */
    public void writeNetFile(String strFname) throws RemoteException{
        try (RandomAccessFile out = new RandomAccessFile(strFname, "rw")) {
            out.setLength(0);
            _bpn.writeToFile(out);
        } catch (IOException | BPNException e) {
            System.out.println("Error while writing net: " + e.toString());
        }
    }
}
