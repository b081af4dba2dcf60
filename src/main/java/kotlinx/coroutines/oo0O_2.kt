/*
 * Lets a dispatcher name itself "Dispatchers.Main" or "Dispatchers.Main.immediate" when it is the
 * main dispatcher or that dispatcher's o000 result. Otherwise toString joins two helper results
 * with @.
 */
package kotlinx.coroutines

abstract class oo0O_2 : CoroutineDispatcher() {
    abstract fun o000(): oo0O_2

    fun o000O000(): String? {
        val main = o000O0_2.OooO0OO()
        if (this === main) return "Dispatchers.Main"
        val immediate: oo0O_2? = try {
            main.o000()
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }

    override fun toString(): String = o000O000() ?: "${o0000O0_2.OooO00o(this)}@${o0000O0_2.OooO0O0(this)}"
}
