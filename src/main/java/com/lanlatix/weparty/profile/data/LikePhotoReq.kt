/*
 * Request body with uid, status and coverUrl, serialized to JSON under those keys. It is compared
 * by value over all three fields.
 */
package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal class LikePhotoReq(
    @SerializedName("uid") val uid: Long,
    @SerializedName("status") val status: Int,
    @SerializedName("coverUrl") val coverUrl: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikePhotoReq) return false

        if (uid != other.uid) return false
        if (status != other.status) return false
        if (coverUrl != other.coverUrl) return false

        return true
    }

    /**
     * Combines the fields as 31 times the previous result plus the next hash. For example, uid 1
     * and status 2 give 31 * 1 + 2 = 33, and then 33 * 31 = 1023 plus coverUrl's hash.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + status
        result = 31 * result + coverUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "LikePhotoReq(uid=$uid, status=$status, coverUrl=$coverUrl)"
    }
}
