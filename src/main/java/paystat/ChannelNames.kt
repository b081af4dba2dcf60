package paystat

import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.wallet.stat.PayStatEvent

/** The stat value (PayStatEvent.Type) of a pay channel; a channel with none reports its own name. */
object ChannelNames {
    fun ofChannel(channel: PayChannel): String = when (channel) {
        PayChannel.Google -> PayStatEvent.Type.GOOGLE.value
    }

    fun nameOf(channel: String): String = PayChannel.fromChannel(channel)?.let { ofChannel(it) } ?: channel
}
