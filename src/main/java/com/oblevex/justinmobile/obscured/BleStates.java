package com.oblevex.justinmobile.obscured;

public class BleStates {
    public static enum Proximity {
        NEAR,
        REMOTE
    }

    /**
     * State of RF3 communication.
     */
    public static enum Rf3State {
        /** No active communication. */
        RF3_OFF,
        /** Link establismnet. */
        RF3_INI,
        /** Link is active. */
        RF3_LINK,
        /** timeout during {@link #RF3_INI} or {@link #RF3_LINK}. */
        RF3_LOST
    }

    /** Indicated if any message is queued to be written. */
    public static enum MessageState {
        NO_MESSAGES,
        WITH_MESSAGES
    }
}
