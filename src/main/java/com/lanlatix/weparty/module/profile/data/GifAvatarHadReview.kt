/*
 * Wraps one private integer existFlag filled by Gson. It has no getter, so callers can only
 * compare instances or print them.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class GifAvatarHadReview {
    @SerializedName("existFlag")
    private var existFlag: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GifAvatarHadReview) return false

        if (existFlag != other.existFlag) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is existFlag, so equal flags give equal hashes.
        return existFlag
    }

    override fun toString(): String {
        return "GifAvatarHadReview(existFlag=$existFlag)"
    }

}
