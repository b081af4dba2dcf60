package com.lanlatix.weparty.profile.decorate.manager

import app.decor.DecorItem
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import resource.Resource
import stubs.server.DecorCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A user's cached "no avatar frame" goes stale after ten minutes, whatever other users' fetches answer meanwhile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UserDecorManagerEmptyDecorTest {

    private val manager by lazy { UserDecorManager() }

    @After
    fun tearDown() {
        DecorCalls.configs.clear()
        StandInSignIn.stop()
    }

    /** The user's avatar frame as the manager answers it from its cache or the server (its UI step runs on the main looper). */
    private fun frameOf(uid: Long): DecorItem {
        val result = CoroutineScope(Dispatchers.IO).async { manager.getDecor(uid, DecorType.AVATAR_FRAME, true) }
        assertTrue(idleMainUntil { result.isCompleted })
        return (runBlocking { result.await() } as Resource.Success).data
    }

    @Test
    fun anotherUsersEmptyFrameDoesNotKeepAStaleOneFresh() {
        StandInSignIn.start()
        val first = LocalServer.state.newAccount()
        val second = LocalServer.state.newAccount()
        assertEquals(DecorType.EMPTY, frameOf(first.uid).type)

        // Eleven minutes on, the first user has put on a frame; the second user, still without one, is fetched.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
        DecorCalls.configsOf(first.uid)[DecorType.AVATAR_FRAME.value] =
            """{"url":"https://cdn.example/frame.svga","scaleRatio":1.2,"newAnimType":0}"""
        assertEquals(DecorType.EMPTY, frameOf(second.uid).type)

        // The first user's empty entry is eleven minutes old, so it is fetched again.
        assertEquals(DecorType.AVATAR_FRAME, frameOf(first.uid).type)
    }
}
