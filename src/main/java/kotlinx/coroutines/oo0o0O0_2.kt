/*
 * Attaches to its parent at construction, then computes once whether any ancestor reached through
 * o00o0O and OooOOoo reports o00O0O as true. That cached flag answers o00O0O, and o00Oo0 always
 * returns true. The init block runs before the field initializer, so the parent is set before the
 * walk.
 */
package kotlinx.coroutines

open class oo0o0O0_2(parent: o00O0O0O_2) : o00OO000_2(true), oo0o0Oo_2 {
    init {
        o0ooOO0(parent)
    }

    @JvmField
    val OooOOO0: Boolean = o0000Oo0()

    fun o0000Oo0(): Boolean {
        var firstChild = o00o0O() as? o00oO0o_2
        while (firstChild != null) {
            val parentJob = firstChild.OooOOoo()
            if (parentJob != null) {
                if (parentJob.o00O0O()) {
                    return true
                }
                firstChild = parentJob.o00o0O() as? o00oO0o_2
            } else {
                break
            }
        }
        return false
    }

    override fun o00O0O(): Boolean = OooOOO0

    override fun o00Oo0(): Boolean = true

}
