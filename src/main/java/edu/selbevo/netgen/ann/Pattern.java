package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * Representing a pattern to be processed by the neural net. 
 *
 */
public class Pattern implements Serializable
{
    /**
     * The values of this patters. Does not differ between input and output.
     */
    private double[] values;

    /**
     * Creates a new pattern as a copy of an other pattern.
     */
    public Pattern(Pattern pattern)
    {
        this.values = new double[pattern.getSize()];
        // The new pattern gets its own array, so changes to the source pattern afterwards are not
        // seen here.
        System.arraycopy(pattern.getValues(), 0, this.values, 0, values.length);
    }

    /**
     * Initializes a new pattern of length size.
     */
    public Pattern(int size)
    {
        this.values = new double[size];
    }

    /**
     * Creates a new pattern from an array of values. Length does not matter.
     */
    public Pattern(double[] values)
    {
        super();
        this.values = new double[values.length];
        System.arraycopy(values, 0, this.values, 0, this.values.length);
    }

    /**
     * The length of the pattern.
     */
    public int getSize()
    {
        return this.values.length;
    }

    /**
     * Returns the value of a certain position in the pattern.
     */
    public double getValue(int pos)
    {
        return values[pos];
    }

    /**
     * Returns all values of the pattern.
     */
    public double[] getValues()
    {
        // The internal array is returned directly, so callers that change it change the pattern.
        return this.values;
    }

    /**
     * Sets a single value of a pattern.
     */
    public void setValue(int pos, double value)
    {
        this.values[pos] = value;
    }

    /** @see java.lang.Object#toString() */
    public String toString()
    {
        String ret = "[";
        for (int i = 0; i < values.length; i++)
        {
            ret += (values[i]);
            if (i < values.length - 1)
            {
                ret += ", ";
            }
        }
        ret += "]";
        return ret;
    }
}
