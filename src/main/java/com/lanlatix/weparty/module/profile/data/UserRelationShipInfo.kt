/*
 * Gson-mapped record pairing a user's uid with a peerUid and the relationship's extraConfig, each
 * read from the JSON key named in its @SerializedName.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserRelationShipInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("peerUid")
    val peerUid: Long,
    @SerializedName("extraConfig")
    val extraConfig: UserRelationshipExtraConfig
)
