/*
 * Holds an email status flag and an account name read from the JSON fields "status" and
 * "mailAccount", and can be passed between Android components as a Parcelable.
 */
package com.lanlatix.weparty.setting.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class EmailState(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("mailAccount")
    @GsonNullable
    val mailAccount: String? = ""
) : Parcelable
