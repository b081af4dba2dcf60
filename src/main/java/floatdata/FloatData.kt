package floatdata

/**
 * Data behind a floating view: implementers supply its type string and position.
 */
interface FloatData {
    fun getType(): String

    fun getPosition(): Int

    // true: pause on screen off and resume on screen on
    fun isKeepAlive(): Boolean = true

    // 1 = system window, 2 = application window (the view type every sender passes)
    fun getWindowMode(): Int = 2
}
