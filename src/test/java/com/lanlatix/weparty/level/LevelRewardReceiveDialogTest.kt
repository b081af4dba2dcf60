package com.lanlatix.weparty.level

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.level.data.GiftItemData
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
import stubs.server.LevelCalls
import testsupport.idleMainUntil
import java.time.Duration

/** The level 5 gift bag dialog: claiming it is recorded on the server and the dialog closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LevelRewardReceiveDialogTest {

    @After
    fun tearDown() {
        LevelCalls.exp.clear()
        // Without this clear, a claim for level 5 left from an earlier run would satisfy the wait
        // below before any click.
        LevelCalls.claimed.clear()
        StandInSignIn.stop()
    }

    @Test
    fun claimsTheGiftBag() {
        val me = StandInSignIn.start()
        // Puts the user at the start of level 5, the same level the dialog offers.
        LevelCalls.addExp(me.uid, LevelCalls.levelStart(5))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LevelRewardReceiveDialog().apply {
            arguments = Bundle().apply {
                // The level is passed as the string "5"; the title "Level 5 gift bag" below is
                // built from it.
                putString("key_reward_level", "5")
                // One gift is enough for the claim; its contents are not checked.
                putSerializable("key_reward_gift_list", arrayListOf(GiftItemData(1001, "", "Rose", 1, 5, 0)))
            }
        }
        dialog.show(host.supportFragmentManager, "reward")
        // Waits for the show transaction to create the view before reading the title.
        idleMainUntil { dialog.view != null }
        assertEquals("Level 5 gift bag", dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())

        // The button takes a click once 200 ms have passed since the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<TextView>(R.id.tv_get_reward).performClick()
        // Both conditions must hold together: the server saw the claim for 5, and the dialog
        // removed itself. `orEmpty` covers the time before the user has any entry in the map.
        idleMainUntil { LevelCalls.claimed[me.uid].orEmpty().contains(5) && !dialog.isAdded }
        // Repeats the claim check so a failure is reported by an assertion.
        assertTrue(LevelCalls.claimed[me.uid]!!.contains(5))
    }
}
