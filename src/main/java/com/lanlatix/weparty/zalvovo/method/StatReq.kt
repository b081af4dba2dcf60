/*
 * Gson model for stat requests, mapping event_id and events to the fields StatMethod reads.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class StatReq(
    @SerializedName("event_id")
    @Must
    val eventId: String,

    @SerializedName("events")
    @Must
    val events: MutableMap<String, String>
)
