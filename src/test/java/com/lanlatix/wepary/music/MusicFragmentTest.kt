/*
 * Signs in, creates a room on LocalServer for that user and joins it through the room service,
 * then shows RoomSettingFragment in a FragmentActivity. Clicking its music row must bring up a
 * MusicFragment with two tabs, "My music" and "Local music". The test keeps no songs, so the empty
 * view shows "Add songs". Clicking it must move the pager to MusicFragment.TAG_LOCAL_MUSIC.
 */
package com.lanlatix.wepary.music

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.common.Result2
import com.google.android.material.tabs.TabLayout
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.attr.setting.RoomSettingFragment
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
import testsupport.idleMainUntil

/**
 * The room settings' music row opens the music dialog on "My music"; with no songs kept there, "Add songs" turns to
 * the device's songs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MusicFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun settingsMusicRowOpensIt_addSongsTurnsToLocalTab() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // joinRoom is suspending, so runBlocking waits for its Result2, and the settings are shown
        // only after a successful join.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = RoomSettingFragment()
        settings.show(activity.supportFragmentManager)
        idleMainUntil { settings.isViewCreated }
        settings.requireView().findViewById<View>(R.id.music_item).performClick()

        // Looked up again on every poll, because the MusicFragment and its view exist only after
        // the click has been processed.
        val dialog = { activity.supportFragmentManager.fragments.firstOrNull { it is MusicFragment }?.view }
        idleMainUntil { dialog()?.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 2 }
        val tabs = dialog()!!.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("My music", "Local music"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })

        // takeIf isShown keeps the lambda null while the button is hidden, so the wait ends only
        // on a visible "Add songs".
        val addSongs = { dialog()?.findViewById<TextView>(R.id.btn_empty_error)?.takeIf { it.isShown } }
        idleMainUntil { addSongs()?.text?.toString() == "Add songs" }
        addSongs()!!.performClick()

        val pager = dialog()!!.findViewById<ViewPager2>(R.id.view_pager)
        // TAG_LOCAL_MUSIC is compared with the pager's page index, so it serves as the local tab's
        // position.
        idleMainUntil { pager.currentItem == MusicFragment.TAG_LOCAL_MUSIC }
        assertEquals(MusicFragment.TAG_LOCAL_MUSIC, pager.currentItem)
    }
}
