package com.lanlatix.weparty.anchor.manager

import anchor.AnchorRepository
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.map
import app.common.Result2
import app.live.message.AnchorMessage
import app.live.message.HighPotentialConversionRewardNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.weparty.anchor.viewmodel.AnchorViewModel
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.IAnchorService
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import resource.toResult2

/**
 * The anchor module's service (module AnchorModule's IAnchorService), written from its callers (no file implements
 * the module's AnchorRepository): the owner's anchor view model, which fetches the user's anchor messages once asked.
 * The members no built file calls keep the module's fallback answers.
 */
class AnchorModuleService : IAnchorService by AnchorModule.emptyService() {

    override fun getService(): IAnchorService = this

    override fun observeAnchorState(owner: LifecycleOwner): AnchorRepository {
        val viewModel = ViewModelProvider(owner as ViewModelStoreOwner)[AnchorViewModel::class.java]
        viewModel.getAnchorMessages()
        return object : AnchorRepository {
            override val anchorEvents = NoSendCacheMutableLiveData<HighPotentialConversionRewardNotify>().also { events ->
                viewModel.getRewardLiveData().observe(owner) { events.setValue(it) }
            }

            override val anchorInfo: LiveData<AnchorMessage?> = viewModel.getMessageLiveData().map { it }

            override fun replyAnchorMessage(messageId: Long, roomId: Int, type: AnchorMessageReplyCode): LiveData<Result2<Any>> =
                viewModel.replyAnchorMessage(messageId, roomId, type).map { it.toResult2() }

            /** The view model lets go of the manager when its owner goes. */
            override fun release() {}
        }
    }
}
