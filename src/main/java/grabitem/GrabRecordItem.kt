package grabitem

import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord

/** A row of the red packet grab result's list: one user's grab. */
class GrabRecordItem(val record: RedPacketGrabRecord)
