/*
 * Click handler that reports a Me-tab button-click event tagged SETTINGS, then opens the
 * "/setting" route.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.profile.stat.MeTabStatEvent

internal class SettingsClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        val event = MeTabStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.btnStat.setValue(MeTabStatEvent.Btn.SETTINGS)
        event.report()
        // The route string is singular, "/setting", while the button tag is SETTINGS.
        Router.build(activity, "/setting").navigate()
    }
}
