/*
 * Adds a header to an OkHttp builder. If the strict add throws, it retries with addUnsafeNonAscii,
 * and it logs failures instead of throwing.
 */
package app.network.header

import app.log.AppLogger
import okhttp3.Headers

fun Headers.Builder.addHeader(name: String, value: String) : Headers.Builder {
    try {
        this.add(name, value)
    } catch (e: Throwable) {
        AppLogger.e("tag_http_header", "add, e:$e")
        try {
            this.addUnsafeNonAscii(name, value)
        } catch (e: Throwable) {
            AppLogger.e("tag_http_header", "addUnsafeNonAscii, e:$e")
        }
    }
    return this
}
