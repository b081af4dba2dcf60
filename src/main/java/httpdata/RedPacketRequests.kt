package httpdata

import com.google.gson.annotations.SerializedName

// The red packet calls' requests, as RedPacketManager fills them. The field names are the manager's; the names on
// the wire follow what RedPacketViewModel passes in each (the room's id, the packet's id, the coins and the count).

/** The room's packet queue: RedPacketViewModel passes the room's id. */
class QueryRedPacketReq(@SerializedName("roomId") val redPacketId: Long)

/** A grab: RedPacketViewModel passes the packet's id (psd) and the room's id (redPacketId). */
class GrabRedPacketReq(
    @SerializedName("redPacketId") val psd: String?,
    @SerializedName("roomId") val redPacketId: Long,
)

/** The room's sent packets: RedPacketViewModel passes the room's id. */
class RedPacketRecordReq(@SerializedName("roomId") val redPacketId: Long)

/** A packet's grab records: RedPacketViewModel passes the room's id (lastId) and the packet's id (gameUuid). */
class GrabRecordReq(
    @SerializedName("roomId") val lastId: Long,
    @SerializedName("redPacketId") val gameUuid: String?,
)

/** A packet sent: RedPacketViewModel passes the room's id, the packet's coins (curPage) and how many may grab (pageSize). */
class RedPacketPageReq(
    @SerializedName("roomId") val roomUid: Long,
    @SerializedName("coinValue") val curPage: Int,
    @SerializedName("maxGrabNum") val pageSize: Int,
)
