package micdata

import app.common.Result2
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * The outcome of an operation on a mic seat: what was done, on which seat, to whom, and the server's answer.
 */
data class MicSeatResult(
    val operate: MicOperate,
    val micIndex: MicIndex,
    val opUid: Long,
    val result: Result2<*>
)
