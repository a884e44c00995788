package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * All weight values of an artificial neural network are stored in a weight matrix. The matrix has a
 * quadratic size. On the main diagonal are the biases and the other weights. The matrix is used for
 * saving the weight of the ForwardPropagation and the deltas for the BackwardPropagation.
 */
public class WeightMatrix implements Serializable {

    /**
     * The weight matrix itself
     */
    protected double[][] weights;

    /**
     * The number of input neurons.
     */
    protected int input = 0;

    /**
     * The number of hidden neurons.
     */
    protected int hidden = 0;

    /**
     * The number of output neurons.
     */
    protected int output = 0;

    /**
     * Creates an empty weight matrix with width and length 1.
     */
    public WeightMatrix() {
        // With 0,0,0 the matrix is 1x1, holding only the bias cell.
        this(0, 0, 0);
    }

    /**
     * Creates an exact copy of the given WeightMatrix
     */
    public WeightMatrix(WeightMatrix w) {

        // copy Weights
        this.weights = new double[w.weights.length][w.weights.length];
        for (int m = 0; m < this.weights.length; m++) {
            // Copies this.weights.length entries per row, which assumes a square source matrix.
            System.arraycopy(w.weights[m], 0, this.weights[m], 0, this.weights.length);
        }
        this.input = w.input;
        this.hidden = w.hidden;
        this.output = w.output;
    }

    /**
     * Creates a weight matrix suitable for fully connecting i input neurons and one bias neuron
     * with h hidden neurons and o output neurons with each other.<br>
     * The matrix will be contructed as a matrix including all neurons and
     * the bias neuron. The possible weight values of each connection will be saved in
     * the matrix cell of that connection.<br>
     * It will be the size 1+i+h+o. In this matrix block sizes can be determined: On the
     * main diagonal will be the weights of the connections between the bias and the other
     * neurons including the connection bias neuron to bias neuron.
     */
    public WeightMatrix(int i, int h, int o) {
        this.input = i;
        this.hidden = h;
        this.output = o;

        // Bias + Input + hidden + output
        this.weights = new double[1 + this.input + h + this.output][1 + this.input + h + this.output];

        // Every cell starts at the same sentinel Double.longBitsToDouble(1) that getWeight returns
        // for out-of-range cells, until real weights are written.
        for (int m = 0; m < this.weights.length; m++) {
            for (int n = 0; n < this.weights.length; n++) {
                this.weights[m][n] = Double.longBitsToDouble(1);
            }
        }
    }

    /**
     * Sets a value to one of the weight cells
     * 
     * @param row
     *            the row of the matrix cell
     * @param col
     *            the col of the matrix cell
     */
    public void setWeight(int row, int col, double weight) {
        // Out-of-range writes are ignored silently. Negative indexes still throw.
        if (this.weights != null && this.weights.length > row && this.weights.length > col) {
            this.weights[row][col] = weight;
        }
    }

    /**
     * Returns a value of one of the weight cells
     * 
     * @param row
     *            the row of the matrix cell
     * @param col
     *            the col of the matrix cell
     */
    public double getWeight(int row, int col) {
        if (this.weights != null && this.weights.length > row && this.weights.length > col) {
            return this.weights[row][col];
        } else {
            // An out-of-range read returns the sentinel instead of throwing.
            return Double.longBitsToDouble(1);
        }
    }

    /**
     * Fills the whole weight matrix with random values between (-1 and 1).
     * 
     * @param m
     *            connection matrix: weights are only set if there is a connection set in the
     *            corresponding cell of the connection matrix <br>
     *            if m = null then all cells will be filled with random values.
     */
    public void createRandomWeights(ConnectionMatrix m) {
        if (this.weights != null) {
            for (int i = 0; i < this.weights.length; i++) {
                for (int j = 0; j < this.weights.length; j++) {
                    // With a connection matrix, only connected cells change. All others keep their
                    // previous contents.
                    if (m != null) {
                        if (m.isConnection(i, j)) {
                            // Math.random() is in [0,1), so weights fall in [-1,1).
                            this.weights[i][j] = ((Math.random() * 2) - 1);
                        }
                    } else {
                        this.weights[i][j] = ((Math.random() * 2) - 1);
                    }
                }
            }
        }
    }

    /**
     * Returns the size (number of neurons) of the neural net. <br>
     * Since there is only one bias in an ANN the size of a neural net can be calculated by (:
     * matrix.lenght -1).
     */
    public int size() {
        int s = 0;
        if (this.weights != null) {
            // Counts neurons without the bias. For example, i=2, h=3, o=1 gives a width of 7 and a
            // size of 6.
            s = this.weights.length - 1;
        }
        return s;
    }

    /**
     * Prints the matrix to a readable string.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("Weight Matrix:\n\n");
        for (int i = 0; i < this.weights.length; i++) {
            // The row labels follow the index layout: bias at 0, then inputs 1..i, hidden nodes,
            // and outputs last.
            if (i == 0) {
                str.append("B(" + i + ")" + "\t");
            } else if (i < this.input + 1) {
                str.append("I(" + i + ")" + "\t");
            } else if (i < this.input + this.hidden + 1) {
                str.append("H(" + i + ")" + "\t");
            } else {
                str.append("O(" + i + ")" + "\t");
            }
            for (int j = 0; j < this.weights.length; j++) {
                str.append(this.weights[i][j] + "  ");
            }
            str.append("\n");

        }
        return str.toString();
    }
}
