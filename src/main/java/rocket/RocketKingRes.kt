package rocket

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * boardInfo shares GetRocketKingReq's type; ranked entries and userRankInfo share RocketRankUserInfo.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketKingRes(

    @SerializedName("seqId")
    var seqId: Long = 0L,
    @SerializedName("boardInfo")
    var boardInfo: RocketKingReqData,

    @SerializedName("boardRankInfos")
    var boardRankInfos: List<RocketRankUserInfo>,
    @SerializedName("userRankInfo")
    var userRankInfo: RocketRankUserInfo,
)
