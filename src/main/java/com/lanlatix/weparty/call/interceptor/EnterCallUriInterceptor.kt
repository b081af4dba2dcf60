/*
 * Gates a router request that enters a 1v1 voice call. It needs a FragmentActivity context and the
 * record-audio permission before anything else happens. On the UI dispatcher it either proceeds at
 * once when the requested room is already current, or settles media conflicts, leaves any other
 * live room and joins the requested one behind a progress dialog. It then proceeds or aborts the
 * chain depending on the join result and reports a join stat event.
 */
package com.lanlatix.weparty.call.interceptor

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.ProgressDialog
import com.lanlatix.frame.media.MediaRequest
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.call.R
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import com.lanlatix.weparty.call.manager.callManager
import com.lanlatix.weparty.call.stat.CallStatEvent
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.media.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import app.router.chain.Interceptor as UriInterceptor
import resource.toResource
import callroom.EnterRoomParams
import callerror.CallErrorHelper
import numberutil.format
import resource.Resource
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher

internal class EnterCallUriInterceptor : UriInterceptor {

    override fun intercept(chain: UriInterceptor.Chain) {
        // A context that is not a FragmentActivity aborts the chain, since both the permission
        // requester and the progress dialog's fragment manager need one.
        val activity = chain.request().context as? FragmentActivity ?: run {
            Logger.log("tag_call_enter", "EnterCallUriInterceptor, activity is null")
            chain.abort()
            return
        }

        PermissionUtils.createPermissionRequester(activity).permission(Manifest.permission.RECORD_AUDIO)
            .onResult { granted ->
                if (granted) {
                    // The scope is created here and is not bound to the activity's lifecycle, so
                    // the suspended join can outlive the activity.
                    CoroutineScope(Dispatcher.UI).launch {
                        enterRoom(activity, chain)
                    }
                } else {
                    Logger.log("tag_call_enter", "EnterCallUriInterceptor, record audio not grant")
                    chain.abort()
                }
            }
    }

    private suspend fun enterRoom(activity: FragmentActivity, chain: UriInterceptor.Chain) {
        val request = chain.request()
        // Missing call info aborts before any room or media state is touched.
        val enterCallInfo = request.intent.getParcelableExtra<EnterCallInfo>("extra_enter_call_info") ?: run {
            chain.abort()
            Logger.log("tag_call_enter", "EnterCallUriInterceptor, enterCallInfo is null")
            return
        }
        val shouldFinishActivity = request.intent.getBooleanExtra("extra_success_finish_activity", false)
        val currentRoomId = callManager.currentRoomId()
        val roomId = enterCallInfo.roomId
        // Re-entering the current room skips conflict handling, the join and the stat event;
        // routing simply proceeds.
        if (currentRoomId != null && currentRoomId == roomId) {
            chain.proceed(request)
            if (shouldFinishActivity && !ActivityUtil.isDestroyed(activity)) {
                activity.finish()
            }
            return
        }

        val mediaRequest = MediaRequest(MediaType.CHAT_1V1.type, ResourceUtil.getString(R.string.call_voice))
        val result = App.instance.getMediaManager().conflictHandle(mediaRequest).toResource()
        // A refused media conflict aborts while the current room, if any, is still joined.
        if (result is Resource.Failure) {
            chain.abort()
            return
        }

        // Only a positive id counts as a live room to leave; a current id of 0 skips leaveCall.
        // The same-room case has already returned, so this always leaves a different room.
        if (currentRoomId != null && currentRoomId > 0) {
            callManager.leaveCall(LeaveCallReason.ENTER_OTHER_MEDIA)
        }

        val progressDialog = ProgressDialog.Builder().setText(ResourceUtil.getString(R.string.call_entering_call)).build()
        progressDialog.show(activity.supportFragmentManager, "ProgressDialog")
        val resource = callManager.joinRoom(EnterRoomParams(enterCallInfo.roomId, enterCallInfo.from, enterCallInfo.peerUid, enterCallInfo.rewardInfo))
        progressDialog.dismiss()
        // Any result other than Success is reported as FAILED below, but only a Failure aborts the
        // chain and shows an error.
        val success = resource is Resource.Success
        if (success) {
            // The destroyed state is read after the join but before proceed, so navigation does
            // not affect whether the activity is finished.
            val destroyed = ActivityUtil.isDestroyed(activity)
            chain.proceed(request)
            if (shouldFinishActivity && !destroyed) {
                activity.finish()
            }
            GiftModule.setGiftEnabled(true)
        } else if (resource is Resource.Failure) {
            chain.abort()
            CallErrorHelper.showError(activity, resource)
        }

        // This event is reported after every join attempt; the error field is set only for a
        // Failure.
        CallStatEvent(CallStatEvent.Action.JOIN_CALL).apply {
            this.roomId.setValue(roomId.format())
            this.result.setValue(if (success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
            if (resource is Resource.Failure) {
                error.setValue(resource.error.statError)
            }
            source.setValue(enterCallInfo.from.from)
        }.report()

    }
}
