package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * Representation of a Connection Matrix, which can hold all
 * possible connections between neurons of a Neural Net. This
 * class offers the possibility to work with a connection matrix
 * and provide some functionality.
 *
 */
public class ConnectionMatrix implements Serializable
{
    /**
     * Creates no connections at all.
     */
    public static final int CREATE_NONE = 200;
    /**
     * This value is used by default. It connects input -> hidden -> output
     * and the bias to all hidden and output neurons.
     */
    public static final int CREATE_THREE_LAYER = 201;
    /**
     * Connects the bias and all input and hidden neurons with all following
     * hidden and output neurons.
     */
    public static final int CREATE_FULL = 202;
    /**
     * Connects the bias fully and every other forward connection at random.
     */
    public static final int CREATE_RANDOM = 203;
    /**
     * Connects only the bias to all hidden and output neurons.
     */
    public static final int CREATE_BIAS_ONLY = 204;
    /**
     * Here a connection is defined, true means the connection exists, false it
     * does not.
     */
    protected boolean[][] connections;
    /**
     * Holds an array of boolean markers, which marks neurons as "broken". A
     * broken neuron has the same effect as the condition: No connection to the
     * neuron exists.
     */
    protected boolean[] markers = null;
    /**
     * The number of input neurons for a neural net.
     */
    protected int input;
    /**
     * The number of hidden neurons for a neural net.
     */
    protected int hidden;
    /**
     * The number of output neurons for a neural net.
     */
    protected int output;
    /**
     * The connection style of this class. See the constant definition field.
     */
    protected int connectionStyle = CREATE_THREE_LAYER;

    /**
     * Creates a new connection matrix for 0 input, 0 hidden and 0 output
     * neurons, initialized with CREATE THREE LAYER.
     */
    public ConnectionMatrix()
    {
        // Every dimension is zero, so the matrix is 1x1 and holds only the bias row and column;
        // the three-layer style therefore sets nothing.
        this(0, 0, 0, CREATE_THREE_LAYER);
    }

    /**
     * Creates a new connection matrix from the specifications of cm.
     *
     * @param cm
     */
    public ConnectionMatrix(ConnectionMatrix cm)
    {
        // The copy is square and sized from the source matrix, so input, hidden and output are
        // copied separately below and are not recomputed from the array length.
        this.connections = new boolean[cm.connections.length][cm.connections.length];
        // consistent arrays
        for (int i = 0; i < connections.length; i++)
        {
            // A fresh row is filled for each index, so later changes to either matrix do not reach
            // the other.
            System.arraycopy(cm.connections[i], 0, connections[i], 0, connections.length);
        }
        // When the source has no markers, this copy keeps markers null, which means no neuron
        // counts as broken.
        if (cm.markers != null)
        {
            markers = new boolean[cm.markers.length];
            System.arraycopy(cm.markers, 0, markers, 0, markers.length);
        }
        this.input = cm.input;
        this.hidden = cm.hidden;
        this.output = cm.output;
        this.connectionStyle = cm.connectionStyle;
    }

    /**
     * Creates a new connection matrix for (input + hidden + output) neurons,
     * and 1 bias neuron with the given connection style.
     *
     * @param input
     * @param hidden
     * @param output
     * @param style the connection style of the matrix
     * @see #CREATE_THREE_LAYER
     * @see #CREATE_FULL
     * @see #CREATE_RANDOM
     */
    public ConnectionMatrix(int input, int hidden, int output, int style)
    {
        this.input = input;
        this.hidden = hidden;
        this.output = output;
        // Index 0 is the bias, then the input, hidden and output neurons in that order. For
        // example, 2 input, 3 hidden and 1 output give a 7x7 matrix.
        this.connections = new boolean[1 + this.input + hidden + this.output][1 + this.input + hidden + this.output];
        markers = null;
        // The style is applied on top of an all-false matrix. Calling setConnectionStyle again
        // later adds connections and never removes any.
        setConnectionStyle(style);
    }

    /**
     * Specifies the connection style on this ConnectionMatrix. This can only be
     * done, if the square NxN matrix, which presents all connections for all
     * neurons is initialized.
     *
     * @param style
     * @see #CREATE_THREE_LAYER
     * @see #CREATE_FULL
     */
    public void setConnectionStyle(int style) throws IllegalArgumentException
    {
        if (this.connections != null)
        {
            switch (style)
            {
            case CREATE_THREE_LAYER:
                connectForwardThreeLayer();
                break;
            case CREATE_RANDOM:
                connectForwardRandom();
                break;
            case CREATE_FULL:
                connectForwardFull();
                break;
            case CREATE_BIAS_ONLY:
                // The upper bound size() + 1 equals connections.length, so the bias reaches every
                // hidden and output neuron and no input neuron.
                for (int i = 1 + input; i < size() + 1; i++)
                    connections[0][i] = true;
                break;
            case CREATE_NONE:
                break;
            default:
                // An unknown style throws before connectionStyle is stored, so the previous style
                // value is kept.
                throw new IllegalArgumentException();
            }
            this.connectionStyle = style;
        }
    }

    /**
     * Returns this ConnectionMatrix style.
     * @see #CREATE_THREE_LAYER
     * @see #CREATE_FULL
     * @return The ConnectionStyle defined in this class.
     */
    public int getConnectionStyle()
    {
        return this.connectionStyle;
    }

    /**
     * Returns the number of neurons without the bias. This will typically be
     * (input + hidden + output).
     *
     * @return (input + hidden + output).
     */
    public int size()
    {
        int ret = 0;
        if (connections != null)
            ret = connections.length - 1;
        return ret;
    }

    /**
     * Sets the connection from node "i" to the node "j". If the connection
     * already exists, nothing happens.
     *
     * @param i node A
     * @param j node B
     */
    public void setConnection(int i, int j)
    {
        if (connections != null)
        {
            // Out-of-range indices are ignored without an error. Negative indices pass this check
            // and reach the array access.
            if ((connections.length > i) && (connections.length > j))
            {
                connections[i][j] = true;
            }
        }
    }

    /**
     * Returns true, if a connection from node "i" to node "j" exists.
     *
     * @param i node A
     * @param j node B
     * @return "a connection exists from i->j"
     */
    public boolean isConnection(int i, int j)
    {
        boolean ret = false;
        if (connections != null)
        {
            if ((connections.length > i) && (connections.length > j))
            {
                // A marker on either end hides the connection while leaving the stored bit
                // unchanged. markers must be at least as long as connections, which setMarkers
                // enforces.
                if ((markers == null) || ((markers[i] == false)
                        && (markers[j] == false)))
                {
                    ret = connections[i][j];
                }
            }
        }
        return ret;
    }

    /**
     * Returns true, if a connection to node "i" exists. It does not check for
     * some forward propagation, it is sufficient that only one neuron sends a
     * signal to "i".
     *
     * @param i node
     * @return "a connection exists to i"
     */
    public boolean isAnyConnection(int i)
    {
        boolean ret = false;
        if (connections != null)
        {
            if (connections.length > i)
            {
                // Starting at 1 leaves out the bias, so a neuron fed only by the bias reports no
                // connection.
                for (int j = 1; j < connections.length; j++)
                {
                    if (isConnection(j, i))
                    {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Counts the number of connections in the net, excluding those of the bias.
     *
     * @return int the number of connections.
     */
    public int countConnections()
    {
        int count = 0;
        for (int i = 1; i < connections.length; i++)
        {
            for (int j = 1; j < connections.length; j++)
            {
                if (this.connections[i][j])
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Set the marker array to the Connection Matrix. Have a look at the documentation of markers.
     * Markers must have the same size as the Connection Matrix, otherwise an IllegalArgumentException
     * will be thrown.
     * @param m the markers
     */
    public void setMarkers(boolean m[]) throws IllegalArgumentException
    {
        // A null m causes a NullPointerException here instead of the IllegalArgumentException. The
        // array is stored by reference, so later changes made by the caller take effect.
        if ((connections != null) && (connections.length == m.length))
        {
            markers = m;
        } else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Reset the markers.
     */
    public void resetMarkers()
    {
        markers = null;
    }

    /**
     * Returns the array of markers.
     * @return marker array
     */
    public boolean[] getMarkers()
    {
        return markers;
    }

    /**
     * Makes the matrix a forward matrix. That means if "i >= j",
     * connections[i][j] is set to "false", otherwise the net might be
     * recurrent. The bias is connected to all hidden and output neurons.
     */
    public void checkForward()
    {
        if (connections != null)
        {
            // The bias loop runs before the cleanup loops, but the cleanup starts at index 1, so
            // row 0 is never cleared.
            int val = 1 + input + hidden + output;
            // bias
            for (int i = 1 + input; i < val; i++)
            {
                connections[0][i] = true;
            }

            // irrelevant connections (remove them)
            for (int i = 1; i < val; i++)
            {
                for (int j = 1; j < val; j++)
                {
                    // Connections on the diagonal and backward connections are removed, which
                    // leaves only i < j, so every connection points forward in index order.
                    if (i >= j)
                    {
                        connections[i][j] = false;
                    }
                }
            }

            // input neurons receive no connection
            for (int i = 1; i < val; i++)
            {
                // Columns 1..input are cleared so that no neuron feeds an input neuron.
                for (int j = 1; j < 1 + input; j++)
                {
                    connections[i][j] = false;
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("Connection Matrix:\n\nConnection Style:");
        if (this.connections != null)
        {
            switch (this.connectionStyle)
            {
                case CREATE_THREE_LAYER:
                    sb.append("Three Layer FeedForward\n");
                    break;
                case CREATE_FULL:
                    sb.append("Full Connected FeedForward\n");
                    break;
                case CREATE_RANDOM:
                    sb.append("Random Connected FeedForward\n");
                    break;
                // CREATE_NONE and CREATE_BIAS_ONLY have no label and print as unknown.
                default:
                    sb.append("unknown\n");
                    break;
            }
            for (int i = 0; i < this.connections.length; i++)
            {
                if (i == 0)
                {
                    sb.append("B(" + i + ")\t");
                } else if (i < 1 + this.input)
                {
                    sb.append("I(" + i + ")\t");
                } else if (i < 1 + this.input + this.hidden)
                {
                    sb.append("H(" + i + ")\t");
                } else
                {
                    sb.append("O(" + i + ")\t");
                }
                for (int j = 0; j < this.connections.length; j++)
                {
                    if (this.connections[i][j])
                    {
                        sb.append("1  ");
                    } else
                    {
                        sb.append("0  ");
                    }
                }
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /* ------------------------------------------------ */
    /* ------------ MODIFIERS       ------------------- */
    /* ------------------------------------------------ */
    /**
     * Connects the bias and all input and hidden neurons with all following
     * hidden and output neurons.
     */
    private void connectForwardFull()
    {
        if (this.connections != null)
        {
            int val = 1 + input + hidden + output;
            // bias and input -> hidden and output
            for (int i = 0; i < 1 + input; i++)
            {
                for (int j = 1 + input; j < val; j++)
                {
                    connections[i][j] = true;
                }
            }
            // hidden -> following hidden and output
            for (int i = 1 + input; i < 1 + input + hidden; i++)
            {
                // Starting at j = i + 1 keeps hidden-to-hidden connections forward only, so no
                // cycle can form.
                for (int j = i + 1; j < val; j++)
                {
                    connections[i][j] = true;
                }
            }
        }
    }

    /**
     * Connects the bias fully and every other forward connection with a
     * probability of 0.5.
     */
    private void connectForwardRandom()
    {
        if (this.connections != null)
        {
            int val = 1 + input + hidden + output;
            // bias
            for (int i = 1 + input; i < val; i++)
            {
                connections[0][i] = true;
            }
            // input -> hidden and output
            for (int i = 1; i < 1 + input; i++)
            {
                for (int j = 1 + input; j < val; j++)
                {
                    // Each forward connection is drawn independently with probability 0.5, so the
                    // result differs from call to call.
                    if (Math.random() < 0.5)
                    {
                        connections[i][j] = true;
                    }
                }
            }
            // hidden -> following hidden and output
            for (int i = 1 + input; i < 1 + input + hidden; i++)
            {
                for (int j = i + 1; j < val; j++)
                {
                    if (Math.random() < 0.5)
                    {
                        connections[i][j] = true;
                    }
                }
            }
        }
    }

    /**
     * Creates a three layer net of input -> hidden -> output.
     */
    private void connectForwardThreeLayer()
    {
        if (this.connections != null)
        {
            int val = 1 + input + hidden + output;
            // bias
            for (int i = 1 + input; i < val; i++)
            {
                connections[0][i] = true;
            }
            // input -> hidden
            for (int i = 0; i < 1 + input; i++)
            {
                for (int j = 1 + input; j < 1 + input + hidden; j++)
                {
                    connections[i][j] = true;
                }
            }
            // hidden -> output
            for (int i = 1 + input; i < 1 + input + hidden; i++)
            {
                for (int j = 1 + input + hidden; j < val; j++)
                {
                    connections[i][j] = true;
                }
            }
        }
    }
}
