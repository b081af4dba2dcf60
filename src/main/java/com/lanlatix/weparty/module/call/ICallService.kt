/*
 * Contract for the call feature: clear call state, build an optional float view from FloatData,
 * and minimize or restore the call.
 */
package com.lanlatix.weparty.module.call

import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.frame.media.MediaSessionProvider
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import floatdata.FloatData

interface ICallService : ServiceHolder<ICallService>, MediaSessionProvider {

    fun clearCallState()

    fun createFloatView(data: FloatData): BaseFloatView?

    fun minimizeCall()

    fun restoreCall()

}
