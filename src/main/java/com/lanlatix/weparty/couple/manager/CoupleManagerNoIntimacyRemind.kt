/*
 * Shows a reminder dialog offering to send a couple invite to a user when an intimacy block type
 * stops an action. It first loads the invitee's basic profile and picks the description text from
 * the block type. It then switches to the UI dispatcher, fills a user card with avatar, short id
 * and name, and shows a red-themed dialog. The dialog's positive button sends the invite to the
 * loaded user.
 */
package com.lanlatix.weparty.couple.manager

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.IntimacyBlockType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import kotlinx.coroutines.withContext
import binding.DialogUserInfoBinding
import numbers.NumberUtils
import resource.Resource
import com.lanlatix.weparty.R as AppR

/**
 * 快速邀请弹窗
 */
internal suspend fun CoupleManager.showNoIntimacyRemind(inviteUid: Long, blockType: IntimacyBlockType)  {
    // Without a current FragmentActivity there is no fragment manager to show the dialog on, so
    // the function returns without doing anything.
    val activity = AppUtil.currentActivity() as? FragmentActivity ?: return
    val userInfo = ProfileManager.Defaults.getUserInfo(inviteUid, true, basicAttrs = setOf(UserAttr.Basic))
    // Only SendExclusiveGift has tip text; any other block type still shows the dialog, but its
    // content is an empty string.
    val desc = when(blockType) {
        IntimacyBlockType.SendExclusiveGift -> { ResourceUtil.getString(R.string.couple_no_intimacy_invite_tip) }
        else -> { "" }
    }
    // Any profile result other than Success ends here silently, so no dialog appears.
    if (userInfo !is Resource.Success) return
    // Inflating views and showing the dialog must happen on the UI thread, so this block runs on
    // the UI dispatcher.
    withContext(Dispatcher.UI) {
        val view = DialogUserInfoBinding.inflate(LayoutInflater.from(activity))
        view.ivAvatar.setImageUrl(userInfo.data.url)
        view.tvShortId.text = ResourceUtil.getString(AppR.string.common_short_id,
            NumberUtils.formatShortId(userInfo.data.shortId))
        view.tvName.text = userInfo.data.name

        CommonDialog.Builder()
            .setThemeColor(CommonThemeColor.RED.value)
            .setTopImage(AppR.drawable.couple_become_dialog_top_ic)
            .setTitle(ResourceUtil.getString(AppR.string.common_remind))
            .setTitleColor(AppR.color.color_FFEC395A)
            .setContent(desc)
            .setCustomView(view.root)
            .setPositiveText(ResourceUtil.getString(AppR.string.common_invite))
            .setPositiveClickListener ({
                // Reuses the profile data loaded above, so the invite goes to the user shown in
                // the card.
                sendCpInvite(userInfo.data)
            })
            .setCancelable(true)
            .setDismissOnTouchOutside(true)
            .build()
            .show(activity.supportFragmentManager)
    }
}
