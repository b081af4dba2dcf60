package game.uno.dialog

import app.cocos.gameflow.ExitGameDialogData
import renteto.RenteToMessage
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.weparty.module.gamehub.uno.data.GameResultDialogData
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
 * The uno game's "showDialog" bridge call: the page's JSON is parsed into the handler's data type
 * (as the game bridge does); a result dialog reaches the host with the players, an exit dialog without them.
 */
@RunWith(RobolectricTestRunner::class)
class ShowDialogActionTest {
    private val host = MessageRecordingGameListener()
    private val received = host.received

    @Test
    fun resultDialogGetsPlayersExitDialogDoesNot() {
        val players = mapOf<Long, GamePlayerInfo>()
        val action = ShowDialogAction(host) { players }
        assertEquals("showDialog", action.type)
        val dataClass = BridgeHandler.resolveDataClass(action)!!

        action.handle("""{"type":3,"id":7,"data":{"is_over":1,"plays":[]}}""".fromJson2(dataClass) as RenteToMessage, null)
        val result = received[0] as GameResultDialogData
        assertTrue(result.isGameOver)
        assertEquals(7L, result.id)
        assertSame(players, result.players)

        action.handle("""{"type":1,"id":8,"data":{"game_record":"r1"}}""".fromJson2(dataClass) as RenteToMessage, null)
        val exit = received[1] as ExitGameDialogData
        assertEquals("r1", exit.gameRecord)
        assertEquals(8L, exit.id)
        assertNotSame(players, exit.players)
    }
}
