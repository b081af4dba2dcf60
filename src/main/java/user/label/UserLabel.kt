/*
 * Gson model of one label with an id, icon URL and name, read through
 * ExtReflectiveTypeAdapterFactory; its JSON keys spell the id and icon as "lable".
 */
package user.label

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserLabel(
    @Must
    @SerializedName("lableId") val labelId: Long,
    @SerializedName("lableIconUrl") val icon: String,
    @Must
    @SerializedName("labelName") val labelName: String,
)
