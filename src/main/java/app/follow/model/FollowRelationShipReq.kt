/*
 * Gson request body that relates one auid to a list of buids, with value equality over all three
 * fields.
 */
package app.follow.model

import com.google.gson.annotations.SerializedName

/**
 * 单向关系请求包
 */
class FollowRelationShipReq(
    @SerializedName("auid")
    private val auid: Long,
    @SerializedName("buids")
    private val buids: List<Long>,
    @SerializedName("onlyGetA2B")
    private val onlyGetA2B: Boolean = true,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowRelationShipReq) return false

        if (auid != other.auid) return false
        // List equality depends on order, so buids [1, 2] and [2, 1] make different requests.
        if (buids != other.buids) return false
        if (onlyGetA2B != other.onlyGetA2B) return false

        return true
    }

    override fun hashCode(): Int {
        var result = auid.hashCode()
        result = 31 * result + buids.hashCode()
        // Adds 1 when onlyGetA2B is true, which is its default, and 0 otherwise.
        result = 31 * result + (if (onlyGetA2B) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FollowRelationShipReq(auid=$auid, buids=$buids, onlyGetA2B=$onlyGetA2B)"
    }
}
