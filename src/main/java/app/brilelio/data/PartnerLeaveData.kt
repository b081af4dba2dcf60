package app.brilelio.data

/**
 * 收到搭档离开消息通知
 */
data class PartnerLeaveData(
    val leaveUid: Long,
): DataBase()
