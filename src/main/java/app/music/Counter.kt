/*
 * Keeps an integer that starts at min, goes up by one on each increment and returns to min on
 * reset.
 */
package app.music

/**
 * 计数器，可重置到起始值.
 */
class Counter(
    private val min: Int = 1,
    val max: Int = 10
) {
    /**
     * The setter is private, so only increment and reset change this value.
     */
    var current = min
        private set

    /**
     * 当前值是否等于起始值.
     */
    fun isAtMin(): Boolean = current == min

    /**
     * 计数加一.
     */
    fun increment() {
        current++
    }

    /**
     * 重置计数器.
     */
    fun reset() {
        current = min
    }
}
