package rankapi

import app.common.Result2
import app.rank.RankListItemData
import app.rank.RankListReq
import app.rank.RankListRes
import app.rank.RankRewardRes
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The rank calls of the server that go over HTTP.
 */
interface RankHttpService {

    /** The rewards of the rank boards: the time left and the party, gifter and star boards' tiers. */
    @POST("rank/rewards")
    suspend fun fetchRewards(): Result2<ApiResponse<RankRewardRes?>>

    /** One rank board (range, type, period) for the given day, with the asking user's own place. */
    @POST("rank/list")
    suspend fun fetchRankList(@Body req: RankListReq): Result2<ApiResponse<RankListRes?>>

    /** The first places of every board at the given time: board type -> period -> places. */
    @POST("rank/top_info")
    suspend fun fetchRankTopInfo(@Body req: RankListReq): Result2<ApiResponse<Map<Int, Map<Int, List<RankListItemData>>>?>>
}
