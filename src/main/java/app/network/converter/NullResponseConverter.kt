/*
 * Converter that ignores its input and always yields null, whatever the requested type; its
 * factory builds a fresh instance per call.
 */
package app.network.converter

import java.lang.reflect.Type

class NullResponseConverter<ResponseT> : ResponseConverter<String, ResponseT> {
    override fun convert(value: String): ResponseT = null as ResponseT

    class NullConverterFactory : ResponseConverter.ConverterFactory {
        override fun <ResponseT> createConverter(
            type: Type
        ): ResponseConverter<String, ResponseT> =
            NullResponseConverter()
    }
}
