/*
 * Represents a section title row in the play-center list, optionally carrying operator buttons;
 * only the title text drives the content check.
 */
package app.room.entrance

import com.lanlatix.weparty.module.room.data.RoomDiffItem

class RoomPlayCenterTitle(
    val title: String,
    val needSplit: Boolean = false,
    val operatorList: List<RoomPlayCenterTitleOperator>? = null
) : RoomDiffItem {

    /**
     * needSplit and operatorList are ignored here, so changing only the operators reports
     * unchanged contents.
     */
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        return newItem is RoomPlayCenterTitle && this.title == newItem.title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPlayCenterTitle) return false
        if (title != other.title) return false
        if (needSplit != other.needSplit) return false
        // List equality compares operators element by element, in order, with
        // RoomPlayCenterTitleOperator.equals.
        if (operatorList != other.operatorList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (if (needSplit) 1 else 0)
        result = 31 * result + (operatorList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomPlayCenterTitle(title=$title, needSplit=$needSplit, operatorList=$operatorList)"
    }


}
