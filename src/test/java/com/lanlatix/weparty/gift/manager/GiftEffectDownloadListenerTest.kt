package com.lanlatix.weparty.gift.manager

import app.common.ApiError
import com.lanlatix.frame.download.task.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.DownloadError

/**
 * A gift effect's download task reports through the listener: a failure reaches the gift's callback as a
 * DownloadError (the one the task was given, or one with the error's message), a finish as the saved path.
 */
@RunWith(RobolectricTestRunner::class)
class GiftEffectDownloadListenerTest {
    @Test
    fun taskResultsReachTheGiftCallbacks() {
        val paths = mutableListOf<String>()
        val errors = mutableListOf<DownloadError>()
        val task = Task("gift_1", "http://127.0.0.1/gift_1.mp4", "/tmp/gift_1.mp4")
        task.listeners.addListener(GiftEffectDownloadListener({ paths += it }, "/tmp/gift_1.mp4", { errors += it }))

        val offline = DownloadError("res off")
        task.notifyError(offline)
        task.notifyError(ApiError("timeout", 504))
        task.notifyFinished(10)

        assertSame(offline, errors[0])
        assertEquals("timeout", errors[1].msg)
        assertEquals(listOf("/tmp/gift_1.mp4"), paths)
    }
}
