/*
 * Describes one operator button beside a play-center title, with an icon resource and optional
 * callback data; its equals and hashCode back the operatorList comparison in RoomPlayCenterTitle.
 */
package app.room.entrance

import app.audio.WebViewCallback
import com.lanlatix.weparty.module.room.data.RoomPlayCenterOperatorType

class RoomPlayCenterTitleOperator(
    val type: RoomPlayCenterOperatorType,
    val operatorIconRes: Int,
    var showOperatorINotice: Boolean? = false,
    var operatorData: WebViewCallback? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPlayCenterTitleOperator) return false
        if (type != other.type) return false
        if (operatorIconRes != other.operatorIconRes) return false
        if (showOperatorINotice != other.showOperatorINotice) return false
        if (operatorData != other.operatorData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + operatorIconRes
        // Both mutable fields feed the hash, so changing them after insertion into a hash-based
        // collection changes the hash code.
        result = 31 * result + (showOperatorINotice?.hashCode() ?: 0)
        result = 31 * result + (operatorData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomPlayCenterTitleOperator(type=$type, operatorIconRes=$operatorIconRes, showOperatorINotice=$showOperatorINotice, operatorData=$operatorData)"
    }
}
