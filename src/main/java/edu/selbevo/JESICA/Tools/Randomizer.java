package edu.selbevo.JESICA.Tools;

/**
 * This class is just for convenience, defining some often used random functions.
 *
 * All methods are static !
 * That means you must access them in the form:
 * <pre>
 * <code>Randomizer.random(int height);</code>
 * </pre>
 *
 **/

public class Randomizer {

    Randomizer(){}

    /**
     * Generates a random (positive) integer between zero and a certain number.
     *
     * @param value The maximum value of the random
     * @return A random, positive integer lower than <i>value</i>
     */
    public static int random(int value) {
        // Math.random is in [0,1), so a positive value gives 0..value-1, and 0 gives 0.
        return (int)(Math.random()*value);
    }

    public static double randomDouble(double value) {
        return (Math.random()*value);
    }

    public static int random(int min, int max) {
        // Both ends are inclusive: random(1,6) yields 1..6 because max-min+1 = 6.
        return min+random(max-min+1);
    }

    public static double randomDouble(double min, double max) {
        // min is inclusive and max is exclusive.
        return min+randomDouble(max-min);
    }

    /**
     * gaussian distribution for random values
     */
    public static int randomGauss(int widthIn, int emphasis) {
        double width = widthIn/2.0;
        double x = randomDouble(0, widthIn);
        double y = Math.random();

        // gauss over 0..2*width is at least 1/e, so a rejected y is above 1/e. degauss(y) then
        // lies in (0, width], the left root where gauss equals y.
        if (y>gauss(x, width)) {
            x = degauss(y, width);
            int r = random(2);
            x+=width*r;
        }

        // Moves the peak at x = width onto emphasis. For widthIn 10 and emphasis 2, the peak 5
        // maps to 5-(5-2) = 2.
        double emphasedX = x-(width-emphasis);

        int finalX = (int)Math.round(emphasedX);
        // Wraps by one period of 2*(int)width. For odd widthIn, e.g. 7, that period is 6, not 7.
        if (finalX<0) {
            finalX+=((int)width)*2;
        } else if (finalX>=width*2){
            finalX-=((int)width)*2;
        }
        return finalX;

    }

    public static double degauss(double y, double width) {
        return width*2-width*(1+Math.sqrt(Math.log(1/y)));
    }

    public static double gauss(double x, double width) {
        return Math.exp(-((x/width-1)*(x/width-1)));
    }

};
