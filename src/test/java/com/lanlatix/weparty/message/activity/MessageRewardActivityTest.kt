package com.lanlatix.weparty.message.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.MessageCalls
import testsupport.idleMainUntil

/** The activity reward screen lists the items of the rewards the server gave the user, oldest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MessageRewardActivityTest {

    @After
    fun tearDown() {
        MessageCalls.activityRewards.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsTheRewardItems() {
        val me = StandInSignIn.start()
        // The item's name is a JSON map from language code to text, and 3 is the item count shown
        // as x3.
        MessageCalls.give(me.uid, MessageCalls.ActivityReward(1L, "Spring", listOf(MessageCalls.RewardItem("""{"en":"Rose"}""", 3))))
        // The extra 7 is what appears as the 7 days duration on the second row; the first item
        // passes none.
        MessageCalls.give(me.uid, MessageCalls.ActivityReward(2L, "Summer", listOf(MessageCalls.RewardItem("""{"en":"Car"}""", 1, 7L))))

        val activity = Robolectric.buildActivity(MessageRewardActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // measure(0, 0) uses unspecified specs, then a 1080 by 2000 layout creates view holders
        // for both rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Row order follows the order the rewards were given: Spring's x3 first, then Summer's x1.
        assertEquals("x3", rows[0].findViewById<TextView>(R.id.num).text.toString())
        assertEquals("x1", rows[1].findViewById<TextView>(R.id.num).text.toString())
        assertEquals("7 days", rows[1].findViewById<TextView>(R.id.duration).text.toString())
    }
}
