package repository

import app.common.Result2
import app.socket.ApiResponse
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import retrofit2.http.Body
import retrofit2.http.POST

/** A user's couple and friend relations in one status, as the server keeps them. */
interface IntimacyListHttpService {

    @POST("intimacy/list")
    suspend fun getIntimacyList(@Body request: IntimacyListReq): Result2<ApiResponse<IntimacyList>>
}

data class IntimacyListReq(
    @SerializedName("uid") val uid: Long,
    @SerializedName("status") val status: Int,
    @SerializedName("needUserInfo") val needUserInfo: Boolean
)

data class IntimacyList(
    @SerializedName("couples") val couples: List<IntimacyUser>?,
    @SerializedName("friends") val friends: List<IntimacyUser>?
)

/** The other user of one relation and the relation's status (see IntimacyStatus). */
data class IntimacyUser(
    @SerializedName("userId") val userId: Long,
    @SerializedName("status") val status: Int
) {
    fun isCoupled(): Boolean = status == IntimacyStatus.Confirmed.status
}
