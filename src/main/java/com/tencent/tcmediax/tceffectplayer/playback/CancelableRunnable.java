/*
 * Runnable base with a public cancelled flag that toString includes for logs; subclasses supply
 * run.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

public abstract class CancelableRunnable implements Runnable {

    public boolean cancelled;

    @Override
    public String toString() {
        return "CancelableRunnable@" +
                Integer.toHexString(hashCode()) +
                "[" + cancelled + "]";
    }
}
