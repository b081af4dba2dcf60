/*
 * Holds one play-center party entry for a diffing list: areContentsTheSame decides whether a shown
 * item changed, while equals and hashCode compare all four properties, delegating activityToolData
 * to RoomActivityToolEntrance.
 */
package app.room.entrance

import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

class PlayCenterPartyEntrance(
    val type: RoomPlayCenterType,
    val activityToolData: RoomActivityToolEntrance? = null,
    var remainTimes: Int = 0,
    var showNewTag: Boolean = false
) : RoomDiffItem {

    /**
     * Reports unchanged only when type, remainTimes and showNewTag match and both activity tool
     * entries pass their own areContentsTheSame; two entries with null activityToolData on both
     * sides are equal yet never the same contents.
     */
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        if (newItem !is PlayCenterPartyEntrance) return false
        // Missing activity tool data on either side never counts as the same contents
        return this.type == newItem.type
                && this.remainTimes == newItem.remainTimes
                && newItem.activityToolData != null
                && this.activityToolData?.areContentsTheSame(newItem.activityToolData) == true
                && this.showNewTag == newItem.showNewTag
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayCenterPartyEntrance) return false
        if (type != other.type) return false
        if (activityToolData != other.activityToolData) return false
        if (remainTimes != other.remainTimes) return false
        if (showNewTag != other.showNewTag) return false
        return true
    }

    /**
     * remainTimes and showNewTag are mutable and feed the hash, so changing them alters the hash
     * code of an entry already held in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (activityToolData?.hashCode() ?: 0)
        result = 31 * result + remainTimes
        result = 31 * result + (if (showNewTag) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PlayCenterPartyEntrance(type=$type, activityToolData=$activityToolData, remainTimes=$remainTimes, showNewTag=$showNewTag)"
    }
}
