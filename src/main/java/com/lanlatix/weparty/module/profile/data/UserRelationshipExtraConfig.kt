/*
 * Gson-mapped extraConfig of a user relationship, carrying one note string read from the "note"
 * key.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserRelationshipExtraConfig(
    @SerializedName("note")
    val note: String
)
