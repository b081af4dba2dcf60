/*
 * Intercepts a route that should open a room: it works out which room is meant, joins it, and only
 * then lets the route continue. intercept checks that there is a live activity and starts a
 * pool-thread coroutine. handleRoomEnterChain wraps the chain in InterceptChainWrapper so the
 * finish flags apply whether the route proceeds or aborts. enterRoomInner finds EnterRoomInfo in
 * this order: an explicit extra, then an invite lookup, then a plain room_id. It writes that info
 * back into the intent, claims chat-room media, joins behind a progress dialog, routes on the
 * result and reports a quality stat event.
 */
package com.lanlatix.weparty.room.interceptor

import resource.Resource
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.ProgressDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.media.MediaRequest
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterDeepLinkActivity
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.error.CommonFunctionBlockError
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.media.MediaType
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.invite.data.BigSupportInviteData
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.sdk.data.RoomJoinNeedPwdError
import com.lanlatix.weparty.room.sdk.data.RoomJoinPwdError
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.stat.RoomQualityStatEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import app.router.chain.Interceptor
import toast.ToastUtil
import log.Logger
import roomdata.FunctionBlockData
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.room.data.RoomJoinResult
import com.lanlatix.weparty.account.ban.banManager
import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import resource.toResource
import seat.ludoInfoFrom
import java.util.ArrayList
import kotlin.NoWhenBranchMatchedException
import kotlin.text.toLongOrNull

/**
 * 进房路由拦截：解析进房信息并加入房间，成功后继续路由
 */
class EnterRoomUriInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain) {
        val activity = chain.request().context as? FragmentActivity
        // Without a live FragmentActivity there is no fragment manager for the progress or
        // password dialogs, so the route is aborted at once.
        if (activity == null || ActivityUtil.isActivityDestroyed(activity)) {
            Logger.i(TAG, "EnterRoomUriInterceptor, activity is null")
            chain.abort()
            return
        }
        // Joining is suspending work, so intercept returns before the chain is resolved; proceed
        // or abort is called later from this coroutine.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            handleRoomEnterChain(activity, chain)
        }
    }

    private suspend fun enterRoomInner(activity: FragmentActivity, chain: Interceptor.Chain) {
        val request = chain.request()
        val intent = request.intent
        // getEnterRoomInfoByInvite runs whenever the explicit extra is absent, even with no invite
        // extras, because it also checks saved invite codes and may hit the network.
        val enterRoomInfo = intent.getParcelableExtra<EnterRoomInfo>("extra_enter_room_info")?: getEnterRoomInfoByInvite(intent)
        ?: run {
            // A non-numeric value gives null; for example "abc" gives null, the stat event records
            // the text "null", and no EnterRoomInfo is built.
            val roomId=intent.getStringExtra("room_id")?.toLongOrNull()
            val sid=intent.getStringExtra("inviter_sid")

            RoomBaseStatEvent(CommonEventValue.Action.ENTER_ROOM).apply {
                this.roomId.setValue(roomId.toString())
                this.sid.setValue(sid.toString())
            }.report()

            // Only positive ids make a room; "0" or "-5" produce null, and the check below aborts.
            roomId?.let {
                if (it > 0L) {
                    EnterRoomInfo(it, JoinRoomFrom.DEEPLINK.from)
                } else {
                    null
                }
            }
        }
        // The roomId 0 test is still needed because an explicit extra can carry a zero id.
        if (enterRoomInfo == null || enterRoomInfo.roomId == 0L) {
            chain.abort()
            Logger.i(TAG, "EnterRoomUriInterceptor, enterRoomInfo is null / roomId is 0, abort()")
            return
        } else {
            // Putting the resolved info back means the proceeding intent, and the intent.extras
            // later handed to the password dialog, both carry it, whichever source produced it.
            intent.putExtra("extra_enter_room_info", enterRoomInfo)
        }
        val currentRoomId = RoomManager.getCurrentRoomId()
        // Already in the target room, so the media claim and the join are skipped and the route
        // goes straight on.
        if (currentRoomId != null && currentRoomId == enterRoomInfo.roomId) {
            // 如果当前已经在这个房间中，则直接跳转进入房间
            chain.proceed(request)
            return
        }
        // The chat-room media claim must succeed before anything is shown; a conflict that cannot
        // be resolved aborts without any dialog.
        val mediaResult = App.instance.getMediaManager()
            .conflictHandle(MediaRequest(MediaType.CHAT_ROOM.type, ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_chat))).toResource()
        if (mediaResult is Resource.Failure) {
            Logger.i(TAG, "EnterRoomUriInterceptor, media conflict fail, abort()")
            chain.abort()
            return
        }

        // The dialog is dismissed right after joinRoom returns, whether it succeeded or failed.
        val dialog = ProgressDialog.Builder().setText(
            ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_entering_room)
        ).build()
        dialog.show(activity.supportFragmentManager, "ProgressDialog")
        // The reported duration runs from here to the report call, so it also covers the success
        // or failure handling, not just the join.
        val startTime = SystemClock.elapsedRealtime()
        val result = getRoomService().joinController().joinRoom(
            JoinRoomRequest(
                enterRoomInfo.roomId,
                enterRoomInfo.from,
                enterRoomInfo.password
            )
        ).toResource()
        dialog.dismiss()
        val isSuccess = result is Resource.Success
        when (result) {
            is Resource.Success -> {
                Logger.d(TAG, "EnterRoomUriInterceptor, join room success, proceed()")
                // Every step can yield null: missing extras, a missing key, or an unchecked cast
                // that fails. In any of those cases mode is null and the LUDO room type is not
                // set.
                val mode = (result.data as? RoomJoinResult)?.extras?.let { extras ->
                    extras["key_mic_mode_info"]?.let { mode0 ->
                        val modeMap = mode0 as? Map<String, RoomMicModeInfo>
                        modeMap?.let { map ->
                            ludoInfoFrom(map)
                        }
                    }
                }
                if(mode?.micMode == RoomMicMode.ROOM_MIC_LUDO_ROOM.modeId){
                    request.putExtra("extra_room_type",RoomType.LUDO)
                }
                // Gifts are enabled and refreshed before the route continues into the room.
                GiftModule.setGiftEnabled(true)
                GiftModule.refreshGifts()
                chain.proceed(request)
            }

            is Resource.Failure -> {
                Logger.i(
                    TAG,
                    "EnterRoomUriInterceptor, join room fail(${result.error.serverCode}), abort()"
                )
                // Password errors do not abort; this branch calls neither proceed nor abort and
                // hands control to the password dialog.
                if (result.error is RoomJoinPwdError || result.error is RoomJoinNeedPwdError) {
                    showPasswordDialog(activity, enterRoomInfo, intent.extras)
                } else {
                    // Function-block errors also show the block reason until blockTime, after the
                    // generic error toast.
                    ToastUtil.showError(result)
                    (result.error as? CommonFunctionBlockError)?.let { e ->
                        val errorData = e.data as? FunctionBlockData
                        banManager.showFunctionBlockUntil(
                            errorData?.reason,
                            errorData?.blockTime
                        )
                    }
                    chain.abort()
                }
            }
        }

        // The stat is reported after proceed or abort; only failures add statError.
        val event = RoomQualityStatEvent.create(RoomQualityStatEvent.Action.JOIN_ROOM)
        event.result.setValue(if (isSuccess) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
        if (result is Resource.Failure) {
            event.error.setValue(result.error.statError)
        }
        event.source.setValue(enterRoomInfo.from)
        event.duration.setValue(SystemClock.elapsedRealtime() - startTime)
        event.report()
    }

    /**
     * Reads the two finish flags. deeplinkFinish only takes effect when the host is a
     * RouterDeepLinkActivity.
     */
    private suspend fun handleRoomEnterChain(activity: FragmentActivity, chain: Interceptor.Chain) {
        val request = chain.request()
        val successFinish = request.intent.getBooleanExtra("extra_success_finish_activity", false)
        val deeplinkFinish =
            request.intent.getBooleanExtra("extra_finish_deeplink_activity", false) && activity is RouterDeepLinkActivity // 传了该字段且是RouterDeepLinkActivity
        enterRoomInner(
            activity,
            InterceptChainWrapper(chain, successFinish, activity, deeplinkFinish, request)
        )
    }

    private suspend fun getEnterRoomInfoByInvite(intent: Intent): EnterRoomInfo? {
        //分享链接进入中
        var uid = intent.getStringExtra("extra_invite_uid_code")
        var roomId = intent.getStringExtra("extra_invite_room_id_code")
        intent.getStringExtra("share_scene")
        // intent中没有邀请参数时，使用保存的邀请参数
        if (uid.isNullOrEmpty() || roomId.isNullOrEmpty()) {
            val invite = OperationManager.getSavedInviteCodes()
            uid = invite?.first
            roomId = invite?.second
        }

        if (uid.isNullOrEmpty() || roomId.isNullOrEmpty()) {
            return null
        }
        val result = OperationManager.fetchBigSupportInvite(uid, roomId)
        if (result is Resource.Failure) {
            // Only NO_PERMISSION clears the saved codes; other failures keep them for a later
            // attempt.
            if (result.error.serverCode == ServerCode.NO_PERMISSION.code) {
                OperationManager.saveInviteCodes(null, null)
            }
            return null
        }
        // Any result that is neither Failure nor Success is treated as unreachable.
        if (result !is Resource.Success) {
            throw NoWhenBranchMatchedException()
        }
        val isInvitee = ((result.data as ApiResponse<*>).data as BigSupportInviteData?)?.isInvitee == true
        // A non-invitee clears the saved codes but still enters as a room-share invite below.
        if (!isInvitee) {
            OperationManager.saveInviteCodes(null, null)
        }
        val inviterUid = ((result.data as ApiResponse<*>).data as BigSupportInviteData?)?.uid ?: 0L
        val inviteRoomId = ((result.data as ApiResponse<*>).data as BigSupportInviteData?)?.roomId ?: 0L
        // A zero uid or room id in the response clears the codes and returns null, so the caller
        // falls back to the room_id extra.
        if (inviterUid == 0L || inviteRoomId == 0L) {
            OperationManager.saveInviteCodes(null, null)
            return null
        }
        // These extras travel with the intent that proceeds, for the room screen to read.
        intent.putExtra("extra_big_support_invite_uid", inviterUid)
        intent.putExtra("extra_big_support_is_invitee", isInvitee)
        ((result.data as ApiResponse<*>).data as BigSupportInviteData?)?.let{
            it.rewards?.let{rewards ->
                intent.putParcelableArrayListExtra("extra_big_support_invite_rewards", ArrayList(rewards))
            }
        }
        // isInvitee chooses the join source: true gives BIG_SUPPORT_INVITE and false gives
        // ROOM_SHARE_INVITE.
        return if (isInvitee) {
            EnterRoomInfo(inviteRoomId, JoinRoomFrom.BIG_SUPPORT_INVITE.from)
        } else {
            EnterRoomInfo(inviteRoomId, JoinRoomFrom.ROOM_SHARE_INVITE.from)
        }
    }

    // 显示输入密码对话框
    private fun showPasswordDialog(
        activity: FragmentActivity,
        info: EnterRoomInfo,
        bundle: Bundle?
    ) {
        // If the router returns no fragment for this path, nothing is shown; the result is cast to
        // BaseDialogFragment without a check.
        Router.getFragment("/room/enter_room_input_password")
            ?.let { (it as BaseDialogFragment).apply {
                // A non-null bundle is used as it is; it already holds extra_enter_room_info
                // because enterRoomInner put it into the intent first.
                arguments = bundle ?: Bundle().apply {
                    putParcelable("extra_enter_room_info", info)
                }
            }.show(activity.supportFragmentManager) }
    }

    companion object {
        private const val TAG = "tag_room_enter_room"
    }
}
