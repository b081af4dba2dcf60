package app.ludo.dialog

import app.game.LudoDialog
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.weparty.module.gamehub.ludo.data.GameResultDialogData
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoDialogType
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import game.callback.MessageRecordingGameListener
import handler.BridgeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ludo game's "showDialog" bridge call: the request's JSON is parsed into the handler's data type
 * (as the game bridge does) and a game-result dialog reaches the game listener with the players filled in.
 */
@RunWith(RobolectricTestRunner::class)
class ShowDialogActionTest {
    private val listener = MessageRecordingGameListener()
    private val received = listener.received

    @Test
    fun gameResultDialogReachesListenerWithPlayers() {
        val players = mapOf<Long, GamePlayerInfo>()
        val action = ShowDialogAction(listener) { players }
        assertEquals("showDialog", action.type)

        val json = """{"type":3,"id":42,"data":{"is_over":1,"plays":[]}}"""
        val dialog = json.fromJson2(BridgeHandler.resolveDataClass(action)!!) as LudoDialog
        action.handle(dialog, null)

        assertEquals(1, received.size)
        val data = received[0] as GameResultDialogData
        assertTrue(data.isGameOver)
        assertEquals(42L, data.id)
        assertSame(players, data.players)

        // A dialog without data is dropped.
        action.handle(LudoDialog(LudoDialogType.UNKNOWN), null)
        assertEquals(1, received.size)
    }
}
