package edu.selbevo.netgen.ann;

import java.util.EventObject;

/**
 * An event, thrown by the currently running training process.
 */
public class ProgressEvent extends EventObject {

    /**
     * The percentage of the completion of the training task (0-100 percent).
     */
    private int percent;

    /**
     * percent stays 0 with this constructor.
     */
    public ProgressEvent(Object o) {
        super(o);
    }

    /**
     * The value is stored unchecked. Rprop computes it as trainingCycles / maxCycles * 100,
     * truncated, e.g. 25 of 200 cycles gives 12.
     */
    public ProgressEvent(Object o, int percent) {
        super(o);
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

}
