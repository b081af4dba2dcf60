/*
 * Starts URL-based playback through an McEffectPlayer's mcPlayer. After the staleness and cancel
 * checks, it gives mcPlayer an output surface, registers the player as its play listener, sets
 * looping from the loop count and calls startPlay with the container's URL. The remaining loop
 * count is kept on the player in remainLoopCount. Without a surface, it requests one and sends
 * event 200002 instead.
 */
package com.tencent.tcmediax.tceffectplayer.playtask;

import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.container.FileContainer2;
import com.tencent.tcmediax.tceffectplayer.playback.CancelableRunnable;
import com.tencent.tcmediax.utils.Log;

public class McVodPlayTask extends CancelableRunnable {
    private static final String TAG = "TCEffect.MC.VOD";

    public final FileContainer2 fileContainer;
    public final McEffectPlayer player;

    public McVodPlayTask(McEffectPlayer mcEffectPlayer, FileContainer2 fileContainer) {
        this.player = mcEffectPlayer;
        this.fileContainer = fileContainer;
    }

    @Override
    public void run() {
        if (!fileContainer.playUrl.equals(player.playUrl)) {
            Log.i(TAG, "innerStartPlayForVOD playInfo not match! mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer.playUrl);
            return;
        }

        if (cancelled) {
            Log.i(TAG, "innerStartPlayForVOD playInfo cancel[1] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer.playUrl);
            return;
        }

        if (player.surfaceAvailable) {
            if (player.videoMode == TCEffectPlayerConstant.VideoMode.VIDEO_MODE_NONE) {
                Log.i(TAG, "innerStartPlayForVOD SurfaceAvailable for VIDEO_MODE_NONE");
                if (cancelled) {
                    Log.i(TAG, "innerStartPlayForVOD playInfo cancel[2] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer.playUrl);
                    return;
                }
                // mcPlayer is used here without a null check, so it must already exist whenever a
                // surface is available.
                player.mcPlayer.setSurface(new Surface(player.surfaceTexture));
            } else if (player.renderer != null) {
                if (cancelled) {
                    Log.i(TAG, "innerStartPlayForVOD playInfo cancel[3] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer.playUrl);
                    return;
                }

                // The render is recreated only when the target has changed; otherwise the existing
                // renderer surface is reused.
                if (player.renderer.renderTarget != player.renderTarget) {
                    Log.i(TAG, "innerStartPlayForVOD SurfaceAvailable for Render renderCreate");
                    player.renderer.setRenderTarget(player.renderTarget);
                    player.renderer.createRender();
                }

                Log.i(TAG, "innerStartPlayForVOD SurfaceAvailable for Render setSurface");
                player.mcPlayer.setSurface(player.renderer.getSurface());
            }

            if (cancelled) {
                Log.i(TAG, "innerStartPlayForVOD playInfo cancel[4] mPlayUrl:" + player.playUrl + ", fileContainer:" + fileContainer.playUrl);
                return;
            }

            // Registering the player makes it the receiver of mcPlayer's play events.
            player.mcPlayer.setPlayListener(player);
            // Looping is on unless loopCount is 1, and remainLoopCount counts plays after the
            // first. For example, loopCount 3 gives 2, loopCount 1 gives 0, and 0 or -1 give
            // 2147483646, which is one below Integer.MAX_VALUE.
            player.mcPlayer.setLoop(player.loopCount != 1);
            // A non-positive loop count means looping (almost) without end
            player.remainLoopCount = player.loopCount <= 0 ? 2147483646 : player.loopCount - 1;
            // Playback is started from the container's URL string.
            player.mcPlayer.startPlay(fileContainer.playUrl);
            Log.i(TAG, "innerStartPlayForVOD SurfaceAvailable VOD startPlay finish with loopCount:" + player.loopCount + ", remainLoopCount:" + player.remainLoopCount);
        } else {
            McEffectPlayer.requestSurface(player, true);
            Log.i(TAG, "innerStartPlayForVOD Surface not available,so need surface : " + player.listener);
            if (player.listener != null) {
                player.listener.onPlayEvent(player, 200002, null);
            }
        }
    }
}
