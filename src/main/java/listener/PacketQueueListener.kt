package listener

import com.lanlatix.weparty.gift.data.GiftTreasureInfo
import com.lanlatix.weparty.gift.data.GrabBoxGiftNotify
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo

/** What the treasure gift manager tells its listeners (TreasureGiftViewModel) of the room's gift treasures. */
interface PacketQueueListener {
    fun onGrabBoxNotify(notify: GrabBoxGiftNotify)
    fun onPacketListChanged(packetList: List<TreasurePackageInfo>)
    fun onQueueNotify(notify: GiftTreasureInfo)
}
