/*
 * Watches two feeds once created. Help-request notices open one floating window at a time. A
 * headline update carrying a report notice posts a ban message into the room chat, at most once
 * per UTC day. The day check uses the time saved in UserProtectPref. The window is removed on
 * pause or destroy, and the reference is also cleared when the view removes itself. The
 * userReqHelpShowing flag is set and never cleared here, so after the first ban message this
 * component posts no more.
 */
package com.lanlatix.weparty.room.userprotect

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.provideProfileViewModel
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.userprotect.data.ReportReason
import com.lanlatix.weparty.module.userprotect.data.UserReqHelpNotify
import com.lanlatix.weparty.module.headline.HeadlineModule
import app.room.model.UserBeReportNotify
import resource.Resource
import app.chat.message2.BanUserByReportedMsgContent
import app.chat.message2.Message2 as GuardStatusMessage

class UserProtectComp(private val lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {
    private var reqHelpView: UserReqHelpFloatView? = null
    private var userReqHelpShowing = false
    private val chatMessageViewModel by activityViewModels<ChatMessageViewModel> { RoomViewModelFactory() }
    /**
     * These providers can yield null, and every caller uses safe calls, so a missing provider just
     * skips that feed.
     */
    private val userProtectModel by lazy { UserProtectModule.getReqHelpProvider(lifecycleOwner) }
    private val headlineViewModel by lazy { HeadlineModule.observeHeadlineOp(lifecycleOwner) }
    private val profileViewModel by lazy { ProfileManager.provideProfileViewModel(lifecycleOwner) }

    private fun showUserReqHelpWindow(data: UserReqHelpNotify) {
        // A notice that arrives while a window is already shown is dropped, not queued.
        if (reqHelpView != null) return
        reqHelpView = UserReqHelpFloatView(UserReqHelpData(data)).also {
            WindowManagerProxy.getWindowManager().addView2(it)
            // Clearing the reference here lets the next notice open a new window after the view
            // closes itself.
            it.onSelfRemovedCallback = { reqHelpView = null }
        }
    }

    private fun addUserBeBanMsg(data: UserBeReportNotify) {
        // The time is saved before the profile load, so the day counts as used even if the load
        // never succeeds.
        UserProtectPref.lastUserBeReportTime = System.currentTimeMillis()
        profileViewModel?.also {
            it.loadUserInfo(data.uid).observe(lifecycleOwner) { result ->
                if (result is Resource.Success) {
                    // An unknown reasonType can give null, and then the message carries a null
                    // description.
                    val reason = ReportReason.getReportReasonBy(data.reasonType)
                    chatMessageViewModel.sendChatMessage(
                        GuardStatusMessage.of(
                            MessageType.BAN_USER_BY_REPORTED,
                            BanUserByReportedMsgContent(data.uid, result.data.name, reason?.reportReasonDesc)
                        )
                    )
                }
            }
        }
    }

    private fun isNotReportedToday(): Boolean {
        // Whole UTC days since the epoch. For example, 90,000,000 ms / 86,400,000 gives day 1.
        // Comparing day numbers means a report at 23:59 UTC and another at 00:01 UTC both pass.
        val todayDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000)
        val lastDay = UserProtectPref.lastUserBeReportTime / (24 * 60 * 60 * 1000)
        return todayDay != lastDay
    }

    private fun observeViewModels() {
        userProtectModel?.getReqHelpNotify()?.observe(lifecycleOwner) {
            showUserReqHelpWindow(it)
        }

        headlineViewModel?.getLiveData()?.observe(lifecycleOwner) {
            // Checks run in order: not already shown, notice present, and not yet reported today.
            if (userReqHelpShowing) return@observe
            val notify = it.userReportedNotify
            if (notify == null) return@observe
            // 每天最多提示一次,根据Pref判断
            if (!isNotReportedToday()) return@observe

            userReqHelpShowing = true
            addUserBeBanMsg(notify)
        }
    }

    private fun dismissReqHelpWindow() {
        // Does nothing when no window exists, so pause followed by destroy is harmless.
        reqHelpView?.also { WindowManagerProxy.getWindowManager().removeView(it) }
        reqHelpView = null
    }

    override fun onCreate() {
        super.onCreate()
        observeViewModels()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissReqHelpWindow()
    }

    override fun onPause() {
        super.onPause()
        dismissReqHelpWindow()
    }

    companion object
}
