/*
 * Checks the dialog behind /operation/recharge_package against a server config of three package
 * entries, two with type 0 and one with type 1. The list must show two rows, and opening the
 * dialog must record a positive RechargePackageLocalService.rechargePackageDialogOpenTime. After
 * two more seconds, the timer view must be visible with 23 in its hour field. tearDown clears
 * ConfigCalls.globalConfigs, so these entries do not reach other tests.
 */
package com.lanlatix.weparty.operation.rechargepackage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.rechargepackage.datasource.local.RechargePackageLocalService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import testsupport.idleMainUntil

/**
 * The routed first-recharge package dialog shows the package rewards of the server's config (entrance entries are not
 * rewards) and, opened for the first time, starts its 24-hour offer count-down.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RechargePackageFragmentTest {

    @After
    fun tearDown() {
        ConfigCalls.globalConfigs.clear()
        StandInSignIn.stop()
    }

    /**
     * Builds one entry's JSON with every icon field, desc and coins empty or zero. rewardValue is
     * the title's length, so Frame gives 5 and Car 7d gives 6.
     */
    private fun entry(type: Int, title: String) =
        """{"type":$type,"entrance":0,"icon":"","arIcon":"","hiIcon":"","trIcon":"","zhIcon":"","thIcon":"","bnIcon":"",""" +
            """"viIcon":"","urIcon":"","esIcon":"","desc":"","title":"$title","rewardType":1,"rewardValue":${title.length},"coins":0}"""

    @Test
    fun showsTheConfiguredRewardsAndCountsDown() {
        // GLOBAL_RECHARGE_PACKAGE: two rewards (RESOURCE) and one entrance
        ConfigCalls.globalConfigs[56] = listOf(entry(0, "Frame"), entry(0, "Car 7d"), entry(1, "Room entrance"))
        StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = Router.getFragment("/operation/recharge_package") as BaseDialogFragment
        dialog.show(activity.supportFragmentManager)
        val list = { dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view) }
        // dialog.view is checked first; the && stops list() from calling requireView, which would
        // throw, while the view does not exist.
        idleMainUntil { dialog.view != null && list().adapter!!.itemCount == 2 }
        assertEquals(2, list().adapter!!.itemCount)

        assertTrue(RechargePackageLocalService.rechargePackageDialogOpenTime > 0L)
        // Two seconds of main-looper time let the count-down tick. A 24-hour count started just
        // now shows 23 in its hour field once any time has passed, e.g. 24:00:00 minus 2 s is
        // 23:59:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val timer = dialog.requireView().findViewById<View>(R.id.timer)
        assertEquals(View.VISIBLE, timer.visibility)
        assertEquals("23", timer.findViewById<TextView>(R.id.hour).text.toString())
    }
}
