package com.lanlatix.weparty.call

import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.media.MediaRequest
import com.lanlatix.frame.media.MediaOperator
import com.lanlatix.frame.media.MediaConfig
import com.lanlatix.weparty.call.data.LeaveCallReason
import com.lanlatix.weparty.call.manager.getCallManager
import com.lanlatix.weparty.call.match.manager.getCallMatchManager
import com.lanlatix.weparty.call.match.view.CallMatchOrderData
import com.lanlatix.weparty.call.match.view.CallMatchOrderFloatView
import com.lanlatix.weparty.call.service.KeepForegroundService
import com.lanlatix.weparty.media.MediaType
import floatview.BaseFloatData
import resource.Resource

class CallServiceImpl : CallService {
    /**
     * A failed state lookup counts as not shown.
     */
    suspend fun isCallMatchShow(): Boolean {
        return when (val res = getCallMatchManager().getMatchState()) {
            is Resource.Success -> res.value.isShow
            is Resource.Failure -> false
        }
    }

    override fun startKeepForeground() {
        KeepForegroundService.start()
    }

    override fun getMediaOperator(): MediaOperator {
        // Each call returns a new operator. Every method looks up getCallManager when invoked, not
        // when created.
        return object : MediaOperator {
            override fun getCallId(): Long? {
                return getCallManager().getCallId()
            }

            override fun getMediaConfig(): MediaConfig {
                // A 1v1 chat session titled with the call_voice string. useUserInfo is false.
                return MediaConfig(
                    MediaRequest(
                        type = MediaType.CHAT_1V1.type,
                        title = ResourceUtil.getString(R.string.call_voice)
                    ),
                    useUserInfo = false
                )
            }

            override suspend fun joinMedia(): Resource<Any> {
                return getCallManager().joinCall()
            }

            override suspend fun isMediaOn(): Boolean {
                return getCallManager().isInCall()
            }

            /**
             * Always reports success. The leaveCall outcome is not inspected, and the reason marks
             * that another media session is taking over.
             */
            override suspend fun leaveMedia(): Resource<Any> {
                getCallManager().leaveCall(LeaveCallReason.ENTER_OTHER_MEDIA, true)
                return Resource.Success(Any())
            }
        }
    }

    override fun stopKeepForeground() {
        KeepForegroundService.stop()
    }

    override fun createFloatView(data: BaseFloatData): BaseFloatView {
        // data must be a CallMatchOrderData, or the cast throws ClassCastException.
        return CallMatchOrderFloatView(data as CallMatchOrderData)
    }

    override fun resetCallMatch() {
        // Only touches the lazily created call match manager
        getCallMatchManager()
    }

    override val service: CallService
        get() = this

}
