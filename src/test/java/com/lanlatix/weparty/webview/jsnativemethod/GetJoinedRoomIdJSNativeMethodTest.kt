/*
 * Calls GetJoinedRoomIdJSNativeMethod directly, with no WebView or bridge. A JsCallback object
 * collects the roomId that resolve receives. The test signs in and asks once outside any room. It
 * then creates a room on LocalServer, joins it through the room service and asks again.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import app.common.Result2
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import callback.JsCallback
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The page's getJoinedRoomId call answers 0 outside a room and the joined room's id inside one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GetJoinedRoomIdJSNativeMethodTest {

    /**
     * Expression body: stops the sign-in after the test, even on failure.
     */
    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * Returns the roomId given to resolve. It returns null if the method rejects, errs or has not
     * answered by the time handle returns. No looper is idled, so only an answer given within
     * handle is seen.
     */
    private fun ask(): Long? {
        var answer: Long? = null
        GetJoinedRoomIdJSNativeMethod().handle(Any(), object : JsCallback<GetJoinedRoomIdRes> {
            override fun resolve(data: GetJoinedRoomIdRes) { answer = data.roomId }
            override fun reject(code: Int, message: String?) {}
            override fun onError(error: JSResponse.JSError) {}
        })
        return answer
    }

    @Test
    fun answersTheJoinedRoom() {
        StandInSignIn.start()
        // 0L, not null, so the method resolves even when no room is joined.
        assertEquals(0L, ask())
        // The room belongs to a freshly made account, not the signed-in one.
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        // runBlocking waits for the join to finish before the second question.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        // Guards the precondition, so a failed join is not mistaken for a wrong answer.
        assertTrue(joined is Result2.Success)
        assertEquals(room.roomId, ask())
    }
}
