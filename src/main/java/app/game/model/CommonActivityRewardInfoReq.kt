/*
 * Gson request body carrying an activity id and request type, both defaulting to zero.
 */
package app.game.model

import com.google.gson.annotations.SerializedName

data class CommonActivityRewardInfoReq(
    @SerializedName("activityId")private val activityId: Long = 0,
    @SerializedName("requestType")private val requestType: Int = 0,
)
