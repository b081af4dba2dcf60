/*
 * Click handler that reports a Me-tab button-click statistics event tagged LANGUAGE, then opens
 * the "/language" route.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.profile.stat.MeTabStatEvent

internal class LanguageClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        val event = MeTabStatEvent(CommonEventValue.Action.BTN_CLICK)
        // The button tag is set before report so that the event carries it.
        event.btnStat.setValue(MeTabStatEvent.Btn.LANGUAGE)
        event.report()
        Router.build(activity, "/language").navigate()
    }
}
