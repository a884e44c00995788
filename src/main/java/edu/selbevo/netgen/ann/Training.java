package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * Abstract class for new trainings algorithmen.
 * <br>
 * Implementations, which are intended for client usage has to provide a constructor without any
 * parameters setup in which then the information about the needed parameters for this particular
 * training is given. <br>
 * <br>
 * (e.g.: The resilientPropagation class has three parameters number1, number2 and number3: The
 * clients params array has a length of 3 but probalbly no setup of any values has happened.) It is
 * the clients time to associate values for the respective parameters after he has got the
 * information which parameters this implementation needs.
 */
public abstract class Training implements Serializable {

    /**
     * An initialized neural net on which a valid training-class can be applied.
     */
    protected NeuralNet nn;

    /**
     * The ANN bean.
     */
    protected ANN bean;

    /**
     * Holds training parameter in a TrainingParameter array. The array length (parameter number)
     * has to be initialized inside the constructor.
     */
    protected TrainingParam[] params;

    /**
     * Holds the input-output training patterns.
     */
    protected PatternSet trainingSet;

    /**
     * Width of the weight matrix of the current neural net.
     */
    protected int matrixWidth = 0;

    /**
     * Squares the value of a.
     */
    protected double sqr(double a) {
        // Used for squared error terms. There is no overflow guard, so large values give Infinity.
        return a * a;
    }

    /**
     * Sets parameters to the training algorithm.
     * 
     * @param p
     *            the parameters to set.
     * @exception IllegalArgumentException
     *                Will be thrown if given parameter array is not equal to the needed array of
     *                parameters.
     */
    public void setParams(TrainingParam[] p) throws IllegalArgumentException {
        // Only the array length is compared, not the types or the order. A null array or a length
        // mismatch throws, and the old params are kept.
        if (p != null && this.params.length == p.length) {
            // The caller's array is stored, not copied, so later changes to it reach the training
            // run.
            params = p;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns needed parameters. If there are no parameters at all required by this training
     * algorithm a length zero array has to be returned but is not allowed to be null.
     */
    public TrainingParam[] getParams() {
        return params;
    }

    /**
     * Inits training. Unless this method - which accepts a net and an input-output pattern set - is
     * called before the train() call the behaviour is undefined.
     */
    public abstract boolean init(NeuralNet nn, PatternSet trainingSet);

    /**
     * Starts the trainings process.
     * 
     * @param progEventSource
     *            Train Progress Event gets fired through progEventSource
     * @return int Number of needed training cycles
     */
    public abstract int train(ANN progEventSource);

    /**
     * Returns which neural net class can be used with the algorithm. The valid type is passed as an
     * integer.
     */
    public abstract int getValidNetType();
}
