/*
 * Carries one value read from the JSON key "exp" and exposed as protectVal.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * protectVal defaults to 0, but its type still admits null, so readers must handle both.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpProtectExpRes(
    @SerializedName("exp")
    @GsonNullable
    val protectVal: Long? = 0,
)
