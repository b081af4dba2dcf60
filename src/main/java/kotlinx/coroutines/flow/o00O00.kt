/*
 * Declares an interface that only extends o00_2 for the same element type.
 */
package kotlinx.coroutines.flow

interface o00O00<T> : o00_2<T>
