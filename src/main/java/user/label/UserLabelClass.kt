/*
 * Gson model of a label category with its id, icon and name, the labels it offers, and
 * selectLabels, which holds Long ids of the same type as UserLabel.labelId.
 */
package user.label

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserLabelClass(
    @SerializedName("labelTypeId") @Must val classId: Long,
    @SerializedName("labelIconUrl") @Must val classIcon: String,
    @SerializedName("labelTypeName") @Must val className: String,
    @SerializedName("labelConfigs") val labels: List<UserLabel>,
    @SerializedName("labelSelected") val selectLabels: List<Long>,
)
