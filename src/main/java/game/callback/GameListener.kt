package game.callback

import app.cocos.gameflow.CocosWindowViewData
import app.cocos.gameflow.GamePlayersData
import app.cocos.gameflow.InitNodeViewData
import app.cocos.gameflow.OnNodeVisibleChangedData
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData

/**
 * 游戏监听器
 *
 */
interface GameListener {
    /**
     * 游戏开始
     */
    fun onGameStart()

    /**
     * 房间状态更新
     */
    fun onGameStateUpdate(data: GameCallback<CocosWindowViewData>)

    /**
     * 游戏消息更新
     */
    fun onGameMessage(data: GamePlayersData)

    /**
     * 游戏结束
     */
    fun onGameEnd()

    /**
     * 剩余数据更新
     */
    fun onGameDataUpdate(data: GameRecoverFailData)

    /**
     * 游戏操作
     */
    fun onGameOperation(operation: InitNodeViewData)

    /**
     * 事件数据接收
     */
    fun onGameEvent(data: OnNodeVisibleChangedData)

    /**
     * 原生事件
     */
    fun onNativeOperation(operation: GameToNativeOpData)

    /**
     * 游戏计时（秒）
     */
    fun onGameTick(second: Long)

    /**
     * 游戏初始化
     */
    fun onGameInit()
}
