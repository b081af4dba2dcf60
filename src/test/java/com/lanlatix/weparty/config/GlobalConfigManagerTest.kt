package com.lanlatix.weparty.config

import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The config refresh that a forced fetch starts runs once per interval, one copy queued at a time: no flood of
 * fetches or queued copies. logout() clears the configs and fetches them again at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GlobalConfigManagerTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    private val interval = Duration.ofMinutes(15)

    private val serialLoopers get() = ShadowLooper.getAllLoopers().filter { it.thread.name.endsWith("_serial_thread") }

    /** The manager's refresh runnable (its private lazy): the one task the refresh queues. */
    private val refresh by lazy {
        (GlobalConfigManagerImpl::class.java.getDeclaredField("configRunnableLazy").apply { isAccessible = true }
            .get(globalConfigManager) as Lazy<*>).value
    }

    /** The messages queued on a looper (the serial handlers are shared with other frames, whose tasks stand beside). */
    private fun queued(looper: Looper): List<Message> {
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        val head = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
        return generateSequence(head.get(looper.queue) as Message?) { next.get(it) as Message? }.toList()
    }

    /** The refresh is queued once, one interval from now. */
    private fun assertOneRefreshQueued() {
        val next = SystemClock.uptimeMillis() + interval.toMillis()
        assertEquals(1, serialLoopers.sumOf { looper -> queued(looper).count { it.callback === refresh && it.getWhen() == next } })
    }

    @Test
    fun theRefreshRunsOncePerInterval() {
        StandInSignIn.start()
        // the stand-in's answer (no configs), counting the fetches of every type
        val fetches = AtomicInteger()
        LocalServer.handle("config/getGlobalConfig", needLogin = false) { call ->
            if (call.body.getAsJsonArray("configs").size() == GlobalConfigType.values().size) fetches.incrementAndGet()
            LocalServer.ok(mapOf("configs" to emptyMap<Int, List<String>>(), "seqid" to 1))
        }
        // told after each fetch of every type (no part of the program asks for this type alone)
        val done = AtomicInteger()
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_REPLACE_HOST, object : GlobalConfigListener {
            override fun onConfigGet(configType: GlobalConfigType, configs: List<String>) {
                done.incrementAndGet()
            }
        })

        globalConfigManager.getAllGlobalConfig(true)
        assertTrue(idleMainUntil { done.get() == 1 })
        assertEquals(1, fetches.get())
        assertOneRefreshQueued()
        // Each interval the refresh runs once and queues its next run. The program's clock (System.currentTimeMillis,
        // not the looper's) has hardly moved, so the fetch is still fresh and none is repeated.
        repeat(4) {
            ShadowSystemClock.advanceBy(interval)
            serialLoopers.forEach { shadowOf(it).idle() }
            assertOneRefreshQueued()
        }
        assertEquals(1, fetches.get())

        globalConfigManager.logout()
        assertTrue(idleMainUntil { done.get() == 2 })
        assertEquals(2, fetches.get())
        assertOneRefreshQueued()
    }
}
