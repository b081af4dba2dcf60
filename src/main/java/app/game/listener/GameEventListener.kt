/*
 * Declares callbacks for each stage of a game download: start, done, error, pause and resume. Each
 * callback receives the game and its hub item info, and the interface extends FrameEvent.
 */
package app.game.listener

import app.game.model.GameHubItemInfo
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.weparty.zalvovo.data.Game

interface GameEventListener : FrameEvent {
    fun onGameDownloadStart(game: Game, info: GameHubItemInfo)
    fun onGameDownloadDone(game: Game, info: GameHubItemInfo)
    fun onGameDownloadError(game: Game, info: GameHubItemInfo)
    fun onGameDownloadPause(game: Game, info: GameHubItemInfo)
    fun onGameDownloadResume(game: Game, info: GameHubItemInfo)
}
