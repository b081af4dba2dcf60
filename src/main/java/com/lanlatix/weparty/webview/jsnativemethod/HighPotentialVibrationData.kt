package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

/** The page's request: open (true) or close the signed-in user's high-potential vibration prompt. */
data class HighPotentialVibrationData(
    @SerializedName("enabled")
    val enabled: Boolean = false
)

/** The answer to the page: whether the prompt is open after the change. */
data class SwitchHighPotentialVibrationResult(
    @SerializedName("open")
    val open: Boolean
)
