/*
 * Builds a dot node that, when constructed, launches a coroutine to load the follow list and shows
 * a NormalDot built from that data.
 */
package com.lanlatix.weparty.module.follow.dot

import app.common.Result2
import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.follow.FollowModule
import kotlinx.coroutines.launch

class FansDot(children: ArrayList<Dot> = ArrayList()) : Dot(children, "FansDot") {

    init {
        launch {
            val result = FollowModule.getFollowList()
            // Any non-success result is dropped silently, so no dot is shown for a failed load.
            if (result is Result2.Success) {
                show(NormalDot(result.data))
            }
        }
    }
}
