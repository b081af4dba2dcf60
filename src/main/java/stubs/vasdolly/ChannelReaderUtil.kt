// Stand-in for Tencent VasDolly's channel reader: the real one reads the channel written into the APK's signing block
// at packaging. This build writes no channel into its APK, so every read finds none (null), and the program falls
// back to the market channel as it does for an APK without one.
package com.tencent.vasdolly.helper

import android.content.Context

object ChannelReaderUtil {

    @JvmStatic
    fun getChannel(context: Context): String? = null
}
