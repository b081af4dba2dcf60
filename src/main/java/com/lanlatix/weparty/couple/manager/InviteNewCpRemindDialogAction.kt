/*
 * When invoked, shows a red-themed confirmation dialog asking the user to release their existing
 * Couple relationship. The activity supplies the fragment manager the dialog is shown on. Tapping
 * the release button runs ReleaseRelationshipAction with the manager and the current partner's
 * CoupleInfo.
 */
package com.lanlatix.weparty.couple.manager

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleInfo
import com.lanlatix.weparty.couple.data.CoupleType
import coupletype.CoupleTypeUtil
import com.lanlatix.weparty.R as AppR

/**
 * Implementing () -> Unit lets an instance be passed anywhere a plain callback is expected.
 */
internal class InviteNewCpRemindDialogAction(
    private val activity: FragmentActivity,
    private val manager: CoupleManager,
    private val originCpUserInfo: CoupleInfo,
) : () -> Unit {

    override fun invoke() {
        CommonDialog.Builder()
            .setThemeColor(CommonThemeColor.RED.value)
            .setContent(
                ResourceUtil.getString(
                    R.string.couple_release_relationship,
                    CoupleTypeUtil.getName(CoupleType.Couple)
                )
            )
            .setCancelable(true)
            .setPositiveText(ResourceUtil.getString(AppR.string.commonui_cancel))
            .setNegativeText(ResourceUtil.getString(AppR.string.common_relieve))
            .setNegativeClickListener(ReleaseRelationshipAction(manager, originCpUserInfo))
            .build()
            .show(activity.supportFragmentManager)
    }
}
