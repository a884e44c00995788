package edu.selbevo.netgen.ann;

/**
 * An instance of this class represents a simple neural network of neurons in
 * multiple layers. There is a feedforward neural net, also called a perceptron
 * network. The multilayer perceptron (MLP) is hierarchical structure of
 * sensory units (input units), one or more layers of hidden units and one
 * output units. The activation functions of the neurons are chosen at random
 * from given sets.
 *
 */
public class FeedForwardNet extends NeuralNet
{
    private final String DESCRIPTION = "FeedForwardNet";
    //
    private int nettype;
    /**
     * The actual width/height of the connection and weight matrix
     */
    private int matrixWidth = 0;

    /**
     *  Creates an empty Feed Forward Network, which can be initialized manually.
     */
    public FeedForwardNet()
    {
        super();
        in = 0;
        hidden = 0;
        out = 0;
        conMatrix = new ConnectionMatrix();
        weightMatrix = new WeightMatrix();
        actFuncNeuron = new ActFunction[]
        { new ActFunctionSigmoid() };
    }

    /**
     * Create a multilayer neural network with some descriptions of the
     * structure of the network size. 
     * @param in
     *            = Number of input neurons
     * @param hidden
     *            = Number of hidden neurons
     * @param out
     *            = Number of output neurons
     */
    public FeedForwardNet(int in, int hidden, int out)
    {
        super();
        this.in = in;
        this.out = out;
        this.hidden = hidden;
        // Matrix width
        this.matrixWidth = 1 + in + hidden + out;
    }

    /**
     * Creates the topology, random weights and activation functions of the net.
     *
     * @param hiddenAF activation functions to choose from for hidden neurons
     * @param inputAF activation functions to choose from for input neurons
     * @param outAF activation functions to choose from for output neurons
     * @param connectionStyle the connection style of the matrix
     */
    public boolean initNet(ActFunction[] hiddenAF, ActFunction[] inputAF,
        ActFunction[] outAF, int connectionStyle)
    {
        this.nettype = connectionStyle;
        conMatrix = new ConnectionMatrix(in, hidden, out, connectionStyle);
        weightMatrix = new WeightMatrix(in, hidden, out);
        this.actFuncNeuron = new ActFunction[matrixWidth];
        return createNet(hiddenAF, inputAF, outAF, connectionStyle);
    }

    /**
     * Creates a new Feed Forward Network by setting ConnectionMatrix and
     * WeightMatrix manually.
     * The ActFuncNeuron array must not be null, to know,
     * which activation function to use for the neurons.
     *
     * @param conMatrix
     *            Topology of the net
     * @param weightMatrix
     *            Connection weights
     * @param markerArray
     *            Broken neurons
     * @param actFuncNeuron
     *            All activation functions for each individual neuron.
     */
    public boolean initNet(ConnectionMatrix conMatrix,
        WeightMatrix weightMatrix, boolean[] markerArray,
        ActFunction[] actFuncNeuron)
    {
        boolean ret = false;
        if ((conMatrix != null) && (weightMatrix != null) && (markerArray != null)
            && (actFuncNeuron != null))
        {
            this.conMatrix = conMatrix;
            this.weightMatrix = weightMatrix;
            // setMarkers throws if markerArray is not the same length as the matrix. The counts
            // in, hidden and out are not taken from the supplied matrices.
            conMatrix.setMarkers(markerArray);
            this.actFuncNeuron = actFuncNeuron;
            ret = true;
        }
        return ret;
    }

    /**
     * Returns a name describing this class for displaying it to a GUI
     * for example.
     */
    public String getDescription()
    {
        return DESCRIPTION;
    }

    private boolean createNet(ActFunction[] hiddenAF, ActFunction[] inputAF,
        ActFunction[] outAF, int style)
    {
        boolean ok = false;
        // If any layer is empty, no weights or activation functions are assigned, and
        // actFuncNeuron stays all null.
        if ((in > 0) && (out > 0) && (hidden > 0))
        {
            weightMatrix.createRandomWeights(conMatrix);
            // Markers
            if (this.markersModus)
            {
                // Each neuron but the bias is marked broken with a chance of one half.
                boolean[] mark = new boolean[conMatrix.size() + 1];
                for (int i = 1; i < mark.length; i++)
                {
                    if (Math.random() < 0.5)
                    {
                        mark[i] = true;
                    }
                }
                this.conMatrix.setMarkers(mark);
            }
            // AF
            for (int ii = 1; ii < 1 + in; ii++)
            {
                // A uniform random pick from the given set, always in the range 0..length-1. An
                // empty set throws here.
                int zz = (int) (Math.random() * inputAF.length);
                this.actFuncNeuron[ii] = inputAF[zz]; // AF for each inputneuron
            }
            for (int ii = 1 + in; ii < 1 + in + hidden; ii++)
            {
                int zz = (int) (Math.random() * hiddenAF.length);
                this.actFuncNeuron[ii] = hiddenAF[zz]; // AF for each hidden neuron,
            }
            for (int ii = 1 + in + hidden; ii < matrixWidth; ii++)
            {
                int zz = (int) (Math.random() * outAF.length);
                this.actFuncNeuron[ii] = outAF[zz]; // AF for each output neuron
            }
            ok = true;
        }
        return ok;
    }

    /**
     * A simple way of displaying all relevant data of a Feed Forward Net.
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("Neural Network:\n\n");
        sb.append("Description:\t" + getDescription());
        sb.append("\nInput Neurons:\t" + getIn());
        sb.append("\nHidden Neurons:\t" + getHidden());
        sb.append("\nOutput Neurons:\t" + getOut());
        sb.append("\nMarkers Modus:\t" + this.markersModus + " ("
            + (conMatrix.getMarkers() != null ? conMatrix.getMarkers().length : 0)
            + ")");
        sb.append("\n" + getConMatrix());
        sb.append("\n" + getWeightMatrix());
        return sb.toString();
    }
}
