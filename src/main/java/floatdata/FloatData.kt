package floatdata

/**
 * Data behind a floating view: implementers supply its type string and position.
 */
interface FloatData {
    fun getType(): String

    fun getPosition(): Int

    // true: pause on screen off and resume on screen on
    fun isKeepAlive(): Boolean = true
}
