package com.lanlatix.weparty.anchor.viewmodel

import androidx.lifecycle.LiveData
import app.live.message.AnchorMessage
import app.live.message.HighPotentialConversionRewardNotify
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import resource.Resource

/** The anchor view model (AnchorViewModel): the anchor's messages and replies, and the high-potential reward notify. */
interface IAnchorViewModel {
    fun getMessageLiveData(): LiveData<AnchorMessage>
    fun replyAnchorMessage(messageId: Long, messageType: Int, replyCode: AnchorMessageReplyCode): LiveData<Resource<Any>>
    fun getAnchorMessages()
    fun getRewardLiveData(): LiveData<HighPotentialConversionRewardNotify>
}
