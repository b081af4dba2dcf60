/*
 * Declares what a ludo room screen reads from the game and what it can ask of it. It exposes the
 * game's state as observable streams, and the vibration and sound settings as one-off reads and
 * toggles. It also has the calls that enter or leave the game, attach the board views and send the
 * board operations. Implementations hold the state; screens observe the streams and call the
 * methods.
 */
package ludomodel

import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.LiveData
import app.cocos.gameflow.BaseEntity
import app.cocos.gameflow.InitGameData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import gamedata.StartGameData
import ludogame.GameEvent
import ludogame.RoomContext

/** The ludo game of the room as its screens see it (LudoViewModel): its state, the settings and the board. */
interface LudoViewModel2 {
    fun getGameEventLive(): EventLiveData<GameEvent>
    fun getGameModeLive(): EventLiveData<LudoGameMode>
    fun getGameStatusLive(): EventLiveData<LudoGameStatus>
    fun getGameIdLive(): EventLiveData<Long>
    fun getCurrentGameInfoLive(): EventLiveData<LudoGameInfo>
    fun getSelectedGameModeLive(): EventLiveData<LudoGameMode>
    /**
     * Unlike getCurrentGameInfoLive, its value may be null, which matches postGameInfo accepting
     * null.
     */
    fun getGameInfoLive(): EventLiveData<LudoGameInfo?>
    fun getRoomContextLive(): EventLiveData<RoomContext>
    fun getCurrentUidLive(): EventLiveData<Long>
    fun getCurrentMatchIdLive(): EventLiveData<Long>
    /**
     * The only state getter typed as plain LiveData rather than EventLiveData.
     */
    fun getToggleStateLive(): LiveData<Boolean>

    fun hasPlayer(uid: Long): Boolean
    fun startGameIfNotStarted(data: StartGameData)
    fun postGameInfo(info: LudoGameInfo?)
    fun setGameInfo(gameInfo: LudoGameInfo)
    fun resetGame()

    fun isVibrationOn(): Boolean
    /**
     * Each toggle hands back a LiveData<Boolean> for its setting, while isVibrationOn and
     * isSoundOn give a one-off read.
     */
    fun toggleVibration(): LiveData<Boolean>
    fun isSoundOn(): Boolean
    fun toggleSound(): LiveData<Boolean>

    fun enter()
    fun leave()
    fun bindBoard(gameContainer: SurfaceView, boardView: View, data: InitGameData)
    fun sendOp(op: NativeToGameOp, data: BaseEntity)
}
