/*
 * Bridges anchor messages and reward notifications into LiveData for the UI. On construction it
 * registers itself with the anchor manager as a message callback and subscribes an inner listener
 * to network notifications. onCleared undoes both registrations, so they last as long as the view
 * model. Incoming messages and rewards each go to their own LiveData, while replies and fetches
 * run as coroutines in the view model's scope.
 */
package com.lanlatix.weparty.anchor.viewmodel

import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.NetworkListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.anchor.manager.getAnchorManager
import kotlinx.coroutines.launch
import anchorlistener.AnchorMessageListener as AnchorCallback
import app.live.message.AnchorMessage
import app.live.message.HighPotentialConversionRewardNotify as RewardUpdate

class AnchorViewModel : BaseViewModel(), IAnchorViewModel, AnchorCallback {

    /**
     * Only RewardNotifyListener feeds this; other classes read it through getRewardLiveData.
     */
    private val rewardLiveData = MutableLiveData<RewardUpdate>()
    private val messageLiveData = MutableLiveData<AnchorMessage>()

    val rewardListener = RewardNotifyListener()

    init {
        getAnchorManager().addListener(this)
        App.instance.getNetworkService().subscribeNotify(rewardListener)
    }

    override fun onAnchorMessage(message: AnchorMessage) {
        postLiveValue(getMessageLiveData(), message)
    }

    override fun getMessageLiveData(): LiveData<AnchorMessage> {
        return messageLiveData
    }

    /**
     * Each call creates a new event LiveData that receives this reply's single result once the
     * coroutine finishes, so callers watch each reply's outcome separately.
     */
    override fun replyAnchorMessage(
        messageId: Long,
        messageType: Int,
        replyCode: AnchorMessageReplyCode
    ): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getAnchorManager().replyAnchorMessage(messageId, messageType, replyCode)
            postLiveValue(liveData, result)
        }
        return liveData
    }

    /**
     * Only starts the fetch; nothing here observes or returns its outcome.
     */
    override fun getAnchorMessages() {
        scope().launch {
            getAnchorManager().fetchAnchorMessages()
        }
    }

    override fun getRewardLiveData(): LiveData<RewardUpdate> {
        return rewardLiveData
    }

    override fun onCleared() {
        super.onCleared()
        getAnchorManager().removeListener(this)
        App.instance.getNetworkService().unsubscribeNotify(rewardListener)
    }

    // 高潜转化奖励通知
    //<editor-fold desc="高潜转化奖励通知">
    inner class RewardNotifyListener : NetworkListener<RewardUpdate>() {
        override fun getUri(): String = "HIGHPOTENTIAL_CONVERSION_REWARD_NOTIFY"

        /**
         * Rejects null payloads, and onMessage takes a non-null type.
         */
        override fun accept(data: RewardUpdate?): Boolean {
            return data != null
        }

        override fun onMessage(data: RewardUpdate) {
            postLiveValue(getRewardLiveData(), data)
        }

    }
    //</editor-fold>
}
