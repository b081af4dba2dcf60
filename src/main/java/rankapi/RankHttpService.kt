package rankapi

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.rank.data.RankRewardInfo
import retrofit2.http.POST

/**
 * The rank calls of the server that go over HTTP.
 */
interface RankHttpService {

    /** The rewards of the rank boards: the daily, weekly and monthly items. */
    @POST("rank/rewards")
    suspend fun fetchRewards(): Result2<ApiResponse<RankRewardInfo?>>
}
