package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * Regularization is a technique to modify Error-Functions in order to decrease over-fitting. This
 * is done by penalizing complexitiy of the network.
 * 
 * The description "the simpler the better" is not convenient since there is no unique definition of
 * simple. The following definitions can be found in the literature (Bishop MEB 521) :
 * <p>
 * Definition 1. The one with the smallest number of adjustable parameters is the best. (Small
 * number of required connections in the net)
 * </p>
 * <p>
 * Definition 2. The one with the smallest number of nonzero parameters is the best.
 * (Sparsely-connected net)
 * </p>
 * <p>
 * Definition 3. The one with the smallest number of nonlinear parameters is the best. (Number of
 * hidden units)
 * </p>
 * 
 * simplefier reduces the network to the neccesary <b><blockquote>connections. </blockquote></b> <br>
 * weight decay uses the magnitude of an adaptive parameter as a measure of complexity taking small
 * values to correspond to simpler models. <br>
 * etc
 * 
 */
abstract class Regularization implements Serializable {
    /**
     * Receives the raw error or fitness f and returns it with the penalty applied. Subclasses
     * define how the penalty is combined.
     */
    public abstract double getRegFitness(double f);
}
