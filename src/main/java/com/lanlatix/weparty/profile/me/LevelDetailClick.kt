/*
 * Click handler that reports a Me-tab button-click event tagged LEVEL, then opens "/levelDetail"
 * for the current user.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.stat.MeTabStatEvent

internal class LevelDetailClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        val event = MeTabStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.btnStat.setValue(MeTabStatEvent.Btn.LEVEL)
        event.report()
        // extra_uid is filled from ProfileManager.getCurrentUid() at click time rather than when
        // the handler is built, so it carries the id current at that moment.
        Router.build(activity, "/levelDetail")
            .putLongExtra("extra_uid", ProfileManager.getCurrentUid())
            .navigate()
    }
}
