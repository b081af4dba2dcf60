package app.activity.model

import app.worldcup.data.WorldCupGameInfo
import app.worldcup.data.WorldCupRoomRankInfo

/**
 * 世界杯活动信息
 * @param supportTeamInfo 用户支持的队伍
 * @param isRoomOwner 是否房主
 * @param gameInfo 比赛信息
 * @param rankInfo 房间排行信息
 */
data class WorldCupBannerInfo(
    val supportTeamInfo: WorldCupActivityInfo,
    val isRoomOwner: Boolean,
    val gameInfo: WorldCupGameInfo? = null,
    val rankInfo: WorldCupRoomRankInfo? = null,
) : BannerInfo2
