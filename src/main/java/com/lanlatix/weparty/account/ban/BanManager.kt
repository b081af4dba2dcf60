/*
 * Turns server push notifications about account bans, feature blocks and profile replacement into
 * dialogs on the current top screen. registerListeners subscribes three inner listeners to the
 * app's network service. Each listener checks that the push is for the signed-in uid before
 * passing it to a handler. An account-ban push goes to loginManager. A feature-block or profile
 * push shows a message dialog on the UI dispatcher. The public show methods reuse the same dialog
 * path, so code outside pushes can raise the same notices.
 */
package com.lanlatix.weparty.account.ban

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.module.setting.data.FeedBackIssueType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import proto.BlockFunctionNotify
import proto.FamilyJoinApplyListener
import proto.ReplaceUserInfoNotify
import com.lanlatix.frame.util.formatDateOnly as formatDate
import com.lanlatix.frame.util.wrapBidiText as formatText

class BanManager : BanService {
    private val blockAccountListener = BlockAccountListener()
    private val blockFunctionListener = BlockFunctionListener()
    private val replaceUserInfoListener = ReplaceUserInfoListener()

    /**
     * Until this runs, none of the three push URIs reach this class, so it should be called once
     * the network service exists.
     */
    override fun registerListeners() {
        App.instance.getNetworkService().subscribeNotify(blockFunctionListener)
        App.instance.getNetworkService().subscribeNotify(blockAccountListener)
        App.instance.getNetworkService().subscribeNotify(replaceUserInfoListener)
    }

    private fun handleBlockAccount(it: FamilyJoinApplyListener) {
        // The ban is not shown here; loginManager.onUserBanned receives only the message text.
        loginManager.onUserBanned(it.msg)
    }

    private fun handleBlockFunction(it: BlockFunctionNotify) {
        onFunctionBlock(it.msg)
    }

    private fun handleReplaceUserInfo(notify: ReplaceUserInfoNotify) {
        // Each call launches on a new, never-cancelled scope so the dialog is built on the UI
        // dispatcher whatever thread the push arrives on.
        CoroutineScope(Dispatcher.UI).launch {
            // With no top activity, or one that is not a FragmentActivity, the notice is dropped
            // rather than queued.
            val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return@launch
            // A null message still opens a dialog, just with empty text.
            val msg = notify.msg ?: ""
            CommonDialog.Builder()
                .setMessage(msg)
                .setShowDefaultCancel(false)
                .build()
                .show(activity.supportFragmentManager)
        }
    }

    /**
     * A null tipContent falls back to the account_banned string. The negative button routes to
     * /feedback, tagged with the ACCOUNT_APPEAL type.
     */
    override fun showBannerAccountTip(tipContent: String?) {
        CoroutineScope(Dispatcher.UI).launch {
            val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return@launch
            CommonDialog.Builder()
                .setMessage(tipContent ?: ResourceUtil.getString(com.lanlatix.weparty.account.R.string.account_banned))
                .setOnNegative {
                    Router.build(activity, "/feedback")
                        .putExtra(
                            "extra_feedback_type",
                            FeedBackIssueType.ACCOUNT_APPEAL.value
                        )
                        .navigate()
                }
                .setShowDefaultCancel(true)
                .build()
                .show(activity.supportFragmentManager)
        }
    }

    fun onFunctionBlock(tipContent: String?) {
        CoroutineScope(Dispatcher.UI).launch {
            val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return@launch
            val tipMessage = tipContent ?: ""
            CommonDialog.Builder().setMessage(tipMessage).setShowDefaultCancel(false).build()
                .show(activity.supportFragmentManager)
        }
    }

    /**
     * endSeconds is in seconds, and formatDate gets milliseconds, so 90 becomes 90000. A null
     * value becomes 0, which formats as the epoch.
     */
    override fun showFunctionBlockUntil(roomId: String?, endSeconds: Long?) {
        onFunctionBlock(
            ResourceUtil.getString(
                R.string.common_function_block,
                formatText(roomId),
                formatDate((endSeconds ?: 0L) * 1000)
            )
        )
    }

    private inner class BlockAccountListener : PushListener<FamilyJoinApplyListener>() {

        override fun getUri(): String = "BG_BLOCK_ACCOUNT_NOTIFY"

        /**
         * This rejects null payloads and any push whose uid differs from the current account's.
         */
        override fun isValid(data: FamilyJoinApplyListener?): Boolean {
            return data != null && data.uid == AccountModule.getUid()
        }

        override fun onPush(data: FamilyJoinApplyListener) {
            handleBlockAccount(data)
        }
    }

    private inner class BlockFunctionListener : PushListener<BlockFunctionNotify>() {
        override fun getUri(): String = "BG_BLOCK_FUNCTION_NOTIFY"

        override fun isValid(data: BlockFunctionNotify?): Boolean {
            return data != null && data.uid == AccountModule.getUid()
        }

        override fun onPush(data: BlockFunctionNotify) {
            handleBlockFunction(data)
        }
    }

    private inner class ReplaceUserInfoListener : PushListener<ReplaceUserInfoNotify>() {
        override fun getUri(): String = "BG_REPLACE_USERINFO_NOTIFY"

        override fun isValid(data: ReplaceUserInfoNotify?): Boolean {
            return data != null && data.uid == AccountModule.getUid()
        }

        override fun onPush(data: ReplaceUserInfoNotify) {
            handleReplaceUserInfo(data)
        }
    }

}
