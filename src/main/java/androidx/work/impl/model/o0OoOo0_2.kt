/*
 * An interface pairing a write of an o000oOoO_2 item with a lookup from a string id to strings.
 */
package androidx.work.impl.model

interface o0OoOo0_2 {
    fun OooO00o(item: o000oOoO_2)

    fun OooO0O0(id: String): List<String>
}
