package ludolistener

import com.lanlatix.frame.game.LoadCallback
import ludoboard.BoardConfig
import ludogame.GameEvent
import ludogame.RoomContext

/**
 * What the ludo board asks of the room it plays in (LudoGame hands it to the board's converters); the room's ludo
 * manager tells it the game info as well.
 */
interface LudoListener : listener.LudoListener {
    fun onGameEvent(data: GameEvent)

    fun startGame()

    fun endGame()

    fun postRoomContext(data: RoomContext)

    fun postToggleState(state: Boolean)

    fun postMatchId(matchId: Long)

    fun exitGame()

    fun loadBoardState(callback: LoadCallback<BoardConfig>)
}
