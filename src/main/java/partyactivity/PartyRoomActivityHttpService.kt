package partyactivity

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import retrofit2.http.POST
import retrofit2.http.Query

/** The party activity running in a room, by the room owner's uid (null data when none runs). The path is this project's. */
internal interface PartyRoomActivityHttpService {
    @POST("party/room_activity_status")
    suspend fun getRoomActivityStatus(@Query("ownerUid") ownerUid: Long): Result2<ApiResponse<PartyActivityStatusInfo?>>
}
