/*
 * Turns a response string into ResponseT using one Gson instance and a reflected target Type; the
 * nested factory builds a new converter per requested Type, all sharing the factory's Gson.
 */
package app.network.converter

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

class GsonResponseConverter<ResponseT>(
    @JvmField val gson: Gson,
    @JvmField val responseType: Type
) : ResponseConverter<String, ResponseT> {
    override fun convert(value: String): ResponseT {
        // malformed JSON yields null instead of an exception
        return try {
            gson.fromJson<ResponseT?>(value, responseType)
        } catch (err: JsonSyntaxException) {
            // Exceptions other than JsonSyntaxException still propagate; the unchecked cast lets
            // null through despite the non-null declared return type.
            null
        } as ResponseT
    }

    class GsonConverterFactory(@JvmField val gson: Gson) : ResponseConverter.ConverterFactory {
        override fun <ResponseT> createConverter(
            type: Type
        ): ResponseConverter<String, ResponseT> =
            GsonResponseConverter(gson, type)

        companion object {
            fun create(gson: Gson): GsonConverterFactory {
                return GsonConverterFactory(gson)
            }
        }
    }
}
