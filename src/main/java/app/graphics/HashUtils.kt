/*
 * Combines two hash codes as 31*(31+h1)+h2, treating null as 0. For example, hashes 1 and 2 give
 * 994.
 */
package app.graphics

object HashUtils {
    fun combine(hash1: Int, hash2: Int): Int {
        return 31 * (31 + hash1) + hash2
    }

    fun hash(value1: Any?, value2: Any?): Int {
        val hash1 = if (value1 == null) 0 else value1.hashCode()
        val hash2 = if (value2 == null) 0 else value2.hashCode()
        return combine(hash1, hash2)
    }
}
