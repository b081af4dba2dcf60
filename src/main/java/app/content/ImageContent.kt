package app.content

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 图片信息结构体类.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ImageContent(
    @field:SerializedName("url") @field:Must val url: String,
    @field:SerializedName("width") @field:Must val width: Int,
    @field:SerializedName("height") @field:Must val height: Int,
)
