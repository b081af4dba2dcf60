/*
 * Wraps a single integer freeTime from a Gson response. Callers can read it but only the class
 * sets it, and equality rests on that value.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class GifAvatarFreeTime {
    @SerializedName("freeTime")
    var freeTime: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GifAvatarFreeTime) return false

        if (freeTime != other.freeTime) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is freeTime itself; for example, 3 hashes to 3.
        return freeTime
    }

    override fun toString(): String {
        return "GifAvatarFreeTime(freeTime=$freeTime)"
    }

}
