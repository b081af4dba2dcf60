/*
 * Extensions that resume an Oooo0_2 with a value or an error. When the context holds a
 * CoroutineDispatcher, the result goes through OooOo0 or OooO0oo with that dispatcher; otherwise
 * resumeWith is called directly. OooO00o and OooO0O0 only forward to these two paths.
 */
@file:JvmName("Oooo000_2")

package kotlinx.coroutines.selects

import kotlinx.coroutines.CoroutineDispatcher

fun <T> kotlinx.coroutines.Oooo0_2<T>.OooO00o(value: T) {
    OooO0OO(value)
}

fun <T> kotlinx.coroutines.Oooo0_2<T>.OooO0O0(e: Throwable) {
    OooO0Oo(e)
}

fun <T> kotlinx.coroutines.Oooo0_2<T>.OooO0OO(value: T) {
    val context = context
    val dispatcher = context[CoroutineDispatcher]
    if (dispatcher != null) {
        OooOo0(dispatcher, value)
    } else {
        resumeWith(Result.success(value))
    }
}

fun <T> kotlinx.coroutines.Oooo0_2<T>.OooO0Oo(e: Throwable) {
    val context = context
    val dispatcher = context[CoroutineDispatcher]
    if (dispatcher != null) {
        OooO0oo(dispatcher, e)
    } else {
        resumeWith(Result.failure(e))
    }
}
