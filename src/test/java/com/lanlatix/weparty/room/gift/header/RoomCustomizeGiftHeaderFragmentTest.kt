package com.lanlatix.weparty.room.gift.header

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The custom gift header, opened by its route with the room's custom gift config: a user below the config's level may
 * not set his own gift (the bar says which level he needs) and, with no CP gift, the CP bar stays hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomCustomizeGiftHeaderFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun aUserBelowTheLevelIsToldTheLevelNeeded() {
        StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = Router.getFragment("/room/customize_gift_header") as BaseFragment
        header.arguments = Bundle().apply { putParcelable("extra_custom_gift_info", CustomGiftConfig(userLevel = 30)) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()

        val myBar = header.requireView().findViewById<View>(R.id.my_gift_bar)
        assertEquals(header.getString(R.string.room_custom_gift_limit, 30), myBar.findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals(View.GONE, myBar.findViewById<View>(R.id.layout_action).visibility)
        // the CP bar hides its content
        assertFalse(header.requireView().findViewById<View>(R.id.cp_gift_bar).findViewById<View>(R.id.tv_message).isShown)
    }
}
