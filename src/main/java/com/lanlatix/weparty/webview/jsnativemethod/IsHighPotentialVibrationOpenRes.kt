package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

/** The answer to the page: whether the signed-in user's high-potential vibration prompt is open. */
data class IsHighPotentialVibrationOpenRes(
    @SerializedName("open")
    val open: Boolean
)
