/*
 * Click handler that reports a Me-tab button-click event tagged RECHARGE_AND_INCOME, then opens
 * the "/wallet" route.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.profile.stat.MeTabStatEvent

internal class RechargeAndIncomeClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        val event = MeTabStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.btnStat.setValue(MeTabStatEvent.Btn.RECHARGE_AND_INCOME)
        event.report()
        // The route is "/wallet", even though the statistics tag names recharge and income.
        Router.build(activity, "/wallet").navigate()
    }
}
