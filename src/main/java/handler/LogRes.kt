/*
 * Gson model for log request data, read through ExtReflectiveTypeAdapterFactory; tag and msg carry
 * @Must, while xlog does not.
 */
package handler

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LogRes(
    @SerializedName("tag")
    @Must
    val tag: String,
    @SerializedName("msg")
    @Must
    val msg: String,
    @SerializedName("xlog")
    val xlog: Boolean,
)
