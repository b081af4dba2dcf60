/*
 * Single-method functional interface that tests a value; it can be written as a Kotlin lambda.
 */
package app.graphics

fun interface Predicate<T> {
    fun apply(input: T) :Boolean
}
