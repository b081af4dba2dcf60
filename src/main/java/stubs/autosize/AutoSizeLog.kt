// Stand-in: the log of the screen-adaptation library (see AutoSize.kt); it logs when logging is on.
package oO0oOO00

import android.util.Log
import oO0oO0oo.o000_2

object OooO0OO_2 {
    @JvmStatic
    fun OooO00o(msg: String) {
        if (o000_2.OooOOoo().logEnabled) Log.d("AutoSize", msg)
    }
}
