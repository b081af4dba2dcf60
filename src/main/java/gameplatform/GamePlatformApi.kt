package gameplatform

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.lanlatix.weparty.zalvovo.data.PlayerGameInfo
import app.common.Result2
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
import api.Request
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import app.socket.ApiResponse

/**
 * Every endpoint here carries o0000OO0_2 as well as its path annotation, so keep both on any
 * method you add. Most calls send a single request object, and all results come back as
 * Result2<ApiResponse<T>>. Endpoints typed Any give back no body that the caller can use.
 * initGame sends a GameConfigInfo and gets one back, which is the same type that startGame
 * returns. joinAudience returns a GameStartNotify, while exitAudience returns nothing typed.
 */
interface GamePlatformApi {

    /**
     * 玩家当前游戏信息
     */
    @Request
    @GET("gamePlatform/player/playing_game_info")
    suspend fun getPlayingGameInfo(): Result2<ApiResponse<PlayerGameInfo>>

    /**
     * 退出游戏
     */
    @Request
    @POST("gamePlatform/common/player/exit")
    suspend fun exitGame(@Body req: ExitGameReq): Result2<ApiResponse<Any>>

    /**
     * 踢人
     */
    @Request
    @POST("gamePlatform/common/roomGame/kick")
    suspend fun kickPlayer(@Body req: RoomGameKickReq): Result2<ApiResponse<Any>>

    /**
     * 开始游戏
     */
    @Request
    @POST("gamePlatform/common/start")
    suspend fun startGame(@Body req: GameStartReq): Result2<ApiResponse<GameConfigInfo>>

    /**
     * 加入游戏
     */
    @Request
    @POST("gamePlatform/common/roomGame/join")
    suspend fun joinGame(@Body req: RoomGameJoinReq): Result2<ApiResponse<Any>>

    /**
     * 游戏看板
     */
    @Request
    @POST("gamePlatform/common/dashboard")
    suspend fun getDashboard(@Body req: GameDashboardReq): Result2<ApiResponse<GameDashboardRes>>

    /**
     * 游戏下注币种配置
     */
    @Request
    @POST("gamePlatform/common/coin/config")
    suspend fun getCoinConfig(@Body req: GameBetCoinsReq): Result2<ApiResponse<GameBetCoinsRes>>


    /**
     * 初始化房间游戏
     */
    @Request
    @POST("gamePlatform/common/roomGame/init")
    suspend fun initGame(@Body req: GameConfigInfo): Result2<ApiResponse<GameConfigInfo>>

    /**
     * 退出旁观
     */
    @Request
    @POST("gamePlatform/common/audience/exit")
    suspend fun exitAudience(@Body req: AudienceExitReq): Result2<ApiResponse<Any>>

    /**
     * 邀请游戏
     */
    @Request
    @POST("gamePlatform/common/roomGame/invite")
    suspend fun inviteToGame(@Body req: RoomGameInviteReq): Result2<ApiResponse<Any>>

    /**
     * 加入旁观
     */
    @Request
    @POST("gamePlatform/common/audience/join")
    suspend fun joinAudience(@Body req: AudienceJoinReq): Result2<ApiResponse<GameStartNotify>>

    /**
     * 结束游戏
     */
    @Request
    @POST("gamePlatform/common/roomGame/close")
    suspend fun closeGame(@Body req: GameClosetReq): Result2<ApiResponse<Any>>
}
