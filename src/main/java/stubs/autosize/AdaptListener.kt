// Stand-in: the adapt listener of the screen-adaptation library (see AutoSize.kt).
package oO0oO0oo

import android.app.Activity

interface o000O00O_2 {
    /** Before [target] is adapted. */
    fun OooO0O0(target: Any, activity: Activity)

    /** After [target] is adapted. */
    fun OooO00o(target: Any, activity: Activity)
}
