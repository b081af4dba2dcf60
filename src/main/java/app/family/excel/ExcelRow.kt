package app.family.excel

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 表格行
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ExcelRow(
    @SerializedName("type")
    val type: Int,
    @SerializedName("data")
    val data: List<String>
)
