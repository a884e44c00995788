package edu.selbevo.netgen.ann;

import java.io.Serializable;
import java.util.Vector;

/**
 * Some administrative calculates with respect to the Forward-Propagation.
 *
 */
public class FP implements Serializable
{
    /**
     * A standard feedforward network.
     */
    private FeedForwardNet ffn;
    /**
     * AF for each neuron.
     */
    private ActFunction[] actFunction;

    /**
     * Shared with the net from the constructor, so marker changes made on the net are seen at the
     * next forward pass.
     */
    protected ConnectionMatrix conMatrix;

    private WeightMatrix weightMatrix;
    /**
     * Calculated outputs of all processing units.
     */
    protected double[] outputvek;

    /**
     * Net inputs of all processing units.
     */
    private double[] netvek;

    /**
     * The whole result matrix matrix_i_j = output by pattern "i" by neuron "j".
     */
    private double[][] resultMatrix;

    /**
     * Number of neurons including the bias.
     */
    private int matrixWidth = 0;

    private PatternSet calculationSet;

    /**
     *
     * @param ffn
     * @param calculationSet
     */
    public FP(FeedForwardNet ffn, PatternSet calculationSet)
    {
        this.ffn = ffn;
        this.conMatrix = ffn.getConMatrix();
        this.calculationSet = calculationSet;
        // Bias plus all neurons. This must equal the connection matrix dimension, or isConnection
        // rejects indices that are out of range.
        this.matrixWidth = ffn.getIn() + ffn.getOut() + ffn.getHidden() + 1;
        // initialize lookup arrays
        this.weightMatrix = ffn.getWeightMatrix();
        this.actFunction = ffn.getActFunctions();
        this.outputvek = new double[matrixWidth];
        this.netvek = new double[matrixWidth];
        // result matrixMax
        this.resultMatrix = new double[calculationSet.getSize()][ffn.getOut()];
    }

    /**
     * Returns the result matrixMax generated after a forward step.
     *
     * @return result matrixMax by generating a pattern set.
     * @see #forwardStep()
     */
    public double[][] getResultMatrix()
    {
        return this.resultMatrix;
    }

    /**
     * Calculates the output of a neuron, calculating missing outputs of its
     * predecessors recursively.
     *
     * @param neuron
     */
    public void forward(int neuron)
    {
        // The value from longBitsToDouble(1) marks an output as not yet computed. Only a neuron
        // still carrying it is evaluated, so each neuron is computed once per cycle.
        if (this.outputvek[neuron] == Double.longBitsToDouble(1)) //flag will be set if output is calculated
        {
            int count = 0;
            // Row 0 holds predecessor indices stored as doubles, and row 1 holds their weights.
            // count gives how many columns are in use.
            double[][] n = new double[2][matrixWidth];// n= neighbours to be calculated
            for (int i = 0; i < matrixWidth; i++) //get all neighbours and calc their outputs
            {
                if ((conMatrix.isConnection(i, neuron)))
                {
                    n[0][count] = i;
                    n[1][count] = weightMatrix.getWeight(i, neuron);
                    count++;
                    if (this.outputvek[i] == Double.longBitsToDouble(1)) // if neuron has not a processed output, do an recursive forward step
                    {
                        // Recursion goes depth-first over predecessors. The depth grows with the
                        // length of the longest forward chain.
                        forward(i);
                    }
                }
            }
            double netinput = 0; //sum of weights and outputs
            for (int i = 0; i < count; i++)
            {
                netinput = netinput + this.outputvek[(int) n[0][i]] * n[1][i];
            }
            this.outputvek[neuron] = actFunction[neuron].actFunction(netinput); //set the output of the current neuron with summe of weights * outputs
            this.netvek[neuron] = netinput;
            // A neuron with no visible predecessor, or one that is marked broken, outputs 0,
            // whatever its activation function returned.
            if ((count == 0) || this.conMatrix.getMarkers() != null && this.conMatrix.getMarkers()[neuron])
            {
                this.outputvek[neuron] = 0.0;
            }
        }
    }

    /**
     * Init all necessary data structures for a fast forward propagation. This
     * call is necessary for each forward cycle of one pattern. The
     * function forwardCycle() does the rest of preparing forward calculation. 
     * @param pattern index of pattern calculated in next forwardCycle call.
     * @see #forwardCycle()
     * @see #forw(int)
     */
    protected void initForwardCycle(int pattern)
    {
        // reset every neuron
        for (int i = 0; i < matrixWidth; i++)
        {
            // Every output is reset to the not-computed flag so that forward() recomputes it for
            // the new pattern.
            outputvek[i] = Double.longBitsToDouble(1); //set flag for forward propagation
        }
        for (int i = 3; i < matrixWidth; i++)
        {
        	// The loop starts at 3, not 0.
        	netvek[i] = Double.longBitsToDouble(1); //set flag for forward propagation
        }
        // bias (1.0)
        outputvek[0] = 1.0;
        netvek[0] = 1.0;
        // set all pattern values of input neurons and prepare them
        for (int i = 1; i < 1 + ffn.getIn(); i++)
        {
            // Input neuron i reads column i - 1 of the pattern, because index 0 of the neuron
            // layout is the bias.
            this.outputvek[i] = this.actFunction[i].actFunction(calculationSet
                .getInPatternArray()[pattern][i - 1]);
            this.netvek[i] = calculationSet
            .getInPatternArray()[pattern][i - 1];
            // if input neuron is broken:..
            if ((conMatrix.getMarkers() != null) && (conMatrix.getMarkers()[i]))
            {
                this.outputvek[i] = 0.0;
                this.netvek[i] = 0.0;
            }
        }
    }

    /**
     * Calculates one step of the forward propagation. It must be initialized with
     * initForwardCycle() call, otherwise results are not correct. This call is
     * necessary for each forward cycle of one pattern.
     * @see #initForwardCycle(int)
     * @see #forw(int)
     */
    protected void forwardCycle()
    {
        // Only hidden and output neurons are driven here. The bias and inputs were set in
        // initForwardCycle, so calling this without it reuses stale values.
        for (int i = 1 + ffn.getIn(); i < matrixWidth; i++)
        {
            forward(i);
        }
    }

    /**
     * Should only be called for execution of a pattern set. After this call the
     * results are saved in the resultMatrixMax. The pattern set for
     * calculation is set in the constructor. This call is
     * equivalent to:<br>
     * <code>
     * for (int pe = 0; pe < calculationSet.getSize(); pe++)<br>
     * {<br>
     *     initForwardCycle(pe);<br>
     *     forwardCycle();<br>
     *     for (int res = 1 + ffn.getIn() + ffn.getHidden(); res < matrixWidth; res++)<br>
     *         resultMatrix[pe][res - (1 + ffn.getIn() + ffn.getHidden())] = outputvek[res];<br>
     * }<br>
     * </code>
     * @see #forw(int)
     * @see You must init your Feed Forward Network before:
     *      FeedForwardNet.initNet(ActFunction[] av, ActFunction[] ai, ActFunction[] ao, int nettype)
     *      FeedForwardNet.initNet(ConnectionMatrix cm, WeightMatrix wm, boolean[] broken, ActFunction[] af)
     */
    protected void forwardStep()
    {
        for (int pe = 0; pe < calculationSet.getSize(); pe++)
        {
            initForwardCycle(pe);    
            forwardCycle();
            // save all output values of output neurons
            for (int res = 1 + ffn.getIn() + ffn.getHidden(); res < matrixWidth; res++)
            {
                resultMatrix[pe][res - (1 + ffn.getIn() + ffn.getHidden())] = outputvek[res];
            }
        }
    }

    /**
     * When called, the outputs for this pattern of the calculation pattern
     * set will be calculated. The results are returned as a Vector.
     *
     * @param pattern The position of the pattern in the calculation set.
     * @return Vector of two double[]. The first entry is the outputvek, the second is the
     * netvek.
     */
    protected Vector forw(int pattern)
    {
    	Vector result = new Vector();
        initForwardCycle(pattern);
        forwardCycle();
        // The two arrays are the live internal buffers, so the next cycle overwrites the contents
        // of this Vector.
        result.addElement(outputvek);
        result.addElement(netvek);
        return result;
    }

    private double sqr(double x)
    {
        return x * x;
    }
}
