package floatdata

import com.lanlatix.weparty.couple.data.CoupleInfo

/** The couple online notice's float: its window mode, the user who came online, the relation and the room to go to (0: none). */
data class CoupleFloatData(
    private val windowMode: Int,
    val uid: Long,
    val coupleInfo: CoupleInfo,
    val roomId: Long = 0L
) : FloatData {
    override fun getType(): String = "couple_online_notify"

    override fun getPosition(): Int = 0

    override fun getWindowMode(): Int = windowMode
}
