/*
 * Wraps one play event so it can be posted as a Runnable; when it runs, it passes event 200003 and
 * the stored extras to the owning player's listener.
 */
package com.tencent.tcmediax.tceffectplayer.playtask;

import android.os.Bundle;

import com.tencent.tcmediax.tceffectplayer.playtask.EffectPlayer.PlayEventSender;

public class PlayEventTask implements Runnable {
    public final Bundle extras;
    public final PlayEventSender handler;

    public PlayEventTask(PlayEventSender handler, Bundle extras) {
        this.handler = handler;
        this.extras = extras;
    }

    @Override
    public void run() {
        EffectPlayer effectPlayer = handler.owner;
        // The listener is not null-checked here, so it must be set before this task runs.
        effectPlayer.listener.onPlayEvent(effectPlayer, 200003, extras);
    }
}
