/*
 * Conversion contract plus a factory that, given a reflected Type, yields a converter from String
 * to that type.
 */
package app.network.converter

import java.io.IOException
import java.lang.reflect.Type

interface ResponseConverter<I, O> {
    @Throws(IOException::class)
    fun convert(value: I): O

    @JvmSuppressWildcards
    open interface ConverterFactory {
        fun <ResponseT> createConverter(
            type: Type
        ): ResponseConverter<String, ResponseT>
    }
}
