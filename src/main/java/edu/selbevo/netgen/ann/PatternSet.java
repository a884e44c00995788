package edu.selbevo.netgen.ann;

import java.io.Serializable;

/**
 * A set of input and output values (Patterns) to be learned by an Artificial Neural Network. For
 * each input pattern there has to be a corresponding output pattern.
 */
public class PatternSet implements Serializable {

    /**
     * It is possible to mark a pattern with <b>true </b>. <br>
     * Marked patterns are left out during training.
     */
    private boolean[] patternMarkers;
    private String description = null;
    private Pattern[] inPatterns;
    private Pattern[] outPatterns;

    /**
     * Creates a set contenting no input and no output patterns.
     */
    public PatternSet() {
        this(new Pattern[0], new Pattern[0]);
    }

    /**
     * Creates a patternSet out of an input and output pattern array.
     */
    public PatternSet(Pattern[] i, Pattern[] o) {
        inPatterns = i;
        outPatterns = o;
        // Every marker starts false, so all patterns take part in training. If the two arrays
        // differ in length, getSize() is -1 and the array allocation throws
        // NegativeArraySizeException.
        patternMarkers = new boolean[this.getSize()];
        for (int m = 0; m < this.getSize(); m++) {
            patternMarkers[m] = false;
        }
    }

    /**
     * Creates a patternSet out of an double array of input values and an double array of output
     * values.
     */
    public PatternSet(double[][] i, double[][] o) {
        // A null argument leaves that side unset. getSize() then returns -1, and the marker
        // allocation below fails.
        if (i != null) {
            this.setInPatternArray(i);
        }
        if (o != null) {
            this.setOutPatternArray(o);
        }
        patternMarkers = new boolean[this.getSize()];
        for (int m = 0; m < this.getSize(); m++) {
            patternMarkers[m] = false;
        }
    }

    /**
     * Creates a copy of the given pattern set.
     */
    public PatternSet(PatternSet pSet) {
        // The marker array is copied element by element, so marking patterns in the copy leaves
        // the source untouched. The Pattern objects themselves are shared between both sets.
        this.patternMarkers = new boolean[pSet.patternMarkers.length];
        System.arraycopy(pSet.patternMarkers, 0, this.patternMarkers, 0, this.patternMarkers.length);
        this.description = pSet.description == null ? null : new String(pSet.description);
        // Only the array is new. Both sets reference the same Pattern instances.
        this.inPatterns = new Pattern[pSet.getInPatterns().length];
        System.arraycopy(pSet.getInPatterns(), 0, this.inPatterns, 0, this.inPatterns.length);
        this.outPatterns = new Pattern[pSet.getOutPatterns().length];
        System.arraycopy(pSet.getOutPatterns(), 0, this.outPatterns, 0, this.outPatterns.length);

    }

    /**
     * Sets a description for this pattern set. This may be nice to show up in an interface.
     */
    public void setDescription(String d) {
        description = d;
    }

    /**
     * Returns the description of this pattern set.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the input patterns of this pattern set
     */
    public void setInPatterns(Pattern[] i) {
        // Markers are not resized here. If the new length differs from the marker array,
        // isMarker() returns false for indexes past its end.
        inPatterns = i;
    }

    /**
     * Sets the output patterns of this pattern set
     */
    public void setOutPatterns(Pattern[] o) {
        outPatterns = o;
    }

    /**
     * Returns the input patterns of this pattern set
     */
    public Pattern[] getInPatterns() {
        return inPatterns;
    }

    /**
     * Returns the output patterns of this pattern set
     */
    public Pattern[] getOutPatterns() {
        return outPatterns;
    }

    /**
     * Creates the input patterns out of a double array by calling for every double array element a
     * new pattern.
     */
    public void setInPatternArray(double[][] p) {
        // A null element of p is handed straight to the Pattern constructor. A null p throws
        // NullPointerException on p.length.
        inPatterns = new Pattern[p.length];
        for (int n = 0; n < inPatterns.length; n++) {
            inPatterns[n] = new Pattern(p[n]);
        }
    }

    /**
     * Creates the output patterns out of a double array by calling for every double array element a
     * new pattern.
     */
    public void setOutPatternArray(double[][] p) {
        outPatterns = new Pattern[p.length];
        for (int n = 0; n < outPatterns.length; n++) {
            outPatterns[n] = new Pattern(p[n]);
        }
    }

    /**
     * Returns the input values as a double matrix. A call to the getInPatterns() method is
     * recommended for most applications.
     */
    public double[][] getInPatternArray() {
        double[][] val = null;

        // Returns null for a null or empty set, never an empty matrix.
        if (inPatterns != null && inPatterns.length > 0) {
            // The row width comes from the first pattern, but every row is then replaced by that
            // pattern's own getValues(). Rows may therefore differ in length.
            val = new double[inPatterns.length][inPatterns[0].getSize()];
            for (int n = 0; n < inPatterns.length; n++) {
                val[n] = inPatterns[n].getValues();
            }
            return val;
        } else {
            return val;
        }
    }

    /**
     * Returns the output values as a double matrix. A call to the getOutPatterns() method is
     * recommended for most applications.
     */
    public double[][] getOutPatternArray() {
        double[][] val = null;

        // Returns null for a null or empty set, never an empty matrix.
        if (outPatterns != null && outPatterns.length > 0) {
            val = new double[outPatterns.length][outPatterns[0].getSize()];
            for (int n = 0; n < outPatterns.length; n++) {
                val[n] = outPatterns[n].getValues();
            }
            return val;
        } else {
            return val;
        }
    }

    /**
     * Returns the number of all patterns, or -1 if input and output patterns do not match.
     */
    public int getSize() {
        // -1 marks an inconsistent set: a null array on either side, or unequal lengths, e.g. 4
        // inputs with 3 outputs.
        int i = -1; // Lenght of InVector

        if (inPatterns != null && outPatterns != null && inPatterns.length == outPatterns.length) {
            i = inPatterns.length;
        }
        return i;
    }

    /**
     * Returns all pattern markers.
     */
    public boolean[] getMarkers() {
        // This returns the live array, so writes through it change which patterns are skipped in
        // training.
        return this.patternMarkers;
    }

    /**
     * Returns a marker for one pattern.
     */
    public boolean isMarker(int p) {
        // An index past the marker array counts as unmarked, so that pattern is trained. A
        // negative index still throws.
        if (this.patternMarkers != null && p < this.patternMarkers.length) {
            return this.patternMarkers[p];
        } else {
            return false;
        }

    }

    /**
     * Sets the pattern markers.
     */
    public void setMarkers(boolean[] m) {
        // The array is stored as given and not checked against getSize(). Passing null makes every
        // pattern count as unmarked.
        patternMarkers = m;
    }

    /**
     * Returns the number of unmarked patterns
     */
    public int getUsedPatternNr() {
        int m = 0;
        for (int k = 0; k < this.getSize(); k++) {
            if (!this.isMarker(k)) {
                m++;
            }
        }
        return m;
    }
}
