/*
 * Data for the PLAY_SOUND operation: the sound file name read from "sound_name". It is parcelable
 * so it can pass between Android components.
 */
package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PlaySoundOpData(
    // 音效文件名
    @SerializedName("sound_name")
    val soundName: String
) : GameToNativeOpData()
