// Stand-in: the settings of the screen-adaptation library (see AutoSize.kt); each setter returns the settings.
package oO0oO0oo

class o000_2 private constructor() {

    var logEnabled = false
        private set
    var designWidthDp = 0
        private set
    var designHeightDp = 0
        private set
    var baseOnHeight = false
        private set
    var adaptFragments = false
        private set
    var listener: o000O00O_2? = null
        private set

    /** Whether to log. */
    fun Oooo0OO(enabled: Boolean) = apply { logEnabled = enabled }

    /** The design width in dp. */
    fun Oooo0O0(widthDp: Int) = apply { designWidthDp = widthDp }

    /** The design height in dp. */
    fun Oooo0(heightDp: Int) = apply { designHeightDp = heightDp }

    /** Adapt to the height instead of the width. */
    fun Oooo00o(onHeight: Boolean) = apply { baseOnHeight = onHeight }

    /** Whether fragments are adapted too. */
    fun Oooo0o(fragments: Boolean) = apply { adaptFragments = fragments }

    /** Told before and after each adaptation. */
    fun Oooo0o0(l: o000O00O_2?) = apply { listener = l }

    companion object {
        private val instance = o000_2()

        @JvmStatic
        fun OooOOoo(): o000_2 = instance
    }
}
