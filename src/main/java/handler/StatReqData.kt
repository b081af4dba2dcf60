/*
 * Gson model for stat requests: event_id names the event, and events holds string pairs that are
 * copied into its parameters; both fields carry @Must.
 */
package handler

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class StatReqData(
    @SerializedName("event_id")
    @Must
    val eventId: String,
    @SerializedName("events")
    @Must
    val events: Map<String, String>,
)
