/*
 * A dot that turns a plain marker on when there are follow messages. Creating it starts a
 * coroutine that loops forever. Every minute it asks MomentModule for the follow count, unless the
 * dot is already shown or followed is true. A positive count shows the dot.
 */
package com.lanlatix.weparty.module.moment.dot

import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.moment.MomentModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MomentFollowDot(children: ArrayList<Dot> = arrayListOf()) : Dot(children, "MomentFollowDot") {

    /**
     * While true the loop sends no requests, but it keeps waking every minute.
     */
    var followed = false

    init {
        // Poll every minute; skip the request while the dot is shown or the user has followed
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            while (true) {
                if (entityLiveData.value?.show == true || followed) {
                    delay(60 * 1000L)
                    continue
                }
                getFollowMsgCount()
                delay(60 * 1000L)
            }
        }
    }

    /**
     * A failure or null data leaves the dot as it is. A count of 0 shows NormalDot(false).
     */
    suspend fun getFollowMsgCount() {
        val resp = MomentModule.fetchFollowMsgCount()
        if (resp is Result2.Success) {
            resp.data.data?.also {
                show(NormalDot(it.count > 0))
            }
        }
    }
}
