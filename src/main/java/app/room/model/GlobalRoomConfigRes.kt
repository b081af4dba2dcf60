package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 *
 * @Description:      全局房间配置响应
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GlobalRoomConfigRes(
    @Must
    @SerializedName("configs")
    val configs: Map<Int, List<String>>
)
