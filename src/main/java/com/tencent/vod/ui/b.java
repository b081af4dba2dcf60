/*
 * Wraps one TXCloudVideoView in a Runnable made by the static factory; run() passes that view to
 * TXCloudVideoView's static method b.
 */
package com.tencent.vod.ui;

final class b implements Runnable {

    private final TXCloudVideoView a;

    /**
     * The constructor is private, so instances come only from the factory a(videoView).
     */
    private b(TXCloudVideoView videoView) {
        this.a = videoView;
    }

    public static Runnable a(TXCloudVideoView videoView) {
        return new b(videoView);
    }

    @Override
    public final void run() {
        TXCloudVideoView.b(this.a);
    }
}
