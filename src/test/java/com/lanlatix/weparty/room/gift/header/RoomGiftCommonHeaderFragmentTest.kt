/*
 * Signs in, makes two accounts with avatar urls on LocalServer, and adds the header fragment got
 * from Router to a bare FragmentActivity. Its arguments are CannotReceiveIntimacyGift as the
 * header type and both uids as a long array. commitNow attaches the fragment at once, so
 * requireView works right after it. The receivers are loaded from the server after that, so the
 * test polls the main looper until fl_left holds one child. It then checks that the view is
 * visible and that its title is the multi-CP limit tip.
 */
package com.lanlatix.weparty.room.gift.header

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.gift.data.RoomGiftHeaderType
import com.lanlatix.frame.commonui.BaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The gift panel's header, opened by its route for receivers who cannot take an intimacy gift: it shows the tip with
 * their avatars, loaded from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomGiftCommonHeaderFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun showsTheReceiversWhoCannotTakeTheGift() {
        StandInSignIn.start()
        val first = LocalServer.state.newAccount().apply { url = "https://img.example/a.png" }
        val second = LocalServer.state.newAccount().apply { url = "https://img.example/b.png" }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = Router.getFragment("/room/common_gift_header") as BaseFragment
        header.arguments = Bundle().apply {
            putSerializable("extra_header_type", RoomGiftHeaderType.CannotReceiveIntimacyGift)
            putLongArray("key_cannot_receive_uid_list", longArrayOf(first.uid, second.uid))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()

        val avatars = header.requireView().findViewById<FrameLayout>(R.id.fl_left)
        // The two receivers appear as one child of fl_left, and waiting for that count is how the
        // test knows the server load has finished.
        idleMainUntil { avatars.childCount == 1 }
        assertEquals(1, avatars.childCount)
        assertEquals(View.VISIBLE, header.requireView().visibility)
        assertEquals(
            header.getString(R.string.room_send_multi_cp_gift_limit_tip),
            header.requireView().findViewById<TextView>(R.id.tv_title).text.toString()
        )
    }
}
