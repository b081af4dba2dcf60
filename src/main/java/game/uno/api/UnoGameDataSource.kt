/*
 * Declares the data source for the Uno game by extending the shared source with Uno's type, mode,
 * magic-mode and player-count types.
 */
package game.uno.api

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.gamehub.uno.data.UnoGameMode
import com.lanlatix.weparty.module.gamehub.uno.data.UnoGameType
import com.lanlatix.weparty.module.gamehub.uno.data.UnoMagicMode
import com.lanlatix.weparty.module.gamehub.uno.data.UnoPlayerCount
import renteto.DialogEvent

interface UnoGameDataSource : ZalvoVoDataSource<UnoGameType, UnoGameMode, UnoMagicMode, UnoPlayerCount> {

    /**
     * Returns a LiveData that carries an untyped Result2 for the given game id.
     */
    fun fetchGameInfo(gameId: Long): LiveData<Result2<Any>>

    val gameStateLive: NoSendCacheValueLiveData<DialogEvent>

}
