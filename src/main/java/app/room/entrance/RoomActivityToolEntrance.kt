/*
 * Describes one room activity tool entry whose fields are set after construction;
 * areContentsTheSame and equals compare the same six properties, so for two instances of this
 * class they agree, and hashCode mixes those same fields.
 */
package app.room.entrance

import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.module.room.playcenter.data.RoomActivityToolType

class RoomActivityToolEntrance: RoomDiffItem {
    /**
     * type, icon and name are lateinit: areContentsTheSame, equals, hashCode and toString all read
     * them, so each must be assigned first or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: RoomActivityToolType
    var activityId: Long = 0
    lateinit var icon: String
    lateinit var name: String
    var enable: Boolean = false
    var jumpUrl: String? = null

    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        if (newItem !is RoomActivityToolEntrance) return false
        return this.type == newItem.type
                && this.name == newItem.name
                && this.icon == newItem.icon
                && this.activityId == newItem.activityId
                && this.jumpUrl == newItem.jumpUrl
                && this.enable == newItem.enable

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomActivityToolEntrance) return false
        if (type != other.type) return false
        if (activityId != other.activityId) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (enable != other.enable) return false
        if (jumpUrl != other.jumpUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + activityId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (if (enable) 1 else 0)
        // jumpUrl is the only nullable field and hashes to 0 when unset, which matches equals
        // treating two null jumpUrls as equal.
        result = 31 * result + (jumpUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomActivityToolEntrance(type=$type, activityId=$activityId, name=$name, icon=$icon, enable=$enable, jumpUrl=$jumpUrl)"
    }


}
