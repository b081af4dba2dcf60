package listitem

import app.chat.message.CommonMessageData
import app.chat.message.isSameCommonMessage
import com.lanlatix.weparty.module.room.data.RoomDiffItem

/** A gift notice row: one common message of the gift notice type. */
data class GiftNoticeItem(val message: CommonMessageData) : ListItem {
    override fun areItemsTheSame(newItem: RoomDiffItem): Boolean =
        newItem is GiftNoticeItem && message.isSameCommonMessage(newItem.message)
}
