/*
 * A single-method callback that receives a nullable string and can be written as a lambda.
 */
package app.router.listener

fun interface ValueListener {
    fun onValue(value: String?)
}
