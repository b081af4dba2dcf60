// Stand-in for the qgame (VAP) animation player's scale types (com.tencent.qgame.animplayer.util.ScaleType).
package com.tencent.qgame.animplayer.util

import android.widget.ImageView

enum class ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP;

    companion object {
        /** The VAP scale type for an ImageView one; null where VAP has none. */
        fun getScaleTypeBy(type: ImageView.ScaleType): ScaleType? = when (type) {
            ImageView.ScaleType.FIT_XY -> FIT_XY
            ImageView.ScaleType.FIT_CENTER -> FIT_CENTER
            ImageView.ScaleType.CENTER_CROP -> CENTER_CROP
            else -> null
        }
    }
}
