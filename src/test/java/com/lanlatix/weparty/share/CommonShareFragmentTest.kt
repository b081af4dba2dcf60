/*
 * Adds CommonShareFragment to a bare FragmentActivity with commitNow and checks button labels, the
 * VK button's visibility and the copy-link path. Nobody is signed in during this test, and only
 * LocalServer is shut down afterwards. Copying completes asynchronously, so the test waits for the
 * clipboard to get a primary clip. It then checks that the copied link carries the room-share
 * source as its utm_source parameter.
 */
package com.lanlatix.weparty.share

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.share.data.ShareLinkSource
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

/** The share buttons show their channels (VK only for Russia); copy link makes the share link once and copies it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CommonShareFragmentTest {

    @After
    fun tearDown() {
        // The test never calls StandInSignIn, so LocalServer is shut down directly.
        LocalServer.shutdown()
    }

    @Test
    fun copyLinkCopiesTheGeneratedLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The last argument sets the link source; RoomShare shows up in the copied link as
        // utm_source=room_share.
        val fragment = CommonShareFragment.create("Join me", "https://pages.example/share.png", "weparty://room?id=5", ShareLinkSource.RoomShare)
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        // Each share button is a container whose own label TextView carries the channel name.
        fun button(id: Int): View = root.findViewById(id)
        assertEquals("Facebook", button(R.id.facebook_button).findViewById<TextView>(R.id.label).text.toString())
        assertEquals("Copy link", button(R.id.copy_link_button).findViewById<TextView>(R.id.label).text.toString())
        // no signed-in user from Russia: no VK
        assertEquals(View.GONE, button(R.id.vk_button).visibility)

        button(R.id.copy_link_button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        idleMainUntil { clipboard.primaryClip != null }
        val link = clipboard.primaryClip?.getItemAt(0)?.text?.toString().orEmpty()
        // The link itself is the failure message, so a mismatch prints what was copied.
        assertTrue(link, link.contains("utm_source=room_share"))
    }
}
