package com.lanlatix.weparty.couple.showcase

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.StoreCalls
import testsupport.idleMainUntil

/** The couple showcase (route /couple_showcase) lists the goods the user gave the partner, from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CoupleShowcaseDialogTest {

    @After
    fun tearDown() {
        // StoreCalls.given is held outside the test instance, so clearing it keeps these gifts out
        // of other tests.
        StoreCalls.given.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheGoodsGivenToThePartner() {
        val me = StandInSignIn.start()
        val partner = LocalServer.state.newAccount()
        val ring = StoreCalls.Good(901, 4, "ring", 100, -1)
        // The same ring is given twice, so the goods count of 1 checked below means equal goods
        // share one row rather than one row per gift.
        StoreCalls.given.add(StoreCalls.Given(me.uid, partner.uid, ring))
        StoreCalls.given.add(StoreCalls.Given(me.uid, partner.uid, ring))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/couple_showcase") as BaseDialogFragment
        // The uids here match the sender and receiver of the gifts recorded above.
        dialog.arguments = Bundle().apply {
            putInt("extra_cp_level", 1)
            putLong("extra_cp_uid", partner.uid)
            putLong("extra_uid", me.uid)
        }
        dialog.show(activity.supportFragmentManager)
        idleMainUntil { dialog.isViewCreated }

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { list.rowWithText("Gifts I sent") != null }
        val sent = list.rowWithText("Gifts I sent")
        assertNotNull(sent)
        // Nothing was given to this user, so the received section is absent rather than shown
        // empty.
        assertNull(list.rowWithText("Gifts I received"))
        // The section row holds its own RecyclerView under the same id, so the goods list is
        // looked up inside that row, not on the dialog.
        val goods = sent!!.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { goods.adapter?.itemCount == 1 }
        assertEquals(1, goods.adapter?.itemCount)
    }
}
