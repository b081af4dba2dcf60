/*
 * Static release, size, property, start, pause and stop calls taking a d argument. Every body is
 * empty, so each call returns at once without effect.
 */
package app.effect;

import com.tencent.tcmediax.tceffectplayer.k.d;

public final class EffectControls {

    public static void release(d redPlayer) {
    }

    public static void setSize(d redPlayer, int width, int height) {
    }

    public static void setProperty(d redPlayer, int key, String value) {
    }

    public static void start(d redPlayer) {
    }

    public static void pause(d redPlayer) {
    }

    public static void stop(d redPlayer) {
    }
}
