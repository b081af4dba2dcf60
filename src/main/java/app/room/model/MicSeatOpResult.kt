/*
 * Bundles one mic operation, the seat index and user it targeted, and the Result2 it produced.
 */
package app.room.model

import app.common.Result2
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.sdk.data.MicIndex

data class MicSeatOpResult(val op: MicOperate, val index: MicIndex, val uid: Long, val rlt: Result2<Any>) {

    override fun toString(): String {
        return "MicSeatOpResult(op=$op, index=$index, uid=$uid, rlt=$rlt)"
    }
}
