/*
 * Describes a game shown in the room play center with its launch, loading and offline URLs; equals
 * and hashCode cover every property, while areContentsTheSame leaves game out.
 */
package app.room.entrance

import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

class RoomGameCenterEntrance(
    val type: RoomPlayCenterType,
    val game: Game,
    var remainTimes: Int = 0,
    val url: String? = null,
    val loadingUrl: String? = null,
    val offlineUrl: String? = null
) : RoomDiffItem {

    /**
     * Compares only type, remainTimes and the three URLs, so swapping in a different game with
     * these values unchanged reports the same contents.
     */
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        if (newItem !is RoomGameCenterEntrance) return false
        return this.type == newItem.type
                && this.remainTimes == newItem.remainTimes
                && this.url == newItem.url
                && this.loadingUrl == newItem.loadingUrl
                && this.offlineUrl == newItem.offlineUrl
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomGameCenterEntrance) return false
        if (type != other.type) return false
        // game is compared by reference, so two entries holding distinct but equal Game objects
        // are unequal; equal entries share one Game, which keeps game.hashCode() in hashCode
        // consistent with this check.
        if (game !== other.game) return false
        if (remainTimes != other.remainTimes) return false
        if (url != other.url) return false
        if (loadingUrl != other.loadingUrl) return false
        if (offlineUrl != other.offlineUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + game.hashCode()
        result = 31 * result + remainTimes
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (loadingUrl?.hashCode() ?: 0)
        result = 31 * result + (offlineUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomGameCenterEntrance(type=$type, game=$game, remainTimes=$remainTimes, url=$url, loadingUrl=$loadingUrl, offlineUrl=$offlineUrl)"
    }
}
