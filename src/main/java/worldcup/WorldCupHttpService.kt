package worldcup

import app.common.Result2
import app.socket.ApiResponse
import app.worldcup.data.WorldCupGameInfo
import app.worldcup.data.WorldCupRoomRankInfo
import retrofit2.http.POST
import retrofit2.http.Query

/** The world cup calls of the room activity banner (RoomActivityViewModel). The paths are ours: the code names none. */
interface WorldCupHttpService {
    /** The room's rank of its supported team under the activity code. */
    @POST("world_cup/room_teams")
    suspend fun fetchTeams(@Query("code") code: Int, @Query("roomId") roomId: Long): Result2<ApiResponse<WorldCupRoomRankInfo>>

    /** The default games shown to rooms without a team. */
    @POST("world_cup/default_teams")
    suspend fun fetchDefaultTeams(): Result2<ApiResponse<List<WorldCupGameInfo>>>
}
