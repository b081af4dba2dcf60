/*
 * Holds the server's version codes for the full and lite builds and says whether the installed
 * build is at or below the one that applies.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.constant.ProductFlavor
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ApprovingVersionConfig(
    @SerializedName("android")
    private var android: String,
    @SerializedName("android_lite")
    private var androidLite: String
) {

    /**
     * Picks the lite or full code by product flavor; a non-numeric string falls back to the
     * installed version code.
     */
    fun getVersionCode(): Int {
        return if (ProductFlavor.isLite()) {
            androidLite.toIntOrNull() ?: AppVersionHelper.fetchVersionCode()
        } else {
            android.toIntOrNull() ?: AppVersionHelper.fetchVersionCode()
        }
    }

    fun isApproved(): Boolean {
        // Example: installed 120 against "118" gives false and against "125" gives true. An
        // unparsable value equals the installed code, so it gives true.
        return AppVersionHelper.fetchVersionCode() <= getVersionCode()
    }
}
