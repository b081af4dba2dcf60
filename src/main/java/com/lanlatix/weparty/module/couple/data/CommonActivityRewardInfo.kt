/*
 * Wraps the nullable list of activity reward entries parsed from JSON.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson uses the named adapter factory for this type.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonActivityRewardInfo(
    @SerializedName("detailList")
    @GsonNullable val detailList: List<CommonActivityRewardInfoData>? = null,
)
