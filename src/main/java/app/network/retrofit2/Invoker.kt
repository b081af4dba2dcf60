/*
 * Single-method contract that turns a call's argument array into its result.
 */
package app.network.retrofit2

interface Invoker<ReturnT> {
    fun invoke(args: Array<Any>): ReturnT
}
