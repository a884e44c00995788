package edu.selbevo.netgen.ann;

import java.util.EventListener;

/**
 * To be able to handle training events sent by a training process an class has to implement this
 * inferface.
 */
public interface TrainingListener extends EventListener {
    /**
     * Receives the TRAINING_INITIALIZED, TRAINING_STARTED and TRAINING_STOPED events.
     */
    public void trainingActionPerformed(TrainingEvent e);
}
