/*
 * A dot showing the moment message count as a number. Constructing it sends one request, and
 * getMsgCount can be called again to refresh it. A failure or null data leaves the shown value
 * unchanged.
 */
package com.lanlatix.weparty.module.moment.dot

import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NumDot
import com.lanlatix.weparty.module.moment.MomentModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MomentMsgDot(children: ArrayList<Dot> = arrayListOf()) : Dot(children, "MomentMsgDot") {

    init {
        getMsgCount()
    }

    fun getMsgCount() {
        // Each call launches on a new scope, so overlapping calls are neither cancelled nor
        // merged.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val resp = MomentModule.fetchMsgCount()
            if (resp is Result2.Success) {
                resp.data.data?.also {
                    show(NumDot(it.count))
                }
            }
        }
    }
}
