/*
 * Gson response holding one auid-to-buid relation and its followed flag, with equality over all
 * three fields.
 */
package app.follow.model

import com.google.gson.annotations.SerializedName

/**
 * 我对某个用户的关注关系Response
 */
class FollowRelationShipRes {
    /**
     * This field is private with no accessor, so auid shows up only in equals, hashCode and
     * toString.
     */
    @SerializedName("auid")
    private var auid: Long = 0

    @SerializedName("buid")
    var buid: Long = 0
        /**
         * The private setters leave these fields to Gson, which writes them reflectively. A key
         * missing from the JSON keeps its 0 or false default.
         */
        private set

    @SerializedName("followed")
    var isFollowed: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowRelationShipRes) return false

        if (auid != other.auid) return false
        if (buid != other.buid) return false
        if (isFollowed != other.isFollowed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = auid.hashCode()
        result = 31 * result + buid.hashCode()
        result = 31 * result + (if (isFollowed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FollowRelationShipRes(auid=$auid, buid=$buid, followed=$isFollowed)"
    }
}
