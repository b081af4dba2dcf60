/*
 * Publishes room state changes as WeddingRedPacketUpgradeNotify values through LiveData.
 */
package room.chat

import androidx.lifecycle.LiveData
import app.room.data.WeddingRedPacketUpgradeNotify

interface RoomStateSource {
    val roomState: LiveData<WeddingRedPacketUpgradeNotify>
}
