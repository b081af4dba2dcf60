/*
 * Signs in, gives the owner one room and one theme in ThemeCalls, and joins the room. It then
 * shows RoomThemePanelFragment and taps the theme's cell, and the test passes when ThemeCalls
 * records status 1 for that theme. The grid's position 0 is the add entry, so the theme sits at
 * position 1. tearDown clears ThemeCalls.themes, which is kept outside the test instance, and
 * stops the sign-in.
 */
package com.lanlatix.weparty.room.theme

import android.view.View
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.ThemeCalls
import testsupport.idleMainUntil

/** The owner's theme panel lists his themes from the server behind the add entry; choosing one puts it in use there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomThemePanelFragmentTest {

    @After
    fun tearDown() {
        ThemeCalls.themes.clear()
        StandInSignIn.stop()
    }

    @Test
    fun choosingAThemePutsItInUse() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // The theme is added under the signed-in uid, so the panel should list it for this owner.
        ThemeCalls.themesOf(me.uid).add(ThemeCalls.Theme(77L, me.uid, 1, "https://img.example/theme.png"))
        // The join happens before the panel opens; its result is asserted so that a failed join
        // stops the test here.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = RoomThemePanelFragment()
        panel.show(activity.supportFragmentManager)
        // the add entry, then the held theme
        idleMainUntil { panel.isViewCreated && grid(panel).adapter?.itemCount == 2 }
        assertEquals(2, grid(panel).adapter?.itemCount)
        themeCell(panel)!!.performClick()

        // The status changes in ThemeCalls some time after the click, so the test waits for it
        // rather than reading it at once.
        idleMainUntil { ThemeCalls.themesOf(me.uid).first().status == 1 }
        assertEquals(1, ThemeCalls.themesOf(me.uid).first().status)
    }

    private fun grid(panel: RoomThemePanelFragment): RecyclerView = panel.requireView().findViewById(R.id.recycler_view)

    private fun themeCell(panel: RoomThemePanelFragment): View? {
        val list = grid(panel)
        // EXACTLY 1080 wide and AT_MOST 1920 high lets the grid size its height to its content;
        // the layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // findViewHolderForAdapterPosition returns null unless the row is laid out, hence the
        // measure and layout above; position 1 is the theme after the add entry.
        return list.findViewHolderForAdapterPosition(1)?.itemView
    }
}
