/*
 * Gson request body for a follow action; scene defaults to 0, followInRoom defaults to null, and
 * toString prints followType under the label opType.
 */
package app.follow.model

import com.google.gson.annotations.SerializedName

data class FollowUserReq(
    @SerializedName("followType")
    val followType: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("scene")
    val scene: Int = 0,
    @SerializedName("followInRoom")
    val followInRoom: Long? = null,
) {
    override fun toString(): String {
        return "FollowUserReq(opType=$followType, uid=$uid, scene=$scene, followInRoom=$followInRoom)"
    }
}
