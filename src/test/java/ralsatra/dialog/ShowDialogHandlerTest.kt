package ralsatra.dialog

import app.cocos.gameflow.ExitGameDialogData
import app.state.RalsatraDialogMessage
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.weparty.module.gamehub.ralsatra.data.GameResultDialogData
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import game.callback.MessageRecordingGameListener
import handler.BridgeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ralsatra game's "showDialog" bridge call: the page's JSON is parsed into the handler's data type
 * (as the game bridge does); a result dialog reaches the host with the players, an exit dialog without them.
 */
@RunWith(RobolectricTestRunner::class)
class ShowDialogHandlerTest {
    private val host = MessageRecordingGameListener()
    private val received = host.received

    @Test
    fun resultDialogGetsPlayersExitDialogDoesNot() {
        val players = mapOf<Long, GamePlayerInfo>()
        val handler = ShowDialogHandler(host) { players }
        assertEquals("showDialog", handler.type)
        val dataClass = BridgeHandler.resolveDataClass(handler)!!

        handler.handle("""{"type":3,"id":7,"data":{"is_over":1,"plays":[]}}""".fromJson2(dataClass) as RalsatraDialogMessage, null)
        val result = received[0] as GameResultDialogData
        assertTrue(result.isGameOver())
        assertEquals(7L, result.id)
        assertSame(players, result.players)

        handler.handle("""{"type":1,"id":8,"data":{"game_record":"r1"}}""".fromJson2(dataClass) as RalsatraDialogMessage, null)
        val exit = received[1] as ExitGameDialogData
        assertEquals("r1", exit.gameRecord)
        assertEquals(8L, exit.id)
        assertNotSame(players, exit.players)
    }
}
