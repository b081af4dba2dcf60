/*
 * Starts playback of one file container on an McEffectPlayer: it stops if the player's URL has
 * changed or the task was cancelled, then gives the video decoder an output surface and starts the
 * decoder, then the audio player. When the player has no surface yet, it asks for one and sends
 * event 200002 to the listener instead. The cancelled flag from CancelableRunnable is checked
 * again before each step that changes state.
 */
package com.tencent.tcmediax.tceffectplayer.playtask;

import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.container.FileContainer2;
import com.tencent.tcmediax.tceffectplayer.playback.CancelableRunnable;
import com.tencent.tcmediax.utils.Log;

public class McPlayTask extends CancelableRunnable {
    private static final String TAG = "TCEffect.MC.VOD";

    public final FileContainer2 fileContainer;
    public final McEffectPlayer player;

    public McPlayTask(McEffectPlayer mcEffectPlayer, FileContainer2 fileContainer) {
        this.player = mcEffectPlayer;
        this.fileContainer = fileContainer;
    }

    @Override
    public void run() {
        // Each task carries the container it was built for. If the player's playUrl has changed
        // since then, the task is stale and returns without logging.
        if (!fileContainer.playUrl.equals(player.playUrl)) {
            return;
        }

        if (cancelled) {
            Log.i(TAG, player + " innerStartPlay canceled[1] fileContainer:" + fileContainer + ", mPlayUrl:" + player.playUrl);
            return;
        }

        if (player.surfaceAvailable) {
            if (player.videoMode == TCEffectPlayerConstant.VideoMode.VIDEO_MODE_NONE) {
                if (cancelled) {
                    Log.i(TAG, player + " innerStartPlay canceled[2] fileContainer:" + fileContainer + ", mPlayUrl:" + player.playUrl);
                    return;
                }
                // With no video mode, the decoder renders straight into a new Surface that wraps
                // the player's SurfaceTexture.
                player.videoDecoder.surface = new Surface(player.surfaceTexture);
            } else if (player.renderer != null) {
                if (cancelled) {
                    Log.i(TAG, player + " innerStartPlay canceled[3] fileContainer:" + fileContainer + ", mPlayUrl:" + player.playUrl);
                    return;
                }
                // On every run the renderer is rebuilt for the player's current target, and its
                // surface becomes the decoder's output.
                player.renderer.setRenderTarget(player.renderTarget);
                player.renderer.createRender();
                player.videoDecoder.surface = player.renderer.getSurface();
            }

            if (cancelled) {
                Log.i(TAG, player + " innerStartPlay canceled[4] fileContainer:" + fileContainer + ", mPlayUrl:" + player.playUrl);
                return;
            }

            player.videoDecoder.config = player.options;
            int videoResult = player.videoDecoder.start(fileContainer);
            // A negative video result returns before audio is started, so sound never starts on
            // its own; an audio failure is only logged.
            if (videoResult < 0) {
                Log.e(TAG, "VideoPlayer start failed : " + videoResult);
                return;
            }

            int audioResult = player.audioPlayer.start(fileContainer);
            if (audioResult < 0) {
                Log.e(TAG, "AudioPlayer start failed : " + audioResult);
            }
        } else {
            McEffectPlayer.requestSurface(player, true);
            if (player.listener != null) {
                player.listener.onPlayEvent(player, 200002, null);
            }
        }
    }
}
