package app.music

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 通用分页请求.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class CommonListReq(
    @field:SerializedName("pageNum") val pageNum: Long,
    @field:SerializedName("pageSize") val pageSize: Long,
)
