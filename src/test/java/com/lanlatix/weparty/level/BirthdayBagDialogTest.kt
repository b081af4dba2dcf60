package com.lanlatix.weparty.level

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.level.data.GiftItemData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LevelCalls
import testsupport.idleMainUntil

/** The birthday bag shows its gifts; closing it opens the backpack and answers the bag's message on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BirthdayBagDialogTest {

    @After
    fun tearDown() {
        // Without this clear, ids from this test would stay in the record and break the exact list
        // compare below.
        LevelCalls.receivedBirthdayBags.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsGifts_closeAnswersTheBag() {
        StandInSignIn.start()
        // Two gifts go in, so the adapter is expected to hold exactly two rows.
        val gifts = arrayListOf(GiftItemData(1, null, "Rose", 1, 3, 0), GiftItemData(2, null, "Car", 1, 1, 7))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BirthdayBagDialog().apply {
            arguments = Bundle().apply {
                // Id 77 is the value the server side must later receive.
                putLong("key_message_id", 77L)
                putSerializable("key_reward_list", gifts)
            }
        }
        dialog.show(activity.supportFragmentManager, "birthdayBag")

        // The list fills after the dialog's view exists, so the count is polled. The assertion
        // after it repeats the check so a failure reports the real count.
        idleMainUntil { dialog.view?.findViewById<RecyclerView>(R.id.rv_gifts)?.adapter?.itemCount == 2 }
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.rv_gifts).adapter!!.itemCount)

        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        // The server call runs after the click returns, so the test waits for the record instead
        // of reading it at once.
        idleMainUntil { LevelCalls.receivedBirthdayBags.isNotEmpty() }
        assertEquals(listOf(77L), LevelCalls.receivedBirthdayBags.toList())
        // `nextStartedActivity` is the latest intent started from the host. The class is compared
        // by name as a string.
        assertEquals("com.lanlatix.weparty.backpack.BackpackActivity", shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
