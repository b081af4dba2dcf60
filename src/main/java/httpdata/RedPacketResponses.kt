package httpdata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord
import com.lanlatix.weparty.module.game.data.RedPacketHistoryRecord
import com.lanlatix.weparty.module.room.data.RedPacketInfo

// The red packet calls' answers, with the fields RedPacketViewModel reads.

/** The room's packet queue. */
class QueryRedPacketRes(@SerializedName("packets") val packets: List<RedPacketInfo>?)

/** A grab's answer: the grabber's record. */
class UserProfileListResponse(@SerializedName("record") val record: RedPacketGrabRecord)

/** The room's sent packets. */
class RedPacketRecordRes(@SerializedName("records") val records: List<RedPacketHistoryRecord>?)

/** A packet and its grab records. */
class GrabRecordRes(
    @SerializedName("info") val info: RedPacketInfo?,
    @SerializedName("records") val records: List<RedPacketGrabRecord>?,
)

/** A sent packet's id. */
class RedPacketPageRes(@SerializedName("id") val id: String)
