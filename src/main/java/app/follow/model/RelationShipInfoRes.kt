/*
 * Module-internal holder of three relationship flags, followed, toBeFollowed and specialFollowed,
 * which Gson fills through the adapter factory named in @JsonAdapter.
 */
package app.follow.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class RelationShipInfoRes(
    @SerializedName("followed")
    val followed: Boolean,
    @SerializedName("toBeFollowed")
    val toBeFollowed: Boolean,
    @SerializedName("specialFollowed")
    val specialFollowed: Boolean
)
