package game.uno.dialog

import app.cocos.gameflow.CocosWindowViewData
import app.cocos.gameflow.ExitGameDialogData
import app.cocos.gameflow.GamePlayersData
import app.cocos.gameflow.InitNodeViewData
import app.cocos.gameflow.OnNodeVisibleChangedData
import renteto.RenteToMessage
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.weparty.module.gamehub.uno.data.GameResultDialogData
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import game.callback.GameListener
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
    private val received = mutableListOf<GamePlayersData>()

    private val host = object : GameListener {
        override fun onGameStart() {}
        override fun onGameStateUpdate(data: GameCallback<CocosWindowViewData>) {}
        override fun onGameMessage(data: GamePlayersData) { received += data }
        override fun onGameEnd() {}
        override fun onGameDataUpdate(data: GameRecoverFailData) {}
        override fun onGameOperation(operation: InitNodeViewData) {}
        override fun onGameEvent(data: OnNodeVisibleChangedData) {}
        override fun onNativeOperation(operation: GameToNativeOpData) {}
        override fun onGameTick(second: Long) {}
        override fun onGameInit() {}
    }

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
