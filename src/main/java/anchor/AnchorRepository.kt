/*
 * Contract for anchor message data: it exposes the latest anchor message, a stream of reward
 * notifications and a reply call, and release() ends its use.
 */
package anchor

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import app.common.Result2
import app.live.message.AnchorMessage
import app.live.message.HighPotentialConversionRewardNotify

/**
 * Each replyAnchorMessage call returns its own observable Result2.
 */
interface AnchorRepository {
    val anchorEvents: NoSendCacheMutableLiveData<HighPotentialConversionRewardNotify>
    
    /**
     * 主播消息数据
     */
    val anchorInfo: LiveData<AnchorMessage?>
    
    /**
     * 用于回复主播信息
     */
    fun replyAnchorMessage(
        messageId: Long,
        roomId: Int,
        type: AnchorMessageReplyCode
    ): LiveData<Result2<Any>>
    
    /**
     * Implementations decide what gets freed here.
     */
    fun release()
}
