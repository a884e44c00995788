/*
 * Trains a feed-forward network in batch mode with resilient propagation. Each cycle sums the
 * error gradient over every unmarked pattern, then gives each connected weight its own step size,
 * which grows while the gradient keeps its sign and shrinks when the sign flips. train() drives
 * the cycle: a forward pass per pattern, then initBackwardCycle and backward fill deltavek, and
 * createSMatrix adds up sMatrix. After that, createDeltaMatrix, createChangeWeightMatrix,
 * createWeightMatrix, makeTemps and resetSMatrix update the weights and move this cycle's values
 * into the Temp matrices. The square matrices are indexed by node, with the bias at 0 followed by
 * the input, hidden and output nodes, and init must have succeeded before train because it
 * allocates every array.
 */
package edu.selbevo.netgen.ann;

import java.util.Vector;

/**
 * Rprop Trainings algorithm for Feed Forward nets. <br>
 * Implementation of Rprop-algorithm
 */
public class Rprop extends Training {

    /**
     * Connection topology taken from the net in init; isConnection(row, col) decides which cells
     * every matrix loop reads or writes.
     */
    protected ConnectionMatrix conMatrix;
    /**
     * Weights as they stood at the start of the current cycle; createWeightMatrix adds the new
     * change to these, and makeTemps refreshes them afterwards.
     */
    private WeightMatrix weightMatrixTemp;
    /**
     * Per connection: sMatrix is the gradient summed over the patterns, deltaMatrix is the step
     * size and changeWeightMatrix is the change last applied. Each Temp twin holds the previous
     * cycle's value, which the sign comparisons need.
     */
    private double[][] changeWeightMatrix, changeWeightMatrixTemp, sMatrix, sMatrixTemp,
            deltaMatrix, deltaMatrixTemp;
    /**
     * Per-node vectors from the latest forward and backward pass for a single pattern.
     */
    private double[] outputvek, netvek, deltavek;

    public Rprop() {
        super();
        // createDeltaMatrix reads params[0] as the shrink factor and params[1] as the growth
        // factor, so this order must be kept.
        this.params = new TrainingParam[3];
        this.params[0] = new TrainingParam(Double.class);
        this.params[0].setDescription("nMinus");
        this.params[0].setValues(new Double(0.5), new Double(0.0), new Double(1.0));
        this.params[1] = new TrainingParam(Double.class);
        this.params[1].setDescription("nPlus");
        this.params[1].setValues(new Double(1.2), new Double(1.0), new Double(2.0));
        this.params[2] = new TrainingParam(Double.class);
        this.params[2].setDescription("delta");
        this.params[2].setValues(new Double(1.0), new Double(0.0), new Double(1.0));
    }

    /**
     * Returns which Net can be used with this training.
     * 
     * @return the feed forward net type
     */
    public int getValidNetType() {
        // Must be the type of FeedForwardNet, since train() casts nn to that class.
        return NeuralNet.FEEDFORWARD;
    }

    public boolean init(NeuralNet nn, PatternSet trainingSet) {
        boolean fit = false;

        // Any other net type is refused and leaves every array unallocated; train depends on this
        // and casts nn to FeedForwardNet.
        if (nn instanceof FeedForwardNet) {
            this.nn = nn;
            this.trainingSet = trainingSet;
            this.conMatrix = this.nn.getConMatrix();
            // One row and one column per node plus the bias, e.g. 2 inputs, 3 hidden and 1 output
            // give width 7.
            this.matrixWidth = this.nn.getIn() + this.nn.getHidden() + this.nn.getOut() + 1; // Matrixbreite
            this.weightMatrixTemp = new WeightMatrix(this.nn.getWeightMatrix());
            this.sMatrix = new double[this.matrixWidth][this.matrixWidth];
            this.sMatrixTemp = new double[this.matrixWidth][this.matrixWidth];
            this.changeWeightMatrix = new double[this.matrixWidth][this.matrixWidth];
            this.changeWeightMatrixTemp = new double[this.matrixWidth][this.matrixWidth];
            this.deltaMatrix = new double[this.matrixWidth][this.matrixWidth];
            this.deltaMatrixTemp = new double[this.matrixWidth][this.matrixWidth];
            for (int i = 0; i < matrixWidth; i++) {
                for (int j = 0; j < matrixWidth; j++) {
                    // A previous step of 0.1 becomes the first real step size: in the first cycle
                    // sMatrixTemp is 0, so createDeltaMatrix copies this value unchanged.
                    this.deltaMatrixTemp[i][j] = 0.1;
                    this.sMatrixTemp[i][j] = 0.0;
                    this.changeWeightMatrixTemp[i][j] = 0.0;
                }
            }

            this.outputvek = new double[this.matrixWidth]; // Vektor fuer
            // Output
            this.netvek = new double[this.matrixWidth]; // Vektor fuer
            // Input summen
            this.deltavek = new double[this.matrixWidth]; // Vektor fuer
            // Output

            fit = true;
        }
        return fit;
    }

    // DeltaVektor der Outputknoten wird erstellt
    private void initBackwardCycle(int curPatNr) {

        // Deltavektor wird erstellt
        for (int z = 0; z < this.matrixWidth; z++) {
            // Marks each node as not yet computed; backward compares against exactly this value to
            // decide whether a node still needs its delta.
            this.deltavek[z] = Double.longBitsToDouble(1);
        }

        // Output nodes occupy the last columns, so k minus (1 + in + hidden) gives the target
        // column; with width 7, node 6 reads target 0. The delta is f'(output) times (target minus
        // output).
        for (int k = (1 + nn.getIn() + nn.getHidden()); k < this.matrixWidth; k++) {
            this.deltavek[k] = this.nn.getActFunctions()[k].actFunctionDerivation(outputvek[k])
                    * (trainingSet.getOutPatternArray()[curPatNr][k
                            - (1 + nn.getIn() + nn.getHidden())] - this.outputvek[k]);
        }
    }

    // Errors für jedes Gewicht werden berechnet die einen Hidden oder
    // Inputknoten
    // als Startknoten haben
    private void backwardCycle() {

        // Only hidden nodes are started here; output deltas already exist, and the recursion in
        // backward reaches any hidden successor that is still marked.
        for (int i = 1 + this.nn.getIn(); i < 1 + nn.getIn() + nn.getHidden(); i++) {
            backward(i);
        }
    }

    private void backward(int node) {

        double sum = 0.0;

        // The marker check makes each node's delta computed once per pattern, even when several
        // predecessors reach it.
        if (this.deltavek[node] == Double.longBitsToDouble(1)) {

            double connectionTemp[][] = new double[2][this.matrixWidth];
            int j = 0;
            // alle Knoten danachgeschalten werden durchlaufen
            for (int col = 0; col < this.matrixWidth; col++) {
                // ist Connection vorhanden?
                if (conMatrix.isConnection(node, col)) {
                    // col wird abgespeichert, da spaeter noch das Gewicht
                    // noetig ist
                    connectionTemp[0][j] = col;
                    connectionTemp[1][j] = this.nn.getWeightMatrix().getWeight(node, col);
                    j++;

                    // wenn ein nachgeschalteter Knoten nicht besucht wurde
                    if (deltavek[col] == Double.longBitsToDouble(1)) {
                        // A successor's delta must exist before it is summed below, so unvisited
                        // successors are handled first, depth first.
                        backward(col);
                    }
                }
            }

            for (int k = 0; k < j; k++) {
                // Node indices were stored as doubles next to their weights and are cast back
                // here.
                sum += this.deltavek[(int) connectionTemp[0][k]] * connectionTemp[1][k];
            }

            this.deltavek[node] = this.nn.getActFunctions()[node]
                    .actFunctionDerivation(outputvek[node]) * sum;
            // A node with no outgoing connection, or one flagged in the connection matrix markers,
            // takes no part in propagating error.
            if (j == 0 || (conMatrix.getMarkers() != null && conMatrix.getMarkers()[node])) {
                this.deltavek[node] = 0.0;
            }
        }
    }

    // Wichtungsgradienten werden in der S Matrix summiert
    private void createSMatrix() {

        for (int row = 0; row < this.matrixWidth; row++) {
            for (int col = 0; col < this.matrixWidth; col++) {
                if (conMatrix.isConnection(row, col)) {
                    // Since delta is f' times (target minus output), minus output times delta is
                    // the error gradient for this weight; it is summed over all patterns of the
                    // cycle.
                    this.sMatrix[row][col] += this.outputvek[row] * -this.deltavek[col];
                }
            }
        }
    }

    private void makeTemps() {

        for (int row = 0; row < this.matrixWidth; row++) {
            for (int col = 0; col < this.matrixWidth; col++) {
                // Runs after createWeightMatrix, so the Temp values describe the cycle just
                // finished and backtracking in the next cycle reverts the right change.
                if (this.conMatrix.isConnection(row, col)) {
                    this.weightMatrixTemp.setWeight(row, col, this.nn.getWeightMatrix().getWeight(
                            row, col));
                    this.deltaMatrixTemp[row][col] = this.deltaMatrix[row][col];
                    this.sMatrixTemp[row][col] = this.sMatrix[row][col];
                    this.changeWeightMatrixTemp[row][col] = this.changeWeightMatrix[row][col];
                }
            }
        }
    }

    // S Matrix wird zurueckgesetzt
    private void resetSMatrix() {
        // Clears every cell so the next cycle's gradient sum starts from zero.
        for (int row = 0; row < this.matrixWidth; row++) {
            for (int col = 0; col < this.matrixWidth; col++) {
                this.sMatrix[row][col] = 0.0;
            }
        }
    }

    private void createDeltaMatrix() {
        for (int row = 0; row < this.matrixWidth; row++) {
            for (int col = 0; col < this.matrixWidth; col++) {
                if (this.conMatrix.isConnection(row, col)) {
                    // Same gradient sign twice: step times nPlus, then clamped to the range
                    // 0.000001 to 50; with the defaults, 0.1 becomes 0.12.
                    if ((this.sMatrixTemp[row][col] * this.sMatrix[row][col]) > 0.0) {
                        this.deltaMatrix[row][col] = this.deltaMatrixTemp[row][col]
                                * getDoubleValue(this.params[1].getValue());
                        if ((this.deltaMatrixTemp[row][col] * getDoubleValue(this.params[1]
                                .getValue())) > 50.0) {
                            this.deltaMatrix[row][col] = 50;
                        }
                        if ((this.deltaMatrixTemp[row][col] * getDoubleValue(this.params[1]
                                .getValue())) < 0.000001) {
                            this.deltaMatrix[row][col] = 0.000001;
                        }

                    }
                    // Sign flipped: step times nMinus with the same clamp; with the default, 0.1
                    // becomes 0.05.
                    if ((this.sMatrixTemp[row][col] * this.sMatrix[row][col]) < 0.0) {
                        this.deltaMatrix[row][col] = this.deltaMatrixTemp[row][col]
                                * getDoubleValue(this.params[0].getValue());
                        if ((this.deltaMatrixTemp[row][col] * getDoubleValue(this.params[0]
                                .getValue())) > 50.0) {
                            this.deltaMatrix[row][col] = 50;
                        }
                        if ((this.deltaMatrixTemp[row][col] * getDoubleValue(this.params[0]
                                .getValue())) < 0.000001) {
                            this.deltaMatrix[row][col] = 0.000001;
                        }

                    }
                    // A zero product, as in the first cycle or right after a backtrack, keeps the
                    // previous step.
                    if ((this.sMatrixTemp[row][col] * this.sMatrix[row][col]) == 0.0) {
                        this.deltaMatrix[row][col] = this.deltaMatrixTemp[row][col];
                    }
                }
            }
        }
    }

    private void createChangeWeightMatrix() {
        for (int row = 0; row < this.matrixWidth; row++) {
            for (int col = 0; col < this.matrixWidth; col++) {
                if (this.conMatrix.isConnection(row, col)) {
                    // Moves against the sign of the gradient by the step size; this must run after
                    // createDeltaMatrix because the branch below zeroes sMatrix.
                    if (((this.sMatrixTemp[row][col] * this.sMatrix[row][col]) > 0.0)
                            && (this.sMatrix[row][col] > 0.0)) {
                        this.changeWeightMatrix[row][col] = -this.deltaMatrix[row][col];
                    } else if (((this.sMatrixTemp[row][col] * this.sMatrix[row][col]) > 0.0)
                            && (this.sMatrix[row][col] < 0.0)) {
                        this.changeWeightMatrix[row][col] = this.deltaMatrix[row][col];
                    } else if ((this.sMatrixTemp[row][col] * this.sMatrix[row][col]) < 0.0) {
                        // On a sign flip the previous change is undone. Zeroing the gradient makes
                        // the next cycle's product zero, so that cycle keeps its step and moves by
                        // sign alone.
                        this.changeWeightMatrix[row][col] = -this.changeWeightMatrixTemp[row][col];
                        this.sMatrix[row][col] = 0.0;
                    } else {

                        // A zero gradient leaves the weight where it is.
                        this.changeWeightMatrix[row][col] = 0.0;
                        if (this.sMatrix[row][col] > 0.0) {
                            this.changeWeightMatrix[row][col] = -1.0 * this.deltaMatrix[row][col];
                        }
                        if (this.sMatrix[row][col] < 0.0) {
                            this.changeWeightMatrix[row][col] = this.deltaMatrix[row][col];
                        }
                    }
                }
            }
        }
    }

    private void createWeightMatrix() {

        for (int row = 0; row < this.matrixWidth; row++) {
            for (int col = 0; col < this.matrixWidth; col++) {
                if (this.conMatrix.isConnection(row, col)) {
                    // Adds to the start-of-cycle weights, which match the net's weights here
                    // because makeTemps copied them at the end of the previous cycle.
                    this.nn.getWeightMatrix().setWeight(
                            row,
                            col,
                            (this.weightMatrixTemp.getWeight(row, col))
                                    + this.changeWeightMatrix[row][col]);
                }
            }
        }
    }

    /**
     * Start Rprop-Training
     * 
     * @param progEventSource
     *            Train Progress Event gets fired through progEventSource
     * @return number of training cycles
     */
    public int train(ANN progEventSource) {

        FP fp = new FP((FeedForwardNet) this.nn, trainingSet);
        int trainingCycles = 0;
        double oldfit = 1.0;
        // Keeps running until a positive cycle limit is reached, or, when the stop error is
        // positive, until the fitness falls below it. Because oldfit starts at 1.0, a stop error
        // above 1.0 ends training before the first cycle.
        while ((((progEventSource.getMaxTrainingCycles() <= 0) || (progEventSource
                .getMaxTrainingCycles() != trainingCycles)) && (!(progEventSource.getStopError() > 0.0) || !(progEventSource
                .getStopError() > oldfit)))) {

            if ((progEventSource != null) && (progEventSource.getMaxTrainingCycles() > 0)) {
                // Percent done is truncated: cycle 25 of 200 reports 12.
                progEventSource.notifyProgressEventTargets((int) (((double) trainingCycles / (double) progEventSource
                        .getMaxTrainingCycles()) * 100.0));
            }

            for (int curPatNr = 0; curPatNr < trainingSet.getSize(); curPatNr++) {
                // Marked patterns are excluded from the gradient sum.
                if (!trainingSet.isMarker(curPatNr)) {

                    // ********Make a Ffoward cycle
                    Vector zeile = fp.forw(curPatNr);

                    // outputVector
                    this.outputvek = (double[]) zeile.elementAt(0);

                    // netVector
                    this.netvek = (double[]) zeile.elementAt(1);

                    // ********Make a Backward cycle
                    // ********Insert Delta-Vector
                    initBackwardCycle(curPatNr);

                    this.backwardCycle();

                    this.createSMatrix(); // Wichtungsgradienten werden
                    // Summiert
                }

            }
            // The order is required: the step sizes come first, then the changes, then the new
            // weights, and only after that the snapshot and the reset.
            this.createDeltaMatrix(); // Delta Matrix wird errechnet
            this.createChangeWeightMatrix();
            this.createWeightMatrix(); // Wichtungen werden gesetzt

            this.makeTemps();
            this.resetSMatrix(); // S Matrix wird zurueckgesetzt

            // Fitness is read after the weights changed, so the loop test sees this cycle's
            // result.
            oldfit = progEventSource.getFitness();
            trainingCycles++;
        }

        return trainingCycles;
    }

    private final double getDoubleValue(Object value) {
        // Throws ClassCastException if a parameter value is not a Double; the constructor declares
        // all three as Double.
        return ((Double) value).doubleValue();
    }

}
