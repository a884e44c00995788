package edu.selbevo.netgen.ann;

/**
 * Regularization which puts a penalty to the fitness function of the network. This regularization
 * method prunes the required connections.
 */
public class RegularizationConnection extends Regularization {
    /**
     * Parameters of the regularization
     * <ul>
     * <li>reg1[0] = Parameter 1 of the regularization technique
     * <li>reg1[1] = min value of param
     * <li>reg1[2] = max value of param
     * </ul>
     */
    protected double[] reg1 = { 1.0, 0.0, 1.0 };

    /**
     * Parameters of the regularization
     * <ul>
     * <li>reg2[0] = Parameter 2 of the regularization technique
     * <li>reg2[1] = min value of param
     * <li>reg2[2] = max value of param
     * </ul>
     */
    protected double[] reg2 = { 0.0, 0.0, 1.0 };

    /**
     * Number of connections, its penalty term is multiplied by Parameter reg2.
     */
    protected double connections = 0.0;

    /**
     * Set Parameter 1 of regularization
     * 
     * @param reg
     *            regularization value to set
     * @return null : If param is not set<br>
     *         TRUE : If param is set.
     */
    public Boolean setParamReg1(Double reg) {
        Boolean set = null;
        // Both bounds are exclusive, so the limits 0.0 and 1.0 themselves are rejected. A null
        // argument throws NullPointerException on unboxing.
        if (reg > this.reg1[1] && reg < reg1[2]) {
            this.reg1[0] = reg;
            set = new Boolean(true);
        }
        // Callers must test for null, not Boolean.FALSE. A rejected value never yields false.
        return set;
    }

    /**
     * Get Parameter 1 of regularization
     * 
     * @return current parameter 1 of regularization
     */
    public Double getParamReg1() {
        return new Double(this.reg1[0]);
    }

    /**
     * Get Parameter 1 range of regularization
     * 
     * @return Range of paramter 1
     */
    public Double[] getRangeReg1() {
        Double[] value = new Double[2];
        value[0] = new Double(this.reg1[1]);
        value[1] = new Double(this.reg1[2]);
        return value;
    }

    /**
     * Set Parameter 2 of regularization
     * 
     * @param reg
     *            regularization value to set
     * @return null : If param is not set<br>
     *         TRUE : If param is set.
     */
    public Boolean setParamReg2(Double reg) {
        Boolean set = null;
        // Both bounds are exclusive as well. Note that the default reg2[0] of 0.0 could not be set
        // back through this method.
        if (reg > this.reg2[1] && reg < reg2[2]) {
            this.reg2[0] = reg;
            set = new Boolean(true);
        }
        return set;
    }

    /**
     * Get Parameter 2 of regularization
     * 
     * @return current parameter 2 of regularization
     */
    public Double getParamReg2() {
        return new Double(this.reg2[0]);
    }

    /**
     * Get Parameter 2 range of regularization
     * 
     * @return Range of paramter 2
     */
    public Double[] getRangeReg2() {
        Double[] value = new Double[2];
        value[0] = new Double(this.reg2[1]);
        value[1] = new Double(this.reg2[2]);
        return value;
    }

    public Boolean setParamConnections(Double c) {
        Boolean set = null;
        // Only strictly positive counts are accepted, so connections can never be reset to 0 once
        // set.
        if (c > 0) {
            this.connections = c;
            set = new Boolean(true);
        }
        return set;

    }

    public Double getParamConnections() {
        return new Double(this.connections);
    }

    public double getRegFitness(double f) {
        // The result is reg1*f + reg2/(1+connections). With the defaults 1, 0, 0 it returns f
        // unchanged. For example, f=0.2, reg1=0.5, reg2=0.4, connections=3 gives 0.1 + 0.1 = 0.2.
        return (reg1[0] * f + reg2[0] * (1 / (1 + connections)));
    }
}
