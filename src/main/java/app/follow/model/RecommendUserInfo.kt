/*
 * Gson model that pairs a recommended uid with its UserInfo and is deserialized through
 * ExtReflectiveTypeAdapterFactory.
 */
package app.follow.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RecommendUserInfo {
    /**
     * This field is private with no getter, so callers reach the user only through userInfo.
     */
    @SerializedName("uid")
    private var uid: Long = 0

    /**
     * userInfo is lateinit, so reading it throws UninitializedPropertyAccessException when the
     * JSON lacked it. That includes the reads inside equals, hashCode and toString.
     */
    @SerializedName("userInfo")
    lateinit var userInfo: UserInfo
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendUserInfo) return false

        if (uid != other.uid) return false
        if (userInfo != other.userInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + userInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendUserInfo(uid=$uid, userInfo=$userInfo)"
    }
}
