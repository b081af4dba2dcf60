package gameplatform

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.lanlatix.weparty.zalvovo.data.PlayerGameInfo
import common.ApiResult
import app.cocos.gameflow.AudienceExitReq
import app.cocos.gameflow.AudienceJoinReq
import app.cocos.gameflow.ExitGameReq
import app.cocos.gameflow.GameBetCoinsReq
import app.cocos.gameflow.GameBetCoinsRes
import app.cocos.gameflow.GameClosetReq
import app.cocos.gameflow.GameDashboardReq
import app.cocos.gameflow.GameDashboardRes
import app.cocos.gameflow.GameStartNotify
import app.cocos.gameflow.GameStartReq
import app.cocos.gameflow.RoomGameInviteReq
import app.cocos.gameflow.RoomGameJoinReq
import app.cocos.gameflow.RoomGameKickReq
import oO0oOoo.o0000OO0_2
import oO0oOoo.o0000O_2
import oO0oOoo.o000O00_2
import oO0oOoo.o00_2
import app.socket.ApiResponse

/**
 * Every endpoint here carries o0000OO0_2 as well as its path annotation, so keep both on any
 * method you add. Most calls send a single request object, and all results come back as
 * ApiResult<ApiResponse<T>>. Endpoints typed Any give back no body that the caller can use.
 * initGame sends a GameConfigInfo and gets one back, which is the same type that startGame
 * returns. joinAudience returns a GameStartNotify, while exitAudience returns nothing typed.
 */
interface GamePlatformApi {

    /**
     * 玩家当前游戏信息
     */
    @o0000OO0_2
    @o000O00_2("gamePlatform/player/playing_game_info")
    suspend fun getPlayingGameInfo(): ApiResult<ApiResponse<PlayerGameInfo>>

    /**
     * 退出游戏
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/player/exit")
    suspend fun exitGame(@o0000O_2 req: ExitGameReq): ApiResult<ApiResponse<Any>>

    /**
     * 踢人
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/roomGame/kick")
    suspend fun kickPlayer(@o0000O_2 req: RoomGameKickReq): ApiResult<ApiResponse<Any>>

    /**
     * 开始游戏
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/start")
    suspend fun startGame(@o0000O_2 req: GameStartReq): ApiResult<ApiResponse<GameConfigInfo>>

    /**
     * 加入游戏
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/roomGame/join")
    suspend fun joinGame(@o0000O_2 req: RoomGameJoinReq): ApiResult<ApiResponse<Any>>

    /**
     * 游戏看板
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/dashboard")
    suspend fun getDashboard(@o0000O_2 req: GameDashboardReq): ApiResult<ApiResponse<GameDashboardRes>>

    /**
     * 游戏下注币种配置
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/coin/config")
    suspend fun getCoinConfig(@o0000O_2 req: GameBetCoinsReq): ApiResult<ApiResponse<GameBetCoinsRes>>


    /**
     * 初始化房间游戏
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/roomGame/init")
    suspend fun initGame(@o0000O_2 req: GameConfigInfo): ApiResult<ApiResponse<GameConfigInfo>>

    /**
     * 退出旁观
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/audience/exit")
    suspend fun exitAudience(@o0000O_2 req: AudienceExitReq): ApiResult<ApiResponse<Any>>

    /**
     * 邀请游戏
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/roomGame/invite")
    suspend fun inviteToGame(@o0000O_2 req: RoomGameInviteReq): ApiResult<ApiResponse<Any>>

    /**
     * 加入旁观
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/audience/join")
    suspend fun joinAudience(@o0000O_2 req: AudienceJoinReq): ApiResult<ApiResponse<GameStartNotify>>

    /**
     * 结束游戏
     */
    @o0000OO0_2
    @o00_2("gamePlatform/common/roomGame/close")
    suspend fun closeGame(@o0000O_2 req: GameClosetReq): ApiResult<ApiResponse<Any>>
}
