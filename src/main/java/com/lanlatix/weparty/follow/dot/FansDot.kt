/*
 * FansDot fetches the fans status in a coroutine as soon as it is created. It updates its dot
 * state only when the result is a success, so a failure leaves the state unchanged.
 */
package com.lanlatix.weparty.follow.dot

import resource.Resource
import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot as DotState
import com.lanlatix.weparty.module.follow.FollowModule
import kotlinx.coroutines.launch

class FansDot(children: ArrayList<Dot> = arrayListOf()) : Dot(children, "FansDot") {

    init {
        launch {
            val result = FollowModule.instance.fetchFansStatus()
            if (result is Resource.Success) {
                updateDotState(DotState(result.value))
            }
        }
    }
}
