package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * Container for train parameters of an implementation of the trainings interface. Each object in
 * Java has a type. This can be a simple type like String, Double etc. or an Interface or Class.
 * TrainingParameters has also a type determined by this frameworks's client.
 */
public class TrainingParam implements Serializable {

    /**
     * The type of the parameter value.
     */
    protected Class type;

    /**
     * A String needed to describe the reason why this parameter is wanted for this training
     * algorithm.
     */
    protected String desc;

    /**
     * The actual instance of the value.
     */
    protected Object val;

    /**
     * The minimum value of this parameter.
     */
    protected Object minVal;

    /**
     * The maximum value of this parameter.
     */
    protected Object maxVal;

    /**
     * Construct a `TrainingParameter' instance with the type param.
     * 
     * @param type
     *            The type of the value
     */
    public TrainingParam(Class type) {
        // The type is not checked for null. A null type makes every setter below throw
        // NullPointerException.
        this.type = type;
    }

    /**
     * Returns the type of the parameter value.
     */
    public Class getType() {
        return type;
    }

    /**
     * Sets a description for this parameter. This may be saved in text files for later reference.
     */
    public void setDescription(String desc) {
        this.desc = desc;
    }

    /**
     * Get the description
     */
    public String getDescription() {
        return this.desc;
    }

    /**
     * Set the value
     */
    public void setValue(Object val) throws IllegalArgumentException {
        // The value must be non-null and an instance of type, for example a Double for
        // Double.class. Subclasses of type are accepted too.
        if (val != null && type.isInstance(val)) {
            this.val = val;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the value for this parameter.
     */
    public Object getValue() {
        return this.val;
    }

    /**
     * Set the min value
     */
    public void setMinValue(Object minVal) throws IllegalArgumentException {
        // Unlike setValue, a null argument is not tested first. isInstance(null) is false, so null
        // is rejected here as well.
        if (type.isInstance(minVal)) {
            this.minVal = minVal;
        }

        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Get the min value
     */
    public Object getMinValue() {
        return this.minVal;
    }

    /**
     * Set the max value
     */
    public void setMaxValue(Object maxVal) throws IllegalArgumentException {
        if (type.isInstance(maxVal)) {
            this.maxVal = maxVal;
        }

        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Get the max value
     */
    public Object getMaxValue() {
        return this.maxVal;
    }

    /**
     * Values are set in this order. If min or max is rejected, val has already been changed.
     */
    public void setValues(Object val, Object min, Object max) throws IllegalArgumentException {
        // No check is made that val lies between min and max.
        setValue(val);
        setMinValue(min);
        setMaxValue(max);
    }

    public Object[] getValues() {
        // A fresh array holding the live objects: value, min, max.
        return new Object[] { this.val, this.minVal, this.maxVal };
    }

}
