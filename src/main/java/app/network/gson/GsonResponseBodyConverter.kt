/*
 * Reads a response body with a Gson adapter and turns it into a Result2. It succeeds only for an
 * ApiResponse whose code is 200. Any other code is reported to NetworkService and mapped to a
 * server-specific error.
 */
package app.network.gson

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.network.data.NetworkResJsonParseError
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T>(val gson: Gson, val adapter: TypeAdapter<T>): Converter<ResponseBody, Result2<out T?>> {
    override fun convert(value: ResponseBody): Result2<T?> {
        val jsonReader = gson.newJsonReader(value.charStream())
        // use closes the response body on every return path, including the early failures.
        value.use {
            val r = adapter.read(jsonReader)
            // Tokens left after the value, such as two JSON objects back to back, count as a parse
            // error.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                return Result2.Failure(NetworkResJsonParseError())
            }
            if (r == null) {
                return Result2.Failure(NetworkResultNullError())
            }
            // A value that decoded but is not an ApiResponse is still a parse error, so the
            // adapter's type must be an ApiResponse.
            val resp = if (r is ApiResponse<*>)
                r
            else
                return Result2.Failure(NetworkResJsonParseError())

            // 服务端返回码 200 表示成功
            return if (resp.code == 200) {
                Result2.Success(resp)
            } else {
                NetworkService.innerService.report(resp.code, resp.message, resp.data)
                // A missing message becomes an empty string and a missing toastSeconds becomes 3
                // before the error is built.
                Result2.Failure(
                    NetworkService.innerService.getErrorByServerCode(
                        resp.code,
                        resp.message ?: "",
                        resp.data,
                        resp.toastSeconds ?: 3
                    )
                )
            }
        }
    }

}
