/*
 * Exposes the call feature as a singleton ICallService whose members each forward to the
 * implementation returned by getService(). No state is kept here, so every call reaches whatever
 * service getService() returns at that moment. emptyService() supplies a fallback implementation.
 */
package com.lanlatix.weparty.module.call

import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.media.MediaSession
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import floatdata.FloatData

object CallModule : BaseDynamicModule<ICallService>(ICallService::class), ICallService {

    override fun getFeatureName(): String = "call"

    /**
     * A getter rather than a stored value, so the session is read from the service on every
     * access.
     */
    override val session: MediaSession?
        get() = getService().session

    override fun clearCallState() {
        return getService().clearCallState()
    }

    override fun createFloatView(data: FloatData): BaseFloatView? {
        return getService().createFloatView(data)
    }

    /**
     * Fallback implementation: getService, session and createFloatView return null, and
     * clearCallState, minimizeCall and restoreCall do nothing.
     */
    override fun emptyService(): ICallService {
        return object : ICallService {
            override fun getService(): ICallService? {
                return null
            }

            override val session: MediaSession?
                get() = null

            override fun clearCallState() {
                // no-op
            }

            override fun createFloatView(data: FloatData): BaseFloatView? {
                return null
            }

            override fun minimizeCall() {}

            override fun restoreCall() { }
        }
    }


    override fun minimizeCall() {
        return getService().minimizeCall()
    }

    override fun restoreCall() {
        return getService().restoreCall()
    }
}
