package mathutil

/** Bounds for sizes, positions and indexes of the views. */
object MathUtils {
    fun max(a: Int, b: Int): Int = if (a >= b) a else b

    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** An index from 0 to max (max included, as for an insert position). */
    fun clamp(value: Int, max: Int): Int = value.coerceIn(0, max)

    /** The value from 0 to max; a missing value is 0. */
    fun or0(value: Int?, max: Int): Int = (value ?: 0).coerceIn(0, max)
}
