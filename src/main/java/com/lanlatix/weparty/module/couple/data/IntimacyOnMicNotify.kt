/*
 * Models a notification naming a user on mic and their intimacy partner, with the relation type, a
 * level and both users' genders.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Field names differ from the JSON keys: "otherUid" becomes coupleUid, "uid" becomes onMicUid and
 * "type" becomes coupleType. Every number defaults to 0.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class IntimacyOnMicNotify(
    @SerializedName("otherUid")
    var coupleUid: Long = 0L,
    @SerializedName("uid")
    var onMicUid: Long = 0,
    @SerializedName("type")
    var coupleType: Int = 0,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("gender")
    var gender: Int = 0,
    @SerializedName("otherGender")
    var otherGender: Int = 0,
)
