/*
 * Keeps spare NetworkImageView instances for reuse: obtain takes the oldest pooled view or builds
 * a new FIT_XY one, and recycle clears a view's URL and returns it.
 */
package com.lanlatix.weparty.module.gift.effect

import android.view.ViewGroup
import android.widget.ImageView
import com.lanlatix.frame.image.view.NetworkImageView

/**
 * 网络图片视图池，用于复用
 */
class NetworkImageViewPool(
    private val maxSize: Int
) {
    private val pool = mutableListOf<NetworkImageView>()

    fun obtain(parent: ViewGroup): NetworkImageView {
        if (pool.isEmpty()) {
            return NetworkImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }
        return pool.removeAt(0)
    }

    fun recycle(view: NetworkImageView) {
        view.setImageUrl(null)
        // Once maxSize views are held, further recycled views are dropped, so a maxSize of zero
        // pools nothing.
        if (pool.size < maxSize) {
            pool.add(view)
        }
    }
}
