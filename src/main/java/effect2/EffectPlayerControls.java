/*
 * Static operations on a player object covering its resource fetcher, surface and size, video
 * mode, animation view, seeking, click listener, and starting or stopping playback. As written,
 * each method except getPlayerRenderer has an empty body, so a call reads none of its arguments
 * and leaves the player untouched.
 */
package effect2;

import android.graphics.SurfaceTexture;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource;
import com.tencent.tcmediax.tceffectplayer.api.plugin.OnResourceClickListener;
import com.tencent.tcmediax.tceffectplayer.playtask.b;
import com.tencent.tcmediax.tceffectplayer.i.a;

public final class EffectPlayerControls {
    public static void setFetchResource(b player, IFetchResource resource) {}

    /**
     * Always returns null, whatever player is passed, so a caller never receives a renderer here.
     */
    public static a getPlayerRenderer(b player) {
        return null;
    }

    public static void setSurfaceSize(b player, int width, int height) {

    }

    public static void seekTo(b player, long position) {

    }

    public static void setSurface(b player, SurfaceTexture surfaceTexture, int targetWidth, int targetHeight) {

    }

    public static void setVideoMode(b player, TCEffectPlayerConstant.VideoMode mode) {

    }

    public static void setAnimView(b player, TCEffectAnimView animView) {

    }

    public static void startPlayback(b player) {

    }

    public static void stopPlayback(b player) {
    }

    public static void setResourceClickListener(b player, OnResourceClickListener listener) {

    }
}
