/*
 * Declares a data-access interface with no implementation here. Most methods take a String id:
 * some look up o0ooOOo_2 records, string lists or a WorkInfo.State, and others write an Int, a
 * Long time or an androidx.work.OooOO0_2 value. A few queries take a time or row limit, or no
 * argument, and return lists of o0ooOOo_2.
 */
package androidx.work.impl.model

import android.annotation.SuppressLint
import androidx.work.WorkInfo

@SuppressLint("UnknownNullness")
interface o0OOO0o_2 {
    fun OooO(id: String): o0ooOOo_2?

    fun OooO00o(id: String)

    fun OooO0O0(id: String)

    fun OooO0OO(time: Long): List<o0ooOOo_2>

    fun OooO0Oo(id: String, value: Int)

    fun OooO0o(): List<o0ooOOo_2>

    fun OooO0o0(item: o0ooOOo_2)

    fun OooO0oO(id: String): List<String>

    /**
     * The nullable return type allows the lookup to yield no state for an id.
     */
    fun OooO0oo(id: String): WorkInfo.State?

    fun OooOO0(id: String): Int

    fun OooOO0O(id: String): List<androidx.work.OooOO0_2>

    fun OooOO0o(limit: Int): List<o0ooOOo_2>

    fun OooOOO(id: String, time: Long): Int

    fun OooOOO0(): Int

    fun OooOOOO(id: String): List<o0ooOOo_2.OooO0O0_2>

    fun OooOOOo(limit: Int): List<o0ooOOo_2>

    fun OooOOo(id: String, value: androidx.work.OooOO0_2)

    fun OooOOo0(state: WorkInfo.State, id: String): Int

    fun OooOOoo(id: String, time: Long)

    fun OooOo(id: String): Int

    fun OooOo0(): Boolean

    fun OooOo00(): List<o0ooOOo_2>

    fun OooOo0O(): List<o0ooOOo_2>

    fun OooOo0o(id: String): Int

    fun OooOoO(id: String, value: Int)

    fun OooOoO0(): Int
}
