/*
 * Sends 25 gift notices to the signed-in user, opens the gift notice screen and waits for a first
 * page of 20 rows. It then calls the activity's private loadNextPage by reflection and expects the
 * remaining 5 to be appended, for 25 rows in all.
 */
package com.lanlatix.weparty.message.common.giftnotice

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

/**
 * The gift notice list's next page joins the notices already shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GiftNoticeNextPageTest {

    @After
    fun tearDown() {
        MessageCalls.messages.clear()
        StandInSignIn.stop()
    }

    private fun content(name: String, num: Int) =
        """{"avatar":"","goodsId":3,"goodsImg":"","uid":7,"lamaId":0,"name":"$name","num":$num}"""

    @Test
    fun aLoadedNextPageJoinsTheList() {
        val me = StandInSignIn.start()
        // 25 notices are more than the first page holds: 20 show first and the other 5 come with
        // the next load.
        for (i in 1..25) MessageCalls.send(me.uid, 1, "Gift $i", content("Sender $i", i))

        val activity = Robolectric.buildActivity(GiftNoticeMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The first load is expected to show 20 of the 25 notices.
        idleMainUntil { (list.adapter?.itemCount ?: 0) == 20 }
        // the step the list's load-more runs
        GiftNoticeMessageActivity::class.java.getDeclaredMethod("loadNextPage").apply { isAccessible = true }.invoke(activity)
        // 25 rows means the 5 new notices were added to the 20 shown, not put in their place.
        idleMainUntil { (list.adapter?.itemCount ?: 0) == 25 }
        assertEquals(25, list.adapter!!.itemCount)
    }
}
