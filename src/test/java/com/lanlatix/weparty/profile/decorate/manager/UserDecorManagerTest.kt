/*
 * Tests how UserDecorManager handles pushed user config updates: a valid avatar frame is cached
 * and announced once to listeners, a repeat of the same frame and a malformed one announce
 * nothing, and getDecor then answers the cached frame. The listener collects each announcement
 * into changes, and settle gives the manager's background work and main-thread callbacks time to
 * run before each count is read.
 */
package com.lanlatix.weparty.profile.decorate.manager

import android.os.Looper
import app.decor.DecorItem
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import decorlistener.DecorListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class UserDecorManagerTest {

    /**
     * Each listener call's map is kept, so the size is the number of announcements and each entry
     * shows what was announced.
     */
    private val changes = ArrayList<Map<Long, Map<DecorType, DecorItem>>>()
    private val listener = object : DecorListener {
        override fun onDecorChanged(decorMap: Map<Long, Map<DecorType, DecorItem>>) {
            changes.add(decorMap)
        }
    }

    /** Lets the manager's background work and its main-thread notification run. */
    private fun settle() {
        // Fifty rounds of a 20 ms sleep and a main-looper idle, about one second in all: the sleep
        // lets work on other threads go on, and the idle runs whatever it posted to the main
        // thread.
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pushedAvatarFrameIsCachedAndOnlyAChangeIsAnnounced() {
        val manager = UserDecorManager()
        manager.addListener(listener)
        val frame = """{"url":"https://cdn.example/frame.svga","scaleRatio":1.2,"newAnimType":0}"""

        // The key is the AVATAR_FRAME type's value and the value is the frame's JSON, for user 7.
        manager.handleUserConfigUpdate(7L, mapOf(DecorType.AVATAR_FRAME.value to frame))
        settle()
        assertEquals(1, changes.size)
        assertSame(DecorType.AVATAR_FRAME, changes[0][7L]!![DecorType.AVATAR_FRAME]!!.type)

        // The same frame pushed again is no change; a malformed one leaves the cached frame.
        manager.handleUserConfigUpdate(7L, mapOf(DecorType.AVATAR_FRAME.value to frame))
        // Both pushes are sent before one settle, so the single count check covers both: neither
        // may add an announcement.
        manager.handleUserConfigUpdate(7L, mapOf(DecorType.AVATAR_FRAME.value to "{not json"))
        settle()
        assertEquals(1, changes.size)

        // Asked after the malformed push, so a success with the frame type shows the first push's
        // frame still answers.
        val cached = runBlocking { manager.getDecor(7L, DecorType.AVATAR_FRAME, true) }
        assertTrue(cached is Resource.Success)
        assertSame(DecorType.AVATAR_FRAME, (cached as Resource.Success).data.type)
    }
}
