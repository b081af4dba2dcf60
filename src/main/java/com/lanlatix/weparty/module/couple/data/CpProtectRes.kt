/*
 * Response model holding a protectVal number and a list of GiftDynamicEntity items. Both are
 * Kotlin-nullable and marked GsonNullable, so callers must handle either one being absent.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.gift.data.GiftDynamicEntity
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * This annotation names the adapter factory Gson uses for this class in place of its default
 * reflective handling.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpProtectRes(
    @SerializedName("protectVal") @GsonNullable var protectVal: Long?,
    @SerializedName("dynamicEntities") @GsonNullable var dynamicEntities: List<GiftDynamicEntity>?
)
