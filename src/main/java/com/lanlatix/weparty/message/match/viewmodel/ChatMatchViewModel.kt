/*
 * Runs one chat match at a time and exposes the match config and the chosen gender to the UI.
 * startMatching gets a match id from chatMatchManager, then subscribes to a push listener, polls
 * sendMatchRequest at the cooldown interval and arms a timeout. Whichever of push, poll or timeout
 * first reports for the current matchId goes through handleMatchResult, which stops the other two,
 * posts matchResult and reports a finish stat event. matchId is the shared state: 0 means no match
 * is running, and results carrying another id are dropped. cancelMatching and onCleared stop the
 * same three sources.
 */
package com.lanlatix.weparty.message.match.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.CommonTimeoutError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.MessageListener
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.App
import com.lanlatix.weparty.message.match.datasource.ChatMatchLocalService
import com.lanlatix.weparty.message.match.manager.chatMatchManager
import com.lanlatix.weparty.message.match.stat.ChatMatchStatEvent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import chatmatch.ChatMatchActions
import log.Logger
import chat.match.ChatMatchConfig
import matchdata.ChatSessionEntity
import resource.Resource

class ChatMatchViewModel: BaseViewModel(), ChatMatchDataSource, ChatMatchActions, ChatMatchViewModelApi {

    /**
     * Id of the running match, 0 when none; it is set only after startMatching succeeds and reset
     * only by cancelMatching, so it keeps its value after a result.
     */
    private var matchId: Long = 0

    override val remainMatchTimes: LiveData<Int> = MutableLiveData()

    override val matchResult: LiveData<Resource<ChatSessionEntity>> = MutableLiveData()

    override val matchConfig: LiveData<Resource<ChatMatchConfig>> = MutableLiveData()

    /** The config as the room list's chat match card reads it: on while the entrance shows, with the matches left. */
    override val matchStatusLiveData: LiveData<Resource<ChatMatchStatus>> = matchConfig.map { result ->
        when (result) {
            is Resource.Success -> Resource.Success(ChatMatchStatus(result.data.entranceVisible, result.data.remainTimes))
            is Resource.Failure -> result
        }
    }

    override fun getRemainMatchCount(): LiveData<Int> = remainMatchTimes

    /**
     * Same call as fetchChatMatchConfig, so the result arrives through matchConfig and
     * matchStatusLiveData.
     */
    override fun refreshChatMatch() = fetchChatMatchConfig()

    private val chatMatchLocalService: ChatMatchLocalService by lazy { ChatMatchLocalService() }

    /**
     * accept compares against matchId when the push arrives, so pushes for an old or cancelled
     * match never reach onReceive.
     */
    private val matchResultListener = object : MessageListener<ChatSessionEntity>() {
        override fun accept(data: ChatSessionEntity?): Boolean {
            return data != null && data.matchId == matchId
        }

        override fun getUri(): String = "MATCH_RESULT_NOTIFY"

        override fun onReceive(data: ChatSessionEntity) {
            handleMatchResult(data.matchId, Resource.Success(data))
        }
    }

    /**
     * Lazy single instances, because removeCallbacks only removes the exact Runnable object that
     * was posted.
     */
    private val queryRunnable: Runnable by lazy {
        Runnable {
            queryMatching()
        }
    }

    private val timeoutRunnable: Runnable by lazy {
        Runnable {
            // Reads matchId when it fires, so it fails whatever match is current at that moment.
            handleMatchResult(matchId, Resource.Failure(CommonTimeoutError()))
        }
    }

    override var gender: Gender = Gender.FEMALE

    init {
        // 性别优先取本地存的，未存则取与当前用户相反的性别，取不到就默认女
        gender = Gender.fromValue(chatMatchLocalService.selectGender)
        if (gender == Gender.NO_INIT) {
            gender = if (ProfileManager.Defaults.currentUserInfo()?.gender == Gender.FEMALE.gender) Gender.MALE else Gender.FEMALE
        }
        // Balanced by removeListener in onCleared.
        chatMatchManager.addListener(this)
    }

    override fun postRemainMatchTimes(times: Int) {
        remainMatchTimes.postLiveValue(times)
    }

    override fun fetchChatMatchConfig() {
        scope().launch {
            matchConfig.postLiveValue(chatMatchManager.getMatchConfig().also {
                Logger.debug("tag_chat_match", "getMatchConfig", it)
            })
        }
    }

    override fun cancelMatching() {
        // Nothing to cancel before a start request has succeeded.
        if (matchId <= 0) {
            return
        }
        // Polling, the timeout and the push listener stop with the cancel, so no later result is
        // posted for the cancelled match.
        val cancelMatchId = matchId
        removeTimeoutCallback()
        removeQueryCallback()
        App.instance.getNetworkService().unsubscribeNotify(matchResultListener)
        matchId = 0
        // Runs in a new scope on the pool rather than in scope(); the cancel response is only
        // logged.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val result = chatMatchManager.cancelMatchRequest(cancelMatchId)
            Logger.debug("tag_chat_match", "cancelMatching", result)
        }
    }

    override fun updateGender(gender: Gender) {
        this.gender = gender
        // Persisted so the init block picks this gender again next time.
        chatMatchLocalService.selectGender = gender.gender
    }

    override fun fetchRemainMatchTimes() {
        scope().launch {
            val result = chatMatchManager.getMatchConfig()
            Logger.debug("tag_chat_match", "getMatchConfig", result)
        }
    }

    private fun handleMatchResult(matchId: Long, result: Resource<ChatSessionEntity>) {
        Logger.debug("tag_chat_match", "handleMatchResult", result)
        if (this.matchId != matchId) {
            // 不是当前匹配的结果，忽略
            return
        }

        // On failure opUid and opGender stay null, and the finish event records them as null.
        val findOp = result is Resource.Success
        var opUid: Long? = null
        var opGender: Int? = null
        if (result is Resource.Success) {
            // 匹配到了，异步刷新一下剩余次数
            CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
                val resultConfig = chatMatchManager.getMatchConfig()
                Logger.debug("tag_chat_match", "getMatchConfig", resultConfig)
            }

            with (result.data) {
                opUid = this.opUid
                opGender = this.opGender
            }
        }

        // Timeout, polling and push are stopped before posting, so no new poll or timeout is
        // started for this match after its result.
        removeTimeoutCallback()
        removeQueryCallback()
        App.instance.getNetworkService().unsubscribeNotify(matchResultListener)
        matchResult.postLiveValue(result)

        with (ChatMatchStatEvent(ChatMatchStatEvent.Action.FINISH)) {
            // The match id passed in is reported, which equals this.matchId after the check above.
            id.withValue(matchId)
            this.opGender.withValue(opGender)
            selfGender.withValue(ProfileManager.Defaults.currentUserInfo()?.gender ?: Gender.NO_INIT.gender)
            this.opUid.withValue(opUid)
            this.result.withValue(if (findOp) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
            report()
        }
    }

    private fun queryMatching() {
        scope().launch {
            // Captured at launch so the response is judged against the match it was sent for; if
            // matchId changed meanwhile, handleMatchResult drops it.
            val id = matchId
            val result = chatMatchManager.sendMatchRequest(id)
            Logger.debug("tag_chat_match", "queryMatching", result)

            // 查询成功
            if (result is Resource.Success) {
                val data = result.data.data
                if (data == null) {
                    handleMatchResult(id, Resource.Failure(CommonDataNullError()))
                    return@launch
                }

                // 对方还没匹配到，再延迟一轮再来询问
                if (data.opUid == 0L) {
                    // If the cooldown is 0, scheduleQuery posts nothing, and only the push or the
                    // timeout can end the match.
                    scheduleQuery()
                } else {
                    handleMatchResult(id, Resource.Success(data))
                }
            } else if (result is Resource.Failure) {
                handleMatchResult(id, result)
            }
        }
    }

    private fun removeQueryCallback() {
        removeCallbacks(queryRunnable)
    }

    private fun removeTimeoutCallback() {
        removeCallbacks(timeoutRunnable)
    }

    override fun startMatching(): LiveData<Resource<Any>> {
        // A new event LiveData per call, carrying the start request's result whether it succeeded
        // or failed.
        val mutableSource = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = chatMatchManager.startMatching(gender)
            Logger.debug("tag_chat_match", "startMatching", result)
            if (result is Resource.Success) {
                // 开始点
                with (ChatMatchStatEvent(ChatMatchStatEvent.Action.START)) {
                    id.withValue(result.data)
                    // The gender being searched for, not the user's own.
                    opGender.withValue(gender.gender)
                    selfGender.withValue(ProfileManager.Defaults.currentUserInfo()?.gender ?: Gender.NO_INIT.gender)
                    report()
                }
                // Set before subscribing and scheduling, so the listener's accept and the first
                // poll use the new id.
                matchId = result.data
                App.instance.getNetworkService().subscribeNotify(matchResultListener)
                // Clearing first keeps a repeated start from leaving two pending polls or
                // timeouts.
                removeQueryCallback()
                scheduleQuery()

                removeTimeoutCallback()
                scheduleTimeout()
            }
            mutableSource.postLiveValue(result)
        }
        return mutableSource
    }

    // 按配置的间隔再次查询
    private fun scheduleQuery() {
        val interval = chatMatchManager.getMatchCooldown()
        // A cooldown of 0 disables polling; otherwise it is treated as seconds, so 3 gives a delay
        // of 3000.
        if (interval == 0L) {
            return
        }

        postDelayed(queryRunnable, interval * 1000)
    }

    private fun scheduleTimeout() {
        val timeout = chatMatchManager.getMatchTimeout()
        // A timeout of 0 means no timeout is armed; 60 gives a delay of 60000.
        if (timeout == 0L) {
            return
        }
        postDelayed(timeoutRunnable, timeout * 1000)
    }

    override fun onCleared() {
        super.onCleared()
        // Same teardown as a finished match, plus removing the manager listener registered in
        // init.
        removeTimeoutCallback()
        removeQueryCallback()
        App.instance.getNetworkService().unsubscribeNotify(matchResultListener)
        chatMatchManager.removeListener(this)
    }
}
