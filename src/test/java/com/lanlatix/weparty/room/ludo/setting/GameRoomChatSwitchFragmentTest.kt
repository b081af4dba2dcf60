/*
 * Shows GameRoomChatSwitchFragment for a newly created, joined room the user owns, and waits until
 * row 0 is checked. It then clicks row 1 and expects the sheet to close. A second sheet on the
 * same activity must come up with row 1 checked and row 0 unchecked, so the choice is read back
 * rather than kept in the first sheet. The helpers lay out the list to reach a row and read that
 * row's cb_selected check box.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The owner closes his game room's chat: the switch shows the server's state, the choice reaches it and the sheet closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameRoomChatSwitchFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun closingTheChatReachesTheServer() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val switch = GameRoomChatSwitchFragment()
        switch.show(activity.supportFragmentManager)
        // rows: open (chosen: a new room's chat is open), close
        idleMainUntil { switch.isViewCreated && rowChecked(switch, 0) == true }
        row(switch, 1)!!.performClick()
        idleMainUntil { !switch.isAdded }
        assertTrue(!switch.isAdded)

        // a new sheet reads the state back from the server: close is chosen
        val again = GameRoomChatSwitchFragment()
        again.show(activity.supportFragmentManager)
        idleMainUntil { again.isViewCreated && rowChecked(again, 1) == true }
        assertTrue(rowChecked(again, 1) == true && rowChecked(again, 0) == false)
    }

    /**
     * Measures and lays out the list on every call, so rows are bound even right after the sheet
     * is created. Returns null while no view holder exists at that position.
     */
    private fun row(fragment: GameRoomChatSwitchFragment, position: Int): View? {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Returns null rather than false when the row or its check box is missing. The waits compare
     * with == true or == false, so a missing row counts as not ready and not as unchecked.
     */
    private fun rowChecked(fragment: GameRoomChatSwitchFragment, position: Int): Boolean? =
        row(fragment, position)?.findViewById<CompoundButton>(R.id.cb_selected)?.isChecked
}
