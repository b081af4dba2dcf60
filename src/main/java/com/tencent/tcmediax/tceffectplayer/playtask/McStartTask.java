/*
 * Restarts an EffectPlayer's McPlayer for one file container once the player has a surface. After
 * the same staleness and cancel checks as the other start tasks, it picks an output surface: a new
 * Surface on the SurfaceTexture, or the renderer's surface. It then copies options and loop count,
 * stops the McPlayer, swaps in a new SurfaceVideoDecoder and AudioPlayer, and starts video and
 * then audio. With no surface available, it requests one and sends event 200002 instead.
 */
package com.tencent.tcmediax.tceffectplayer.playtask;

import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.container.FileContainer2;
import com.tencent.tcmediax.tceffectplayer.mediacodec.AudioPlayer;
import com.tencent.tcmediax.tceffectplayer.mediacodec.McPlayer;
import com.tencent.tcmediax.tceffectplayer.mediacodec.SurfaceVideoDecoder;
import com.tencent.tcmediax.tceffectplayer.playback.CancelableRunnable;
import com.tencent.tcmediax.utils.Log;

public class McStartTask extends CancelableRunnable {
    private static final String TAG = "TCEffect.MP.VOD.MC";
    private static final String MC_PLAYER_TAG = "TCEffect.MCPlayer";

    public final FileContainer2 fileContainer;
    public final EffectPlayer player;

    public McStartTask(EffectPlayer player, FileContainer2 fileContainer) {
        this.player = player;
        this.fileContainer = fileContainer;
    }

    @Override
    public void run() {
        // The task is stale if the player has switched to another URL since it was queued.
        if (!fileContainer.playUrl.equals(player.playUrl)) {
            Log.i(TAG, player + " [MC] innerStartPlayForMC playInfo not match! mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
            return;
        }

        if (cancelled) {
            Log.i(TAG, player + " [MC] innerStartPlayForMC canceled[1] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
            return;
        }

        if (player.surfaceAvailable) {
            Log.i(TAG, player + " [MC] innerStartPlayForMC SurfaceAvailable MC startPlay start " + player.mcPlayer);
            // The McPlayer is read once into a local, so every later step works on the same
            // instance.
            McPlayer mcPlayer = player.mcPlayer;
            if (mcPlayer == null) {
                Log.i(TAG, player + " [MC] innerStartPlayForMC bad MCPlayer");
                return;
            }

            // Holds the surface replaced in VIDEO_MODE_NONE so it can be released after the
            // restart; on the renderer path it stays null.
            Surface previousSurface = null;
            if (player.videoMode == TCEffectPlayerConstant.VideoMode.VIDEO_MODE_NONE) {
                Log.i(TAG, player + " [MC] innerStartPlayForMC SurfaceAvailable for VIDEO_MODE_NONE " + mcPlayer);
                if (cancelled) {
                    Log.i(TAG, player + " [MC] innerStartPlayForMC canceled[2] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
                    return;
                }
                previousSurface = mcPlayer.surface;
                mcPlayer.surface = new Surface(player.surfaceTexture);
                if (mcPlayer.videoDecoder != null) {
                    // The current decoder is also pointed at the new surface, although stop()
                    // below replaces that decoder.
                    mcPlayer.videoDecoder.surface = mcPlayer.surface;
                }
            } else if (player.renderer != null) {
                // The render is rebuilt only when the target has changed, so repeated starts on
                // the same target keep the existing render and its surface.
                if (player.renderer.renderTarget != player.renderTarget) {
                    Log.i(TAG, player + " [MC] innerStartPlayForMC SurfaceAvailable for Render renderCreate " + mcPlayer);
                    player.renderer.setRenderTarget(player.renderTarget);
                    player.renderer.createRender();
                }

                if (cancelled) {
                    Log.i(TAG, player + " [MC] innerStartPlayForMC canceled[3] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
                    return;
                }
                mcPlayer.setSurface(player.renderer.getSurface());
            }

            Log.i(TAG, player + " [MC] innerStartPlayForMC SurfaceAvailable for Render setSurface " + mcPlayer);

            if (cancelled) {
                Log.i(TAG, player + " [MC] innerStartPlayForMC canceled[4] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
                return;
            }

            mcPlayer.options = player.options;
            if (mcPlayer.videoDecoder != null) {
                mcPlayer.videoDecoder.config = mcPlayer.config;
            }
            mcPlayer.setLoopCount(player.loopCount);
            // Restart the MC player with fresh video decoder and audio player
            mcPlayer.stop();
            // The old surface is released only after stop(), and only if a different surface took
            // its place. The surface the new decoder will use is therefore never released here.
            if (previousSurface != null && previousSurface != mcPlayer.surface) {
                previousSurface.release();
            }
            int videoResult;
            FileContainer2 innerState = fileContainer;
            Log.i(MC_PLAYER_TAG, mcPlayer + " start fileContainer:" + innerState.playUrl);
            // Each restart builds a new decoder and audio player. The config has to be copied onto
            // the new decoder, because the earlier assignment went to the old one.
            mcPlayer.videoDecoder = new SurfaceVideoDecoder();
            mcPlayer.videoDecoder.config = mcPlayer.config;
            mcPlayer.audioPlayer = new AudioPlayer();
            // Looping, volume and surface are applied again from the McPlayer's own fields so the
            // new components receive them.
            mcPlayer.setLooping(mcPlayer.looping);
            mcPlayer.setVolume(mcPlayer.volume);
            if (mcPlayer.surface != null) {
                mcPlayer.setSurface(mcPlayer.surface);
            }
            // Audio starts only if video succeeded. When audioPlayer is null, only a warning is
            // logged, and an audio failure never undoes the video start.
            videoResult = mcPlayer.videoDecoder.start(innerState);
            if (videoResult < 0) {
                Log.e(MC_PLAYER_TAG, mcPlayer + " MCPlayer VideoDecoder start failed with : " + videoResult);
            } else if (mcPlayer.audioPlayer != null) {
                int audioResult = mcPlayer.audioPlayer.start(innerState);
                if (audioResult < 0) {
                    Log.w(MC_PLAYER_TAG, mcPlayer + " MCPlayer AudioPlayer start failed with : " + audioResult);
                }
            } else {
                Log.w(MC_PLAYER_TAG, mcPlayer + " MCPlayer AudioPlayer start failed because stop already");
            }


            // A video failure is logged a second time, at the EffectPlayer level, before
            // returning. An audio failure still lets the method reach the finish log.
            if (videoResult < 0) {
                Log.e(TAG, player + " [MC] innerStartPlayForMC VideoPlayer start failed : " + videoResult + " with:" + mcPlayer);
                return;
            }
            Log.i(TAG, player + " [MC] innerStartPlayForMC SurfaceAvailable MC startPlay finish with loopCount:" + player.loopCount + " for " + mcPlayer);
        } else {
            // No surface yet: request one, send event 200002 to the listener if one is set, and
            // start nothing.
            EffectPlayer.requestSurface(player, true);
            Log.i(TAG, player + " [MC] innerStartPlayForMC Surface not available,so need surface : " + player.listener);
            if (player.listener != null) {
                player.listener.onPlayEvent(player, 200002, null);
            }
        }
    }
}
