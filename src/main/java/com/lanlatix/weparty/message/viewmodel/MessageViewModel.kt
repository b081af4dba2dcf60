package com.lanlatix.weparty.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.message.ActivityRewardItem
import app.chat.message.CommonMessageData
import app.common.Result2
import chat.ChatMessageList
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.data.NetworkResDataNullError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.message.data.CommonMessageType
import com.lanlatix.weparty.message.manager.getMessageManager
import com.lanlatix.weparty.message.sessiondetail.PullMsgHistoryRes
import com.lanlatix.weparty.message.sessiondetail.viewmodel.MessageHttpService
import customer.CustomerServiceInfo
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource

/**
 * The message screens' view model, written from its callers (the gift notice list): the common messages of one type
 * a page at a time, marking them read, and the count of those not read; and the activity reward list: the items of
 * the rewards the user was given, oldest first, loaded when first asked for. As other screens take it
 * (MessageViewModelApi): the sessions refreshed from the server, the customer-service account's status, the messages
 * between two users.
 */
class MessageViewModel : BaseViewModel(), MessageViewModelApi {

    private val messageHttpService: MessageHttpService by lazy {
        App.instance.getNetworkService().getService(MessageHttpService::class.java)
    }

    /** The last page loaded, with the type it was loaded for (one stream for every type). */
    val commonMessageLiveData: LiveData<Resource<Pair<CommonMessageType, List<CommonMessageData>>>> = MutableLiveData()

    /** How many common messages are not read, as the server last said. */
    val unreadCountLiveData: LiveData<Resource<Int>> = MutableLiveData()

    val activityRewardList: LiveData<List<ActivityRewardItem>> by lazy {
        MutableLiveData<List<ActivityRewardItem>>().also { live ->
            scope().launch {
                val result = messageHttpService.getActivityRewardList().toResource()
                if (result is Resource.Success) {
                    postValue(live, result.data.data.orEmpty().reversed().flatMap { it.rewardPackageItems.orEmpty() })
                }
            }
        }
    }

    fun loadCommonMessageList(type: CommonMessageType, page: Int, size: Int) {
        scope().launch {
            when (val result = messageHttpService.getCommonMessageList(type.type, page, size).toResource()) {
                is Resource.Success -> postValue(commonMessageLiveData, Resource.Success(type to result.data.data.orEmpty()))
                is Resource.Failure -> postValue(commonMessageLiveData, result)
            }
        }
    }

    fun batchUpdateCommonMessageStatus(ids: List<Long>, type: CommonMessageType, status: Int): LiveData<Resource<Any>> {
        val live = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            postValue(live, messageHttpService.batchUpdateCommonMessageStatus(ids.joinToString(","), type.type, status).toResource())
        }
        return live
    }

    override fun refreshUnreadCount() {
        scope().launch {
            when (val result = messageHttpService.getCommonMessageUnreadCount().toResource()) {
                is Resource.Success -> postValue(unreadCountLiveData,
                    result.data.data?.let { Resource.Success(it) } ?: Resource.Failure(NetworkResDataNullError()))
                is Resource.Failure -> postValue(unreadCountLiveData, result)
            }
        }
    }

    /** Which of the users are customer-service accounts; a failed query answers an empty map. */
    fun queryCustomerService(uids: List<Long>): LiveData<Map<Long, Boolean>> {
        val live = MutableEventLiveData<Map<Long, Boolean>>()
        scope().launch {
            val result = messageHttpService.queryCustomerService(uids.joinToString(","))
            postValue(live, (result as? Result2.Success)?.data?.data.orEmpty())
        }
        return live
    }

    /** The messages between the given users (their one-to-one session). */
    fun getSessionMessages(uids: List<Long>): LiveData<Result2<PullMsgHistoryRes>> {
        val live = MutableEventLiveData<Result2<PullMsgHistoryRes>>()
        scope().launch {
            val result = when (val res = messageHttpService.getSessionMessages(uids.joinToString(","))) {
                is Result2.Success -> res.data.data?.let { Result2.Success(it) } ?: Result2.Failure(CommonDataNullError())
                is Result2.Failure -> Result2.Failure(res.error)
            }
            postValue(live, result)
        }
        return live
    }

    override fun refreshConversations() {
        scope().launch { getMessageManager().refreshSessions() }
    }

    override fun getCustomerStatusLiveData(): LiveData<Resource<CustomerServiceInfo>> {
        val live = MutableEventLiveData<Resource<CustomerServiceInfo>>()
        scope().launch {
            when (val result = messageHttpService.getCustomerConfig().toResource()) {
                is Resource.Success -> postValue(live, result.data.data?.let { Resource.Success(CustomerServiceInfo(it.customerUid, it.isOnline)) }
                    ?: Resource.Failure(NetworkResDataNullError()))
                is Resource.Failure -> postValue(live, result)
            }
        }
        return live
    }

    override fun getChatMessages(uids: List<Long>): LiveData<Resource<ChatMessageList>> {
        val live = MutableEventLiveData<Resource<ChatMessageList>>()
        scope().launch {
            when (val result = messageHttpService.getSessionMessages(uids.joinToString(",")).toResource()) {
                is Resource.Success -> postValue(live, Resource.Success(ChatMessageList(result.data.data?.messages.orEmpty())))
                is Resource.Failure -> postValue(live, result)
            }
        }
        return live
    }
}
