/*
 * Holds a room game invite read from JSON: its title, text, url and target room id.
 */
package com.lanlatix.weparty.module.message.datasource

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import java.io.Serializable

/**
 * Gson uses this adapter factory for the class; the JSON key text fills desc.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GameInviteContent(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val desc: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("roomId")
    val roomId: Long
) : Serializable
