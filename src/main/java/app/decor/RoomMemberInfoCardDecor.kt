/*
 * Immutable room member info card value tagged INFORMATION_CARD, carrying the same three nullable
 * fields as RoomMemberInfoCardConfig, with matching equals and hashCode.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 房间用户信息卡片
 */
class RoomMemberInfoCardDecor(val subResourceUrl: String?, val url: String?, val scaleRatio: Float?) :
    DecorItem(DecorType.INFORMATION_CARD) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMemberInfoCardDecor) return false

        if (subResourceUrl != other.subResourceUrl) return false
        if (url != other.url) return false
        // 按Float.equals比较
        if ((scaleRatio as Any?) != other.scaleRatio) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subResourceUrl?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (scaleRatio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomMemberInfoCardDecor(subResourceUrl=$subResourceUrl, url=$url, scaleRatio=$scaleRatio)"
    }

    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is RoomMemberInfoCardDecor) return false
        // The typed Float? == uses IEEE rules instead, so a NaN ratio never matches here and 0.0f
        // matches -0.0f.
        return subResourceUrl == newItem.subResourceUrl && url == newItem.url && scaleRatio == newItem.scaleRatio
    }
}
