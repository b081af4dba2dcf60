/*
 * Gson model holding a uid, a followerUid and an integer followType. Callers see only uid and
 * isFollowing.
 */
package app.follow.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class UserFollowTypeInfo {
    @SerializedName("uid")
    var uid: Long = 0
        private set

    /**
     * This is a raw integer code, and it stays 0 when the JSON key is absent.
     */
    @SerializedName("followType")
    private var followType: Int = 0

    @SerializedName("followerUid")
    private var followerUid: Long = 0


    /**
     * True only when followType is 1, so 0 or any other code reads as false.
     */
    fun isFollowing() = followType == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserFollowTypeInfo) return false

        if (uid != other.uid) return false
        if (followType != other.followType) return false
        if (followerUid != other.followerUid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // followType is added raw. For example, uid 3 (hash 3) with followType 1 gives 31*3+1 = 94
        // before the followerUid step.
        result = 31 * result + followType
        result = 31 * result + followerUid.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserFollowTypeInfo(uid=$uid, followType=$followType, followerUid=$followerUid)"
    }
}
