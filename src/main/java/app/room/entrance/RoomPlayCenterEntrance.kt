/*
 * Describes one play-center entry in a diffed list and tells the differ how two entries relate.
 * Identity is the type alone, content equality compares all six constructor fields, and the change
 * payload flags only a changed dotEntity.
 */
package app.room.entrance

import android.os.Bundle
import com.lanlatix.frame.dot.BaseDot
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

data class RoomPlayCenterEntrance(
    val type: RoomPlayCenterType,
    var remainTimes: Int = 0,
    val url: String? = null,
    val loadingUrl: String? = null,
    val offlineUrl: String? = null,
    val dotEntity: BaseDot? = null
) : RoomDiffItem {

    companion object {}

    /**
     * Entries sharing a type count as the same item, so a new url or remainTimes becomes a content
     * update rather than a new row.
     */
    override fun areItemsTheSame(newItem: RoomDiffItem): Boolean {
        return newItem is RoomPlayCenterEntrance && type == newItem.type
    }

    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        return if (newItem !is RoomPlayCenterEntrance) {
            false
        } else {
            type == newItem.type
                    && remainTimes == newItem.remainTimes
                    && url == newItem.url
                    && loadingUrl == newItem.loadingUrl
                    && offlineUrl == newItem.offlineUrl
                    && dotEntity == newItem.dotEntity
        }
    }

    /**
     * Returns null for a non-entrance item; otherwise the Bundle holds key_dot_entity only when
     * dotEntity differs, so a change to remainTimes alone gives an empty Bundle.
     */
    override fun getChangePayload(newItem: RoomDiffItem): Bundle? {
        val newEntrance = newItem as? RoomPlayCenterEntrance ?: return null
        return Bundle().apply {
            if (dotEntity != newEntrance.dotEntity) {
                putBoolean("key_dot_entity", true)
            }
        }
    }
}
