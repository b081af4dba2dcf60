/*
 * Retrofit converter factory that serializes request bodies with Gson and parses response bodies
 * into Result2 values. For a method returning Result2<T>, the response adapter is built for T, so
 * the JSON is read as T and then wrapped by GsonResponseBodyConverter.
 */
package app.network.gson

import app.common.Result2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class GsonConverterFactory(val gson: Gson): Converter.Factory() {

    companion object {
        fun create(gson: Gson): GsonConverterFactory {
            return GsonConverterFactory(gson)
        }
    }


    override fun requestBodyConverter(
                                      type: Type,
                                      parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody> {
        // The adapter is looked up for the declared parameter type exactly as given, with no
        // Result2 unwrapping.
        val adapter: TypeAdapter<*> = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Example: for Result2<ApiResponse<User>>, getParameterUpperBound(0, ...) yields
        // ApiResponse<User>, whose adapter then reads the body. Any other return type is used
        // directly.
        val realType = if (getRawType(type) == Result2::class.java) {
            // 拿到 Result2<T> 中 T 的类型
            TypeToken.get(getParameterUpperBound(0, type as ParameterizedType))
        } else {
            TypeToken.get(type)
        }
        val adapter = gson.getAdapter(realType)
        return GsonResponseBodyConverter(gson, adapter)
    }
}
