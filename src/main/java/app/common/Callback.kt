/*
 * A single-method result callback; because T is contravariant, a Callback<Any> can stand in for
 * any Callback<T>.
 */
package app.common

/**
 * 通用的结果回调
 */
fun interface Callback<in T> {
    fun onResult(result: T)
}
