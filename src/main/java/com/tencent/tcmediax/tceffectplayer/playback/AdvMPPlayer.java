/*
 * Plays an effect video through an Android MediaPlayer onto a Surface, counts loop repeats itself
 * and relays lifecycle events to the EffectPlayer behind the listener, which must be an
 * EffectPlayer.MPListener because every dispatch method casts it. start(url) creates or resets the
 * MediaPlayer, installs the callbacks and prepares asynchronously. onPrepared starts playback, the
 * first rendering-start info posts dispatchStart, and each completion either restarts or stops. A
 * reported error makes dispatchError detach this player and replay the same url through a
 * VodPlayer, or through a McPlayer when VOD is unsupported.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.ITCEffectPlayListener;
import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectAnimInfo;
import com.tencent.tcmediax.tceffectplayer.mediacodec.McPlayer;
import com.tencent.tcmediax.tceffectplayer.model.VideoInfo;
import com.tencent.tcmediax.tceffectplayer.playtask.EffectPlayer;
import com.tencent.tcmediax.tceffectplayer.playtask.PlayEventTask;
import com.tencent.tcmediax.tceffectplayer.render.Renderer;
import com.tencent.tcmediax.tceffectplayer.util.EffectUtils;
import com.tencent.tcmediax.tceffectplayer.vod.VodPlayer;
import com.tencent.tcmediax.utils.Log;

/**
 * 基于mediaplayer实现的MP动画播放器
 */
public class AdvMPPlayer {

    private static final String TAG = "TCEffect.AdvMPPlayer";
    private static final String MP_LISTENER_TAG = "TCEffect.MP.VOD.MC";

    public Surface surface;
    public MediaPlayer mediaPlayer;
    public int loopCount = 1;
    /**
     * Restarts still owed after the current play. setLoopCount derives it and onCompletion counts
     * it down, while start leaves it untouched, so set the loop count before each start.
     */
    public int remainLoopCount = 0;
    /**
     * dispatchStart, dispatchStop, dispatchError and loop starts are posted here, so they run on
     * the main looper rather than on the MediaPlayer callback path.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer.OnInfoListener onInfoListener = this::onInfo;
    private final MediaPlayer.OnErrorListener onErrorListener = this::onError;
    public boolean pendingRenderStart = true; // 是否正在等待渲染开始
    public boolean playing;
    public boolean muted;
    public Listener listener;
    /**
     * Last reported video size. start zeroes it, so the first non-zero size reported for a new url
     * is never dropped as a duplicate.
     */
    public int videoWidth, videoHeight;

    public AdvMPPlayer() {
        Log.i(TAG, "AdvMP create new " + this);
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, this + " [onInfo] what:" + what + ",extra:" + extra + " for " + mp);
        // pendingRenderStart makes this fire once per start() call. Later rendering-start infos
        // dispatch nothing until start() sets the flag again.
        if (pendingRenderStart && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            playing = true;
            pendingRenderStart = false;
            mainHandler.post(this::dispatchStart);
            return false;
        }
        // 异常
        if (what == 805 && extra == -2147483648) {
            safeStopAndReset();
            reportError("[onInfo] what:" + what + ",extra:" + extra);
        }
        return false;
    }

    private void dispatchStart() {
        if (listener != null) {
            EffectPlayer.MPListener mpListener = (EffectPlayer.MPListener) listener;
            Log.i(MP_LISTENER_TAG, mpListener.player + " [MP] MPListener onStart");
            EffectPlayer player = mpListener.player;
            if (player.playListener != null) {
                AdvMPPlayer mpPlayer = player.mpPlayer;
                if (mpPlayer != null) {
                    VideoInfo videoInfo = player.videoLayout.videoInfo;
                    if (videoInfo != null) {
                        int width = videoInfo.width;
                        int height = videoInfo.height;
                        MediaPlayer mp = mpPlayer.mediaPlayer;
                        // A null player gives 0, and a negative duration is clamped to 0.
                        long duration = mp == null ? 0L : Math.max(mp.getDuration(), 0);
                        TCEffectAnimInfo.MixInfo mixInfo = player.source.animConfig.getMixInfo();
                        TCEffectAnimInfo animInfo = new TCEffectAnimInfo(1, duration, width, height, mixInfo);
                        Log.i(MP_LISTENER_TAG, player + " [MP] MPListener onStart callback animInfo : "
                                + EffectUtils.toLogString(animInfo));
                        // Event 200004 with the anim info goes out only when both mpPlayer and its
                        // videoInfo exist. The 2003 event below is sent whenever playListener is
                        // set.
                        player.playListener.onPlayEvent(player, 200004, EffectUtils.toBundle(animInfo));
                    }
                }
                player.playListener.onPlayEvent(player, 2003, null);
            }
        }
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, this + " [onPrepared] for mp:" + mediaPlayer);
        try {
            if (mediaPlayer != null) {
                // Playback begins as soon as async preparation finishes. A failure here is only
                // logged, so neither an error fallback nor a start event follows.
                mediaPlayer.start();
            }
        } catch (Exception e) {
            Log.d(TAG, this + " [onPrepared] start failed:" + Log.getStackTraceString(e));
        }
    }


    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        // Example: loopCount 3 gives remainLoopCount 2, so onCompletion restarts twice for three
        // plays in all. A loopCount of 0 or any negative value gives Integer.MAX_VALUE - 1.
        this.remainLoopCount = loopCount > 0 ? loopCount - 1 : Integer.MAX_VALUE - 1;
        Log.d(TAG, this + " setLoopCount loopCount:" + loopCount + ", remainLoopCount:" + remainLoopCount);
    }

    @SuppressWarnings("all")
    public void start(String url) {
        Log.i(TAG, this + " AdvMP start:" + url + ",lastMp:" + mediaPlayer);
        // Re-arms the one-shot start dispatch in onInfo for the new url.
        pendingRenderStart = true;
        videoWidth = videoHeight = 0;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            Log.i(TAG, this + " AdvMP start:" + url + ",create new:" + mediaPlayer);
        } else {
            // A reused player is first stopped and reset back to idle, because setDataSource is
            // only accepted in that state.
            safeStopAndReset();
            Log.i(TAG, this + " AdvMP start:" + url + ",reuse last:" + mediaPlayer);
        }
        // muted is read only here, so changing it later does not change the volume of a player
        // that is already running.
        final float volume = muted ? 0 : 1;
        try {
            mediaPlayer.setVolume(volume, volume);
            // If no surface exists yet, setSurface() attaches one to the running player later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnInfoListener(onInfoListener);
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnErrorListener(onErrorListener);
            // The url is captured only so onCompletion can log it.
            mediaPlayer.setOnCompletionListener((mediaPlayer) -> onCompletion(url, mediaPlayer));
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int newWidth, int newHeight) {
                    Log.d(TAG, AdvMPPlayer.this + " [onVideoSizeChanged] newSize:[" + newWidth + "," + newHeight + "], last:[" + videoWidth + "," + videoHeight + "]");
                    // Repeated reports of the same size are ignored.
                    if (videoWidth == newWidth && videoHeight == newHeight) {
                        return;
                    }
                    videoWidth = newWidth;
                    videoHeight = newHeight;
                    if (listener != null) {
                        EffectPlayer.MPListener mpListener = (EffectPlayer.MPListener) listener;
                        Log.i(MP_LISTENER_TAG, mpListener.player + " [MP] MPListener onVideoSizeChange: [" + newWidth + "," + newHeight + "]");
                        EffectPlayer player = mpListener.player;
                        // updateVideoInfo and the size event run only when videoLayout reports a
                        // change. The SizeChangeTask below is posted to the renderer's own handler
                        // whenever a renderer exists.
                        if (player.renderer != null && player.videoLayout.updateSize(newWidth, newHeight)) {
                            if (player.playListener != null && player.videoLayout.videoInfo != null) {
                                Bundle bundle = new Bundle();
                                // Width and height are read back from videoInfo after updateSize,
                                // not taken from the raw callback values.
                                bundle.putInt("EVT_PARAM1", player.videoLayout.videoInfo.width);
                                bundle.putInt("EVT_PARAM2", player.videoLayout.videoInfo.height);
                                player.mainHandler.post(new PlayEventTask(mpListener, bundle));
                            }
                            player.renderer.updateVideoInfo(player.videoLayout.videoInfo);
                        }
                        Renderer renderer = player.renderer;
                        if (renderer != null) {
                            renderer.handler.post(new Renderer.SizeChangeTask(renderer, newWidth, newHeight));
                        }
                    }
                }
            });
            Log.d(TAG, this + " start url:" + url + ", for " + mediaPlayer);
            // All listeners are installed before prepareAsync, so the prepared, info and size
            // callbacks for this url find them in place.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            Log.d(TAG, this + " start finish url:" + url + ", for " + mediaPlayer);
        } catch (Exception e) {
            // Any failure while configuring or preparing goes through reportError, so the fallback
            // player takes over.
            reportError("start error :" + e);
            Log.d(TAG, this + " start finish error:" + Log.getStackTraceString(e) + ",url:" + url + ", for " + mediaPlayer);
        }
    }

    private void onCompletion(String url, MediaPlayer mediaPlayer) {
        Log.d(TAG, this + " [setOnCompletionListener] loopCount:" + loopCount + ", remainLoopCount:" + remainLoopCount + ", for " + mediaPlayer);
        // Example: loopCount 2 sets remainLoopCount to 1. The first completion drops it to 0 and
        // restarts; the second completion finds 0 and calls stop().
        if (remainLoopCount > 0) {
            remainLoopCount--;
            try {
                // The renderer's loop hook is posted to the main looper. start() after completion
                // then plays again from the beginning without preparing again.
                mainHandler.post(this::onLoopStart);
                Log.d(TAG, this + " [setOnCompletionListener] re start for " + mediaPlayer);
                this.mediaPlayer.start();
                Log.d(TAG, this + " [setOnCompletionListener] reset finish with url:" + url + ", for " + mediaPlayer);
            } catch (Exception e) {
                reportError("OnCompletion Error:" + e);
                Log.d(TAG, this + " [setOnCompletionListener] failed with " + Log.getStackTraceString(e));
            }
        } else {
            stop();
        }
    }

    private void onLoopStart() {
        if (listener != null) {
            EffectPlayer.MPListener mpListener = (EffectPlayer.MPListener) listener;
            Log.i(MP_LISTENER_TAG, mpListener.player + " [MP] MPListener onLoopStart");
            Renderer renderer = mpListener.player.renderer;
            if (renderer != null) {
                renderer.onLoopStart();
            }
        }
    }

    public void pause() {
        Log.i(TAG, this + " pause mediaPlayer:" + mediaPlayer);
        // playing changes even when no MediaPlayer exists yet. A failed pause is only logged.
        playing = false;
        if (mediaPlayer == null) {
            return;
        }
        Log.i(TAG, this + " safePause mediaPlayer:" + mediaPlayer);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                Log.d(TAG, this + " safePause " + Log.getStackTraceString(e));
            }
        }
        mainHandler.post(this::onPaused);
    }

    private void onPaused() {
    }

    private void onResumed() {
    }

    public void resume() {
        Log.i(TAG, this + " resume mediaPlayer:" + mediaPlayer);
        // resume uses start(), which continues a paused player. As with pause, the flag changes
        // without a player, and failures are only logged.
        playing = true;
        if (mediaPlayer == null) {
            return;
        }
        Log.i(TAG, this + " safeResume mediaPlayer:" + mediaPlayer);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                Log.d(TAG, this + " safeResume " + Log.getStackTraceString(e));
            }
        }
        mainHandler.post(this::onResumed);
    }

    /**
     * If stop() throws, the exception is only logged and reset() still runs.
     */
    public final void safeStopAndReset() {
        Log.i(TAG, this + " safeStopAndReset mediaPlayer:" + mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }
        try {
            try {
                // stop() throws IllegalStateException when the player is in a state that cannot
                // stop, such as idle. That case is skipped so reset() still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.d(TAG, this + " safeStopAndReset stop skipped for :" + mediaPlayer);
            }
            // reset() returns the player to idle, which the next start() relies on when it reuses
            // this MediaPlayer.
            mediaPlayer.reset();
        } catch (Exception e) {
            Log.d(TAG, this + " safeStopAndReset " + Log.getStackTraceString(e) + " for :" + mediaPlayer);
        } finally {
            Log.i(TAG, this + " safeStopAndReset finish for:" + mediaPlayer);
        }
    }

    public void stop() {
        Log.i(TAG, this + " stop mediaPlayer:" + mediaPlayer);
        // The MediaPlayer is stopped and reset but kept for reuse by the next start().
        // dispatchStop is posted only when a player exists.
        playing = false;
        if (mediaPlayer == null) {
            return;
        }
        safeStopAndReset();
        mainHandler.post(AdvMPPlayer.this::dispatchStop);
    }

    private boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        this.playing = false;
        Log.d(TAG, this + " [onError] what:" + i + ",extra:" + i1 + " for " + mediaPlayer);
        reportError("what:" + i + ",extra:" + i1);
        // Returning true marks the error as handled, so MediaPlayer does not follow up with
        // onCompletion, which would otherwise run the loop or stop logic.
        return true;
    }

    public boolean isIdle() {
        return mediaPlayer == null;
    }

    private void dispatchStop() {
        if (listener != null) {
            EffectPlayer.MPListener mpListener = (EffectPlayer.MPListener) listener;
            Log.i(MP_LISTENER_TAG, mpListener.player + " [MP] MPListener onStop");
            EffectPlayer player = mpListener.player;
            ITCEffectPlayListener playListener = player.playListener;
            if (playListener != null) {
                playListener.onPlayEvent(player, 2006, null);
            }
            Renderer renderer = player.renderer;
            // Both branches release the renderer and clear player.renderer. clear() runs only when
            // the last frame is not kept, so with keepLastFrame the final frame is not cleared.
            if (EffectUtils.isKeepLastFrame(player.config)) {
                if (renderer != null) {
                    renderer.release();
                    player.renderer = null;
                }
            } else if (renderer != null) {
                renderer.clear();
                renderer.release();
                player.renderer = null;
            }
        }
    }

    public void setSurface(Surface surface) {
        Log.i(TAG, this + " setSurface surface:" + surface + ",for:" + mediaPlayer);
        // Stored so the next start() applies it. An existing player switches at once, and null
        // detaches the current surface from it.
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public final void reportError(String reason) {
        // Always posted, so dispatchError runs on the main looper whether the error comes from a
        // MediaPlayer callback or from inside start().
        mainHandler.post(() -> dispatchError(reason));
    }

    private void dispatchError(String reason) {
        if (listener != null) {
            EffectPlayer.MPListener mpListener = (EffectPlayer.MPListener) listener;
            Log.i(MP_LISTENER_TAG, mpListener.player + " [MP] MPListener onError : " + reason);
            EffectPlayer player = mpListener.player;
            AdvMPPlayer mpPlayer = player.mpPlayer;
            // Clearing the listener before stop() makes the posted dispatchStop find no listener.
            // No stop event is sent and the renderer is not released by that path, and the surface
            // is detached from this MediaPlayer.
            mpPlayer.listener = null;
            mpPlayer.setSurface(null);
            player.mpPlayer.stop();
            // 回退到VOD播放，不支持时回退到MediaCodec播放
            if (VodPlayer.isSupported()) {
                Log.i(MP_LISTENER_TAG, player + " MPListener onError can retry VOD, so retry with VOD loopCount:"
                        + player.loopCount);
                player.vodPlayer = new VodPlayer(player.context);
                player.vodPlayer.setAutoPlay(false);
                player.vodPlayer.enableHardwareDecode(false);
                player.vodPlayer.setup();
                player.vodPlayer.setSurface(player.surface);
                player.vodPlayer.setRenderMode(player.renderMode);
                player.vodPlayer.setMute(player.muted);
                player.vodPlayer.setRate(player.rate);
                // VOD loops whenever loopCount is not 1. remainLoopCount follows the setLoopCount
                // formula: 0 or less gives Integer.MAX_VALUE - 1, and 3 gives 2.
                player.vodPlayer.setLoop(player.loopCount != 1);
                int loopCount = player.loopCount;
                player.remainLoopCount = loopCount <= 0 ? Integer.MAX_VALUE - 1 : loopCount - 1;
                player.startVod(player.url);
            } else {
                // Without VOD support, MediaCodec playback takes the same url, mute flag and loop
                // count.
                player.mcPlayer = new McPlayer();
                Log.i(MP_LISTENER_TAG, player + " [MP] MPListener onError can NOT retry VOD, so retry with loopCount:"
                        + player.loopCount + " for MC " + player.mcPlayer);
                player.mcPlayer.setMute(player.muted);
                player.mcPlayer.setLoopCount(player.loopCount);
                player.startMediaCodec(player.url);
            }
        }
    }

    @Override
    public String toString() {
        // The hex identity hash tags each log line with this instance.
        return "AdvMP{" +
                Integer.toHexString(hashCode()) +
                "}";
    }

    /**
     * Marker type only. The dispatch methods cast it to EffectPlayer.MPListener, so any other
     * implementation fails with ClassCastException on the first callback.
     */
    public interface Listener {
    }

}
