/*
 * Drives AbstractStackSampler from Choreographer frame callbacks, so each sampling round spans the
 * gap between frames. start registers a callback that, on each frame, stops the running round,
 * then starts a new one and re-posts itself 300 ms later. stop only clears a flag, so the next
 * frame still ends the open round but starts no new one.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.os.Build;
import android.util.Log;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

/**
 * 由帧回调驱动的卡顿采集类
 * 每一帧结束上一轮采样并开始新一轮采样，在API16+版本才支持Choreographer
 */
public final class BlockCollector {
    public AbstractStackSampler stackSampler;
    public Choreographer choreographer;
    public boolean started = false;
    private Choreographer.FrameCallback frameCallback;

    public BlockCollector(AbstractStackSampler stackSampler) {
        this.stackSampler = stackSampler;
    }

    /**
     * Starts to record frame info.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void start() {
        if (started) {
            return;
        }
        started = true;

        // If Choreographer cannot be obtained, e.g. on a thread without a looper, the error is
        // logged, no callback is posted, and started stays true.
        try {
            choreographer = Choreographer.getInstance();
        } catch (Throwable e) {
            Log.e(BlockCollector.class.getSimpleName(), "Choreographer instance created failed : " + e.getMessage());
            choreographer = null;
        }

        if (choreographer != null) {
            choreographer.postFrameCallback(frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    //结束上一轮采样
                    if (stackSampler.isCollecting()) {
                        stackSampler.stopSampling();
                    }

                    // After stop and a new start, a callback still pending from before sees a
                    // different frameCallback and exits, leaving a single chain.
                    if (!started || frameCallback != this) {
                        return;
                    }

                    stackSampler.startSampling();
                    //注册回调
                    choreographer.postFrameCallbackDelayed(this, 300);
                }
            });
        }
    }

    public void stop() {
        started = false;
    }
}
