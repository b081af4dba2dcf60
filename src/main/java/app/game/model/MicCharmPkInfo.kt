/*
 * Describes a charm PK round read from JSON: its game id, begin and end times, and an optional
 * nested push payload of type MicCharmPkInfoNotify.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key pkInfoPush fills the nullable notify property, so names differ between JSON and
 * Kotlin.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicCharmPkInfo(
    @Must
    @SerializedName("pkGameId")
    var pkGameId: String,
    @SerializedName("pkBeginTime")
    var pkBeginTime: Long,
    @SerializedName("pkEndTime")
    var pkEndTime: Long,
    @SerializedName("pkInfoPush")
    var notify: MicCharmPkInfoNotify?
)
