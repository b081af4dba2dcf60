/*
 * Implements GameListener by keeping each GamePlayersData passed to onGameMessage in received, in
 * arrival order, and doing nothing in the other callbacks. ShowDialogActionTest reads received by
 * index to get what each handled call produced.
 */
package game.callback

import app.cocos.gameflow.CocosWindowViewData
import app.cocos.gameflow.GamePlayersData
import app.cocos.gameflow.InitNodeViewData
import app.cocos.gameflow.OnNodeVisibleChangedData
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData

/** The game host the "showDialog" tests give their handler: it keeps each game message in [received] and ignores the rest. */
class MessageRecordingGameListener : GameListener {
    /**
     * Exposed as a mutable list so a test can hold it and read entries as they arrive. Nothing
     * clears it, so it grows across calls on the same instance.
     */
    val received = mutableListOf<GamePlayersData>()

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
