/*
 * Gson model pairing a nickname with reward content text, read through
 * ExtReflectiveTypeAdapterFactory; neither field is marked Must.
 */
package app.live.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class HighPotentialConversionRewardNotify(
    @SerializedName("nickName")
    var nickName: String,
    @SerializedName("rewardContent")
    var rewardContent: String
)
