/*
 * Starts playback of a file container through an EffectPlayer's vodPlayer once a surface exists.
 * It gives up if the player's URL has changed, the task was cancelled or vodPlayer is missing.
 * Otherwise it attaches either a new Surface on the SurfaceTexture or the renderer's surface,
 * registers the player for callbacks, sets looping and the remaining loops, and starts playback by
 * URL. Without a surface, it requests one and sends event 200002 instead.
 */
package com.tencent.tcmediax.tceffectplayer.playtask;

import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.container.FileContainer2;
import com.tencent.tcmediax.tceffectplayer.playback.CancelableRunnable;
import com.tencent.tcmediax.utils.Log;

public class VodStartTask extends CancelableRunnable {
    private static final String TAG = "TCEffect.MP.VOD.MC";

    public final FileContainer2 fileContainer;
    public final EffectPlayer player;

    public VodStartTask(EffectPlayer player, FileContainer2 fileContainer) {
        this.player = player;
        this.fileContainer = fileContainer;
    }

    @Override
    public void run() {
        // The task is stale if another URL has been requested since it was queued.
        if (!fileContainer.playUrl.equals(player.playUrl)) {
            Log.i(TAG, player + " [VOD] innerStartPlayForVOD playInfo not match! mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
            return;
        }

        if (cancelled) {
            Log.i(TAG, player + " [VOD] innerStartPlayForVOD canceled[1] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
            return;
        }

        if (player.surfaceAvailable) {
            // A missing vodPlayer ends the run before any surface is created.
            if (player.vodPlayer == null) {
                Log.i(TAG, player + " [VOD] innerStartPlayForVOD bad vod player");
                return;
            }

            if (player.videoMode == TCEffectPlayerConstant.VideoMode.VIDEO_MODE_NONE) {
                Log.i(TAG, player + " [VOD] innerStartPlayForVOD SurfaceAvailable for VIDEO_MODE_NONE");
                if (cancelled) {
                    Log.i(TAG, player + " [VOD] innerStartPlayForVOD canceled[2] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
                    return;
                }
                player.vodPlayer.setSurface(new Surface(player.surfaceTexture));
            } else if (player.renderer != null) {
                // The render is rebuilt only when the target has changed. The cancel check comes
                // after this step, so a cancel during it still stops the run before the surface is
                // handed over.
                if (player.renderer.renderTarget != player.renderTarget) {
                    Log.i(TAG, player + " [VOD] innerStartPlayForVOD SurfaceAvailable for Render renderCreate");
                    player.renderer.setRenderTarget(player.renderTarget);
                    player.renderer.createRender();
                }

                if (cancelled) {
                    Log.i(TAG, player + " [VOD] innerStartPlayForVOD canceled[3] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
                    return;
                }

                Log.i(TAG, player + " [VOD] innerStartPlayForVOD SurfaceAvailable for Render setSurface");
                player.vodPlayer.setSurface(player.renderer.getSurface());
            }

            if (cancelled) {
                Log.i(TAG, player + " [VOD] innerStartPlayForVOD canceled[4] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer);
                return;
            }

            player.vodPlayer.setPlayListener(player);
            // Same loop rule as the MC path: loopCount 2 loops with remainLoopCount 1, loopCount 1
            // plays once with 0, and any count of 0 or less gives 2147483646.
            player.vodPlayer.setLoop(player.loopCount != 1);
            // A non-positive loop count means looping (almost) without end
            player.remainLoopCount = player.loopCount <= 0 ? 2147483646 : player.loopCount - 1;
            player.vodPlayer.startPlay(fileContainer.playUrl);
            Log.i(TAG, player + " [VOD] innerStartPlayForVOD SurfaceAvailable VOD startPlay finish with loopCount:" + player.loopCount);
        } else {
            // No surface yet: request one and, if a listener is set, send it event 200002.
            EffectPlayer.requestSurface(player, true);
            Log.i(TAG, player + " [VOD] innerStartPlayForVOD Surface not available,so need surface : " + player.listener);
            if (player.listener != null) {
                player.listener.onPlayEvent(player, 200002, null);
            }
        }
    }
}
