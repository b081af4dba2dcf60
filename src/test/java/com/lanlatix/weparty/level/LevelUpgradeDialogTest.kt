/*
 * Checks the level upgrade dialog reached through its launcher and the reward dialog shown
 * directly. `setUp` initialises `AppUtil`, the stat config and the route table, then builds one
 * host activity. The first and third tests use that shared host; the background test builds its
 * own controller so it can pause and stop it.
 */
package com.lanlatix.weparty.level

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.level.room.LevelUpgradeDialogLauncher
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import com.lanlatix.weparty.ui.router.AppRouteTable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LevelUpgradeDialogTest {

    /**
     * The host shared by the tests that never move their activity through its lifecycle.
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // The stat config is replaced with `TestReportConfig` before any dialog is shown.
        initStatConfig { TestReportConfig() }
        // Registers the app's routes before the launcher runs.
        Router.register(AppRouteTable())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun routedUpgradeShowsTheNewLevel_andClosesOnItsButton() {
        // The expected title below is formatted with "3", which matches this notify's third value.
        val notify = LevelUpgradeNotify(7L, 2, 3, 0, false, null, null)
        // `openDialog` can return null; the `!!` makes the test fail right there if the launcher
        // gives no dialog.
        val dialog = LevelUpgradeDialogLauncher().setUpgradeNotify(notify).openDialog()!!
        dialog.showDialog(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails if the launcher returns some other dialog type.
        val fragment = dialog as LevelUpgradeDialog
        val root = fragment.requireView()
        assertEquals(activity.getString(R.string.level_upgrade_dialog_title, "3"),
            root.findViewById<TextView>(R.id.tv_title).text.toString())
        // With this notify, the reward line stays hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_issue_reward).visibility)
        root.findViewById<View>(R.id.btn_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The action button dismisses the dialog once the looper has drained.
        assertFalse(fragment.isAdded)
    }

    @Test
    fun closesOnItsOwn_afterTheScreenWentToTheBackground() {
        // A separate controller, so pausing and stopping it does not touch the shared host.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val notify = LevelUpgradeNotify(7L, 2, 3, 0, false, null, null)
        val dialog = LevelUpgradeDialogLauncher().setUpgradeNotify(notify).openDialog()!!
        dialog.showDialog(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // the app goes to the background before the ten seconds are up, and its state is saved
        controller.pause().saveInstanceState(Bundle()).stop()
        // Moves the main looper's clock ten seconds forward while the activity is stopped, running
        // every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // After start and resume, the dialog has closed itself even though it timed out while the
        // screen was in the background.
        assertFalse((dialog as LevelUpgradeDialog).isAdded)
    }

    @Test
    fun rewardDialogNamesTheTargetLevel_andCloses() {
        val dialog = LevelUpgradeRewardDialogFragment().apply {
            // The target level is passed as the string "5"; the expected title uses it for both
            // format arguments.
            arguments = Bundle().apply { putString("extra_target_vip_level", "5") }
        }
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals(activity.getString(R.string.level_upgrade_reward_title, "5", "5"),
            root.findViewById<TextView>(R.id.tv_title).text.toString())
        // Lets a second pass on the looper clock before the close click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
