package edu.selbevo.netgen.ann;

import java.util.EventListener;

/**
 * To be able to handle progress messages sent by a currently running training process an class
 * has to implement this inferface.
 */
public interface ProgressListener extends EventListener {
    /**
     * Called from the training loop once per cycle, before that cycle runs, so a slow listener
     * slows training.
     */
    public void progressMade(ProgressEvent e);
}
