package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * An instance of this class represents a simple neural network with
 * an input layer, hidden neurons and one output layer.
 *
 */
public abstract class NeuralNet implements Serializable
{
    /**
     * Constants to make a difference between different types of nets.
     */
    public static final int FEEDFORWARD = 101;
    /**
     * Both type constants are plain ints, so nothing checks that a net matches its type.
     */
    public static final int RECURRENT = 102;

    // IN/Hidden/OUT
    /**
     * Describes the number of input neurons of this neural net.
     */
    protected int in;
    
    /**
     * Describes the number of output neurons of this neural net.
     */
    protected int out;
    
    /**
     * Describes the number of hidden neurons of this neural net.
     */
    protected int hidden;

    /** the connection topology of the neural net */
    protected ConnectionMatrix conMatrix;
    
    /** the connection weights of the neural net */
    protected WeightMatrix weightMatrix;
    
    /**the activation functions of the neural net */
    protected ActFunction[] actFuncNeuron;

    /**
     * If you want to handle the net to regard broken neurons you
     * have to activate this modus.
     */
    protected boolean markersModus = false;

    /**
     * Returns a name describing this class for displaying it to a GUI
     * for example.
     */
    public abstract String getDescription();

    /**
     * Sets the number of input neurons of this neural net.
     */
    protected void setIn(int in)
    {
        this.in = in;
    }

    /**
     * Returns the number of input neurons of this neural net.
     *
     * @return Inputneurons
     */
    protected int getIn()
    {
        return in;
    }

    /**
     * Sets the number of hidden neurons of this neural net.
     */
    protected void setHidden(int hidden)
    {
        this.hidden = hidden;
    }

    /**
     * Returns the number of hidden neurons of this neural net.
     *
     * @return Hiddenneurons
     */
    protected int getHidden()
    {
        return hidden;
    }

    /**
     * Sets the number of output neurons of this neural net.
     */
    protected void setOut(int out)
    {
        this.out = out;
    }

    /**
     * Returns the number of output neurons of this neural net.
     *
     * @return Outputneurons
     */
    protected int getOut()
    {
        return this.out;
    }

    /**
     * Returns the connection matrix of this neural net.
     *
     * @return Connection Matrix
     */
    protected ConnectionMatrix getConMatrix()
    {
        return conMatrix;
    }

    /**
     * Sets the connection matrix of this neural net.
     *
     * @param cMat
     */
    protected void setConMatrix(ConnectionMatrix cMat)
    {
        this.conMatrix = cMat;
    }

    /**
     * If you want to handle markers on neurons, marking broken neurons, which should not
     * be calculated in a forward step, activate this.
     *
     * @param set true=modus will be regarded, false=modus will not be regarded.
     *
     * @see FP
     */
    protected void setMarkersModus(boolean set)
    {
        this.markersModus = set;
    }

    /**
     * Returns true, if the marker modus is set.
     *
     * @return true=marker modus will be regarded, otherwise not.
     */
    protected boolean getMarkersModus()
    {
        return this.markersModus;
    }

    /**
     * Returns the weight matrix of this neural net.
     *
     * @return Weight Matrix
     */
    protected WeightMatrix getWeightMatrix()
    {
        return weightMatrix;
    }

    /**
     * Sets the weight matrix of this neural net.
     *
     * @param wMat
     */
    protected void setWeightMatrix(WeightMatrix wMat)
    {
        this.weightMatrix = wMat;
    }

    /**
     * Sets the activation functions of this neural net, one for each neuron.
     *
     * @param actf
     */
    protected void setActFunctions(ActFunction[] actf)
    {
        this.actFuncNeuron = actf;
    }

    /**
     * Returns all activation functions of this neural net.
     *
     * @return all activation functions of the net.
     */
    protected ActFunction[] getActFunctions()
    {
        // The internal array is returned without a copy, and FP holds the same reference.
        return this.actFuncNeuron;
    }
}
