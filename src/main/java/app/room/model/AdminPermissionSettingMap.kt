/*
 * Gson model holding an Int-keyed map of Boolean flags, parsed through the
 * ExtReflectiveTypeAdapterFactory named in @JsonAdapter.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AdminPermissionSettingMap(
    @SerializedName("configMap")
    val configMap: Map<Int, Boolean>
)
