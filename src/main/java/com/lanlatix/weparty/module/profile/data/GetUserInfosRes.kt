/*
 * Pairs a user id with its UserInfo as returned in a Gson response, with equality and hash built
 * from both.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class GetUserInfosRes {
    @SerializedName("uid")
    var uid: Long = 0L
        private set

    /**
     * Must be set before equals, hashCode or toString run, because reading an unset lateinit
     * throws.
     */
    @SerializedName("userInfo")
    lateinit var userInfo: UserInfo
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUserInfosRes) return false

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
        return "GetUserInfosRes(uid=$uid, userInfo=$userInfo)"
    }


}
