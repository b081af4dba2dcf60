/*
 * Carries one game-coin count from key "gameCoinNum", defaulting to 0.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomNewUserRewardNotify(
    @SerializedName("gameCoinNum") val gameCoinNum: Long = 0, // 新用户游戏币奖励信息推送
)
