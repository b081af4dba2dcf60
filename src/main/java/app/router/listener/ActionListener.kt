/*
 * A single-method callback that takes no arguments and can be written as a lambda.
 */
package app.router.listener

fun interface ActionListener {
    fun onAction()
}
