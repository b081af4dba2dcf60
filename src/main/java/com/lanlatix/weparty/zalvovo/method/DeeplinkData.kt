/*
 * Holds one deeplink string; Gson decodes it through the adapter factory named on the class
 * instead of plain reflection.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class DeeplinkData(
    @SerializedName("deeplink")
    var deeplink: String
)
