package edu.selbevo.netgen.ann;

import java.util.EventObject;

/**
 * Events thrown by an ongoing learning process to register learn control events like start learning
 * or stop learning.
 */
public class TrainingEvent extends EventObject {
    /**
     * Event indicates the creation of a learn thread.
     */
    public static final int TRAINING_INITIALIZED = 100;

    /**
     * Event indicates the beginning of the learning process.
     */
    public static final int TRAINING_STARTED = 101;

    /**
     * Event indicates that the learn thread is stoped.
     */
    public static final int TRAINING_STOPED = 102;

    private ANN source;

    private int msgID;

    private long date;

    /**
     * The cast makes any source other than an ANN throw ClassCastException, even though
     * EventObject accepts any object.
     */
    public TrainingEvent(Object o, int id) {
        super(o);

        source = (ANN) o;
        msgID = id;
        // The timestamp is the construction time in milliseconds, not the moment of delivery.
        date = System.currentTimeMillis();
    }

    public long getDate() {
        return date;
    }

    /**
     * Returns one of the TRAINING_* constants, although the constructor accepts any int.
     */
    public int getEventMsg() {
        return msgID;
    }
}
