/*
 * Gson model of one followed user: follow timestamp, name, string uid, avatar url and
 * special-follow flag. The setters are private, so values come only from deserialization. equals
 * and hashCode cover all five fields, while isSameFollowingInfo leaves out the special flag.
 */
package app.follow.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class UserFollowingInfo {
    /**
     * 关注时间
     */
    @SerializedName("ts")
    var followTime: Long = 0
        private set

    /**
     * 名字
     */
    @SerializedName("name")
    lateinit var name: String
        /**
         * name, uid and url are lateinit. If any of them is missing from the JSON, equals,
         * hashCode and toString throw UninitializedPropertyAccessException.
         */
        private set

    /**
     * uid
     */
    @SerializedName("uid")
    lateinit var uid: String
        private set

    /**
     * 头像
     */
    @SerializedName("url")
    lateinit var url: String
        private set

    @SerializedName("special")
    var isSpecialFollowed: Boolean = false
        /**
         * Stays false when the special key is absent.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserFollowingInfo) return false

        if (followTime != other.followTime) return false
        if (name != other.name) return false
        if (uid != other.uid) return false
        if (url != other.url) return false
        if (isSpecialFollowed != other.isSpecialFollowed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = followTime.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (if (isSpecialFollowed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserFollowingInfo(followTime=$followTime, name=$name, uid=$uid, url=$url, isSpecialFollowed=$isSpecialFollowed)"
    }
}
