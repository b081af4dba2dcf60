/*
 * Holds the blessing time from key bless_time, with a constructor default of 0.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleMarryBlessingConfig(
    @SerializedName("bless_time")
    val blessTime: Float = 0f,
) {

    companion object Factor {
        /**
         * A shared Double multiplier on the companion object named Factor, readable without an
         * instance.
         */
        val blessFactor = 1.1
    }
}
