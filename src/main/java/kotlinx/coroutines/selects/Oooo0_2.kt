/*
 * Holds a late-initialized o000oOoO_2 that a static accessor reads back; reading it before
 * assignment throws.
 */
package kotlinx.coroutines.selects

class Oooo0_2<R> : o000oOoO_2<R>() {
    lateinit var OooOOo: kotlinx.coroutines.o000oOoO_2<R>

    companion object {
        @JvmStatic
        fun OooOooO(oooo0_: Oooo0_2<*>): kotlinx.coroutines.o000oOoO_2<*> {
            return oooo0_.OooOOo
        }
    }
}
