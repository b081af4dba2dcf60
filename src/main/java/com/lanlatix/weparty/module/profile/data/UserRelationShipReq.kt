/*
 * Request body that names a relationship type and the other user's uid. Its optional extraParam
 * defaults to null and carries GsonNullable, so callers can leave it out.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserRelationShipReq(
    @SerializedName("type")
    private val type: Int,
    @SerializedName("otherUid")
    private val otherUid: Long,
    @field:GsonNullable
    @SerializedName("extraParam")
    private val extraParam: String? = null
)
