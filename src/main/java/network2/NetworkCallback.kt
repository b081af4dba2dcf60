/*
 * Reports either a string result, or a string code and message on failure.
 */
package network2

interface NetworkCallback {
    fun onSuccess(data: String)
    fun onFailure(code: String, message: String)
}
