/*
 * Single-method callback taking untyped varargs, whose order and types callers must agree on.
 */
package couple.ui

interface EventListener {
    fun onListener(vararg params: Any)
}
