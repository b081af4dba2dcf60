package app.medal.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 更新顺序的勋章
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UpdateMyEquippedPosition(

    @SerializedName("medalIds")
    val medalIds: List<Long>,
)
