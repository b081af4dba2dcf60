/*
 * Gson response wrapper whose JSON key "labels" holds the list of label categories, each parsed as
 * a UserLabelClass.
 */
package user.label

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserLabelsRes(
    @SerializedName("labels") val labelClasses: List<UserLabelClass>
)
