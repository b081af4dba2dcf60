package comparisons

/** Null-safe ordering of two comparable values (null first), as the message comparators use it. */
object ComparatorHelper {
    fun <T : Comparable<T>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
