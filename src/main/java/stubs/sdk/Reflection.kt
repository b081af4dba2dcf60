// Stand-in for FreeReflection's Reflection (not served on Maven Central; called under its shrunk member name): on a
// device it lifts the hidden-API restrictions of the process; under Robolectric there are none to lift, so it
// reports success (0), as the library does once they are lifted.
package me.weishu.reflection

import android.content.Context

object Reflection {
    @JvmStatic
    fun OooO0O0(context: Context?): Int = 0
}
