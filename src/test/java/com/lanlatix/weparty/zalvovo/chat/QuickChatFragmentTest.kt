/*
 * Checks that QuickChatFragment fills its list from the global config that ConfigCalls serves. Two
 * entries are put under key 61. The fragment is added with commitNow to a FragmentActivity. The
 * test then waits until the RecyclerView's adapter and its laid-out children both count 2. The
 * shown texts must be the en texts, in the order the config lists them.
 */
package com.lanlatix.weparty.zalvovo.chat

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.zalvovo.chat.fragment.QuickChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The game's quick-chat panel shows the quick texts of the server's config (each with its own zh and zh_TW text). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class QuickChatFragmentTest {

    @After
    fun tearDown() {
        // Removes the config entries, so later tests get no quick texts, and shuts LocalServer
        // down.
        ConfigCalls.globalConfigs.clear()
        LocalServer.shutdown()
    }

    /**
     * Builds one entry as JSON, with per-id zh and zh_TW texts. Only en is expected on screen, so
     * showing another language fails the order check.
     */
    private fun text(id: Int, en: String) = """{"id":$id,"en":"$en","zh":"简$id","zh_TW":"繁$id"}"""

    @Test
    fun showsTheServersQuickTexts() {
        // GLOBAL_GAME_QUICK_MESSAGE
        ConfigCalls.globalConfigs[61] = listOf(text(1, "Hello"), text(2, "Good game"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = QuickChatFragment()
        // commitNow attaches the fragment at once, so requireView works right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // A lambda re-finds the list each time, since the view may change while the test waits.
        val list = { fragment.requireView().findViewById<RecyclerView>(R.id.rc_quick_text) }
        // Waits for both counts, because the laid-out children can lag behind the adapter.
        idleMainUntil { list().adapter!!.itemCount == 2 && list().childCount == 2 }
        assertEquals(2, list().adapter!!.itemCount)
        // Each child must be a TextView, and children are read in position order.
        val shown = (0 until list().childCount).map { (list().getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Hello", "Good game"), shown)
    }
}
