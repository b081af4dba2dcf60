/*
 * Returns the distribution channel: the value ChannelReaderUtil reads for the app if there is one,
 * otherwise the Google service's market channel, otherwise "gp".
 */
package app.channel

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.tencent.vasdolly.helper.ChannelReaderUtil

fun getChannelName(): String {
    val channel = ChannelReaderUtil.getChannel(AppUtil.getAppContext())
    if (channel.isNullOrEmpty()) {
        return App.instance.getGoogleService()
            .getMarketChannel()
            .ifEmpty { "gp" }
    }
    return channel
}
