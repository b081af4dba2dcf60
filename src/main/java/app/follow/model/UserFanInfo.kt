/*
 * Immutable Gson model of one fan: follow timestamp, new-fan marker, name, string uid, sid and
 * avatar url. Its equals and hashCode cover all six fields in declaration order. isSameFanInfo in
 * FollowEquals is a looser check that leaves out sid, so collections keyed on this class treat sid
 * changes as a different fan.
 */
package app.follow.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class UserFanInfo(
    /**
     * 粉丝开始关注时间
     */
    @SerializedName("ts")
    val followTime: Long,
    @SerializedName("isNew")
    val isNewFans: Int,
    /**
     * 名字
     */
    @SerializedName("name")
    val name: String,
    @SerializedName("uid")
    val uid: String,
    @SerializedName("sid")
    val sid: Long,
    /**
     * 头像
     */
    @SerializedName("url")
    val url: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserFanInfo) return false

        if (followTime != other.followTime) return false
        if (isNewFans != other.isNewFans) return false
        if (name != other.name) return false
        // uid is compared as a String, so "7" and "07" are different fans.
        if (uid != other.uid) return false
        if (sid != other.sid) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = followTime.hashCode()
        // isNewFans is an Int and is added as it is. For example, followTime 5 (hash 5) with
        // isNewFans 1 gives 31*5+1 = 156 before name is mixed in.
        result = 31 * result + isNewFans
        result = 31 * result + name.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserFanInfo(followTime=$followTime, isNewFans=$isNewFans, name=$name, uid=$uid, sid=$sid, url=$url)"
    }

}
