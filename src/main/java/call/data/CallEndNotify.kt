package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 通话结束通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CallEndNotify(
    @SerializedName("notifyId")
    @Must
    val notifyId: Long,
    @SerializedName("roomId")
    @Must
    val roomId: Long
)
