/*
 * Delegates ICallService to CallModule.emptyService() and overrides createFloatView and
 * getService. Its helpers read the call match config and start or stop the keep-foreground
 * service. They also build a MediaOperator that maps media join, leave and status checks onto the
 * call manager.
 */
package com.lanlatix.weparty.call

import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.media.MediaRequest
import com.lanlatix.frame.media.MediaOperator
import com.lanlatix.frame.media.MediaOption
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.call.ICallService
import com.lanlatix.weparty.call.manager.getCallManager
import com.lanlatix.weparty.call.match.manager.getCallMatchManager
import com.lanlatix.weparty.call.match.view.CallMatchOrderData
import com.lanlatix.weparty.call.match.view.CallMatchOrderFloatView
import com.lanlatix.weparty.call.service.KeepForegroundService
import com.lanlatix.weparty.media.MediaType
import floatdata.BaseFloatData
import resource.Resource

/**
 * The call module's service, loaded by CallModule (META-INF/services); the members it does not have (session,
 * clearCallState, minimizeCall, restoreCall) keep CallModule's fallback answers.
 */
class CallServiceImpl : ICallService by CallModule.emptyService() {
    /**
     * Returns entranceVisible from the match config on success; any failure counts as hidden.
     */
    suspend fun isCallMatchShow(): Boolean {
        return when (val res = getCallMatchManager().getMatchConfig()) {
            is Resource.Success -> res.value.entranceVisible
            is Resource.Failure -> false
        }
    }

    fun startKeepForeground() {
        KeepForegroundService.startKeepCallForeground()
    }

    /**
     * Each call builds a new operator with no state of its own; every method reads the call
     * manager at the time it runs, so the room id is the current call id.
     */
    fun getMediaOperator(): MediaOperator {
        return object : MediaOperator {
            override fun currentRoomId(): Long? {
                return getCallManager().getCallId()
            }

            override fun mediaOption(): MediaOption {
                // A 1v1 chat session titled with the call_voice string; it does not leave at once.
                return MediaOption(
                    MediaRequest(
                        MediaType.CHAT_1V1.type,
                        ResourceUtil.getString(R.string.call_voice)
                    ),
                    false
                )
            }

            /**
             * Reports success whatever joinCall does, unless it throws.
             */
            override suspend fun joinMedia(): Resource<Any> {
                getCallManager().joinCall()
                return Resource.Success(Any())
            }

            override suspend fun isMediaActive(): Boolean {
                return getCallManager().isInCall()
            }

            /**
             * Ends the call with reason ENTER_OTHER_MEDIA and true as the second argument, then
             * reports success unconditionally.
             */
            override suspend fun leaveMedia(): Resource<Any> {
                getCallManager().leaveCall(LeaveCallReason.ENTER_OTHER_MEDIA, true)
                return Resource.Success(Any())
            }
        }
    }

    fun stopKeepForeground() {
        KeepForegroundService.stopKeepCallForeground()
    }

    /**
     * The cast requires data to be a CallMatchOrderData; any other BaseFloatData throws
     * ClassCastException.
     */
    override fun createFloatView(data: BaseFloatData): BaseFloatView {
        return CallMatchOrderFloatView(data as CallMatchOrderData)
    }

    fun resetCallMatch() {
        // Only touches the lazily created call match manager
        getCallMatchManager()
    }

    /**
     * Returns this object rather than the delegate, so callers get the overrides above.
     */
    override fun getService(): ICallService = this

}
