/*
 * Turns a SecurityException whose message contains the missing-INTERNET-permission text into an
 * IOException with the same message. Any other SecurityException, including one with a null
 * message, is rethrown as is.
 */
package app.network.interceptor

import android.text.TextUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class PermissionErrorInterceptor : Interceptor {

    /** 缺少联网权限时会抛出SecurityException，这里转换为IOException.  */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: SecurityException) {
            val message = e.message
            if (!TextUtils.isEmpty(message)
                && message!!.contains("Permission denied (missing INTERNET permission?)")) {
                throw IOException(message)
            } else {
                throw e
            }
        }
    }
}
