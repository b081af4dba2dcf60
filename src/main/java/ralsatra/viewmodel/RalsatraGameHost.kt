/*
 * Ralsatra game host contract that fixes the shared data source to ralsatra type, mode, magic mode
 * and player count enums. It adds a dialog state stream and a per-game state query.
 */
package ralsatra.viewmodel

import androidx.lifecycle.LiveData
import app.common.Result2
import app.state.GameState
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraGameMode
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraGameType
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraMagicMode
import com.lanlatix.weparty.module.gamehub.ralsatra.data.RalsatraPlayerCount

/**
 * 捕撞游戏 ViewModel 接口
 */
interface RalsatraGameHost : ZalvoVoDataSource<RalsatraGameType, RalsatraGameMode, RalsatraMagicMode, RalsatraPlayerCount> {
 /**
  * Observers receive dialog state changes for the ralsatra game through this.
  */
 val dialogEvents: NoSendCacheValueLiveData<GameState>
 /**
  * The result for one numeric game id is observed through the returned LiveData as an untyped
  * Result2.
  */
 fun getGameState(gameId: Long): LiveData<Result2<Any>>
}
