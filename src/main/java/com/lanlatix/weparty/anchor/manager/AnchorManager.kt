/*
 * Keeps a local queue of anchor messages fetched from the anchor HTTP service and tells registered
 * listeners which message is at its head. fetchAnchorMessages replaces the queue with the messages
 * of known types and notifies. replyAnchorMessage sends a reply, drops the answered message,
 * notifies about the new head and refetches once the queue is empty. Every queue change runs on
 * the shared thread pool dispatcher, and listeners are only given the first queued message.
 */
package com.lanlatix.weparty.anchor.manager

import anchorhttp.AnchorHttpService
import resource.toResource
import anchorlistener.AnchorMessageListener
import app.live.message.AnchorMessage
import anchormodel.AnchorMessageReplyRequest
import errors.ErrorConverter as ApiErrorMapper
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.collect.ObserverList
import resource.Resource
import app.socket.ApiResponse
import kotlin.coroutines.CoroutineContext

class AnchorManager : IAnchorManager, CoroutineScope {

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The socket service is looked up on first use, not when the manager is built.
     */
    private val anchorHttpServiceLazy = lazy { App.instance.getNetworkService().getSocketService(AnchorHttpService::class.java) }

    private val anchorHttpService
        get() = anchorHttpServiceLazy.value

    /**
     * The element at index 0 is the message listeners are told to handle next.
     */
    private val anchorMessages = arrayListOf<AnchorMessage>()

    /**
     * 通知下一个主播消息
     */
    private suspend fun notifyNextAnchorMessage() {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // An empty queue sends no notification.
            val message = anchorMessages.getOrNull(0) ?: return@withContext
            listeners.dispatch { it.onNextAnchorMessage(message) }
        }
    }

    override suspend fun fetchAnchorMessages(): Resource<List<AnchorMessage>> {
        return when (val response = anchorHttpService.getAnchorMessages().toResource()) {
            is Resource.Success -> {
                // A success whose payload is null is reported as CommonDataNullError, and the
                // queue is left unchanged.
                val messages = response.data.data ?: return Resource.Failure(CommonDataNullError())
                // Only message types known to the client are kept in the queue
                updateAnchorMessages(messages.filter { AnchorMessageType.fromType(it.messageType) != null })
                // The caller gets the full unfiltered list, while the queue holds only the
                // filtered one.
                Resource.Success(messages)
            }
            is Resource.Failure -> response
        }
    }

    private val listeners = ObserverList<AnchorMessageListener>()

    override fun addListener(listener: AnchorMessageListener) {
        listeners.addObserver(listener)
    }

    override fun removeListener(listener: AnchorMessageListener) {
        listeners.removeObserver(listener)
    }

    override suspend fun replyAnchorMessage(id: Long, type: Int, code: AnchorMessageReplyCode): Resource<ApiResponse<Any>> {
        val response = anchorHttpService.replyAnchorMessage(
            AnchorMessageReplyRequest(
                responseId = id,
                replyType = type,
                replyCode = code.code
            )
        ).toResource()
        // The message leaves the queue whether the reply succeeded or failed.
        removeAnchorMessage(id, type)
        return when (response) {
            is Resource.Success -> response
            is Resource.Failure -> Resource.Failure(ApiErrorMapper.convert(response.exception))
        }
    }

    /**
     * 更新主播消息
     */
    private suspend fun updateAnchorMessages(newAnchorMessages: List<AnchorMessage>) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            anchorMessages.clear()
            anchorMessages.addAll(newAnchorMessages)
            notifyNextAnchorMessage()
        }
    }

    /**
     * 移除主播消息
     */
    private suspend fun removeAnchorMessage(id: Long, type: Int) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // Both id and type must match; every duplicate entry with that pair is removed.
            anchorMessages.removeAll { it.messageId == id && it.messageType == type }
            notifyNextAnchorMessage()
            // The refetch calls updateAnchorMessages, so listeners hear about a new head only if
            // the fetch returns a known-type message.
            if (anchorMessages.isEmpty()) {
                fetchAnchorMessages() // 获取新的消息
            }
        }
    }

    override fun clear() {
        // This launches in a new scope, so clear returns before the list is emptied, and no
        // listener is notified.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            anchorMessages.clear()
        }
    }

    companion object
}
