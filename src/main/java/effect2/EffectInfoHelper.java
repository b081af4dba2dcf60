/*
 * Static lookups on an effect object; the count is always 0 and the config always null.
 */
package effect2;

import com.tencent.tcmediax.tceffectplayer.playtask.a;
import com.tencent.tcmediax.tceffectplayer.h.c;

public final class EffectInfoHelper {
    public static int getEffectCount(a effect) {
        return 0;
    }

    public static c getEffectConfig(a effect) {
        return null;
    }
}
