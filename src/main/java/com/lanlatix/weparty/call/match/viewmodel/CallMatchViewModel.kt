/*
 * Drives the call-matching screen: it starts a match through the call-match manager, then waits
 * for its result by two routes at once, a pushed MATCH_RESULT_NOTIFY message and a repeating poll
 * of the match order, guarded by a one-shot timeout. The shared matchId field ties these together,
 * since every route funnels into handleMatchResult, which ignores any result whose id no longer
 * equals matchId. A result stops the poll and the timeout, drops the push subscription, publishes
 * to matchResultLiveData and reports a FINISH stat event. Manager callbacks for user info, free
 * match count and currency are relayed into LiveData until onCleared removes the listener.
 */
package com.lanlatix.weparty.call.match.viewmodel

import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import com.lanlatix.weparty.call.match.datasource.local.CallMatchLocalService
import com.lanlatix.weparty.call.match.manager.CallMatchEventListener
import com.lanlatix.weparty.call.match.manager.getCallMatchManager
import com.lanlatix.weparty.call.match.stat.CallMatchStatEvent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.wallet.data.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import call.data.CallTopicsRes as CallLabelsAndTopics
import call.data.CallTopicsReq as CallLabelsRequest
import call.data.TakeMatchOrderRes as MatchOrder
import call.data.CallMatchResult as MatchedCallData
import matchapi.CallMatchHttpService
import log.Logger
import resource.toResource

class CallMatchViewModel : BaseViewModel(), CallMatchEventListener {
    /**
     * Id of the match in progress; 0 means none. Set only by a successful startMatching and reset
     * by cancelMatching.
     */
    private var matchId: Long = 0

    var gender = Gender.FEMALE

    val remainFreeMatchTimes: LiveData<Int> = MutableLiveData()

    val matchResultLiveData: LiveData<Resource<MatchedCallData>> = MutableLiveData()

    val userInfoLiveData: LiveData<UserInfo> = MutableLiveData()

    val currencyLiveData: LiveData<Pair<Currency, Int>> = MutableLiveData()

    private val callMatchLocalService by lazy { CallMatchLocalService() }

    private val callMatchHttpService by lazy {
        App.instance.getNetworkService().getService(CallMatchHttpService::class.java)
    }

    /**
     * Read once at construction from the same stored flag that setPaidMatch later overwrites.
     */
    private var paidMatch = callMatchLocalService.tipNewUser

    /**
     * Push route for match results; accept drops null payloads and any whose matchId differs from
     * the current one, so stale notifications never reach handleMatchResult.
     */
    private val matchResultListener = object : MessageListener<MatchedCallData>() {
        override fun getUri(): String = "MATCH_RESULT_NOTIFY"

        override fun accept(data: MatchedCallData?): Boolean {
            return data != null && data.matchId == matchId
        }

        override fun onReceive(data: MatchedCallData) {
            handleMatchResult(data.matchId, Resource.Success(data))
        }
    }

    /**
     * Lazy so each schedule and cancel call passes the same Runnable instance, which
     * removeCallbacks needs in order to match the pending post.
     */
    private val queryRunnable by lazy {
        Runnable {
            queryMatching()
        }
    }

    /**
     * Reads matchId when it fires, so the failure always targets the match active at that moment.
     */
    private val timeoutRunnable by lazy {
        Runnable {
            handleMatchResult(matchId, Resource.Failure(CommonTimeoutError()))
        }
    }

    /**
     * When no gender is stored, default to the opposite of the user's own: a FEMALE profile gets
     * MALE; any other or missing profile gets FEMALE.
     */
    init {
        gender = Gender.fromValue(callMatchLocalService.selectGender)
        if (gender == Gender.NO_INIT) {
            gender = if (ProfileManager.getMyUserInfo()?.gender == Gender.FEMALE.gender) {
                Gender.MALE
            } else {
                Gender.FEMALE
            }
        }
        getCallMatchManager().addListener(this)
    }

    override fun onUserInfoChanged(userInfo: UserInfo) {
        emit(userInfoLiveData, userInfo)
    }

    override fun onRemainFreeMatchTimesChanged(remainFreeMatchTimes: Int) {
        emit(this.remainFreeMatchTimes, remainFreeMatchTimes)
    }

    override fun onCurrencyChanged(type: Currency, amount: Int) {
        emit(currencyLiveData, Pair(type, amount))
    }

    fun isFreeMatchAvailable(): Boolean {
        return callMatchLocalService.tipNewUser
    }

    fun updateGender(newGender: Gender) {
        gender = newGender
        callMatchLocalService.selectGender = newGender.gender
    }

    /**
     * 取消匹配
     */
    fun cancelMatching() {
        // Nothing to cancel when no match has been started.
        if (matchId <= 0) {
            return
        }
        // The id is copied before matchId is cleared, because the server cancel runs later;
        // clearing first makes handleMatchResult drop any result or timeout for this match that
        // arrives afterwards.
        val cancelMatchId = matchId
        cancelTimeoutTask()
        cancelQueryTask()
        App.instance.getNetworkService().unsubscribeNotify(matchResultListener)
        matchId = 0
        // The server cancel runs on its own CoroutineScope on the thread pool rather than scope(),
        // with the result only logged.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val resource = getCallMatchManager().cancelMatching(cancelMatchId)
            Logger.i("tag_call_match", "cancelMatching", resource)
        }
    }

    /**
     * Each call returns a fresh event LiveData that gets exactly one value once the request
     * finishes.
     */
    fun getCallLabelsAndTopics(peerUid: Long): LiveData<Resource<CallLabelsAndTopics>> {
        val liveData = MutableEventLiveData<Resource<CallLabelsAndTopics>>()
        scope().launch {
            val result = callMatchHttpService.getCallLabelsAndTopics(CallLabelsRequest(peerUid)).toResource()
            Logger.i("tag_call_match", "getCallLabelsAndTopics, peerUid:$peerUid", result)
            val resource = when (result) {
                is Resource.Success -> {
                    val data = result.data.data
                    if (data == null) {
                        // A successful response with an empty inner payload is turned into a
                        // failure, so callers only get Success with non-null data.
                        Resource.Failure(CommonDataNullError())
                    } else {
                        Resource.Success(data)
                    }
                }
                is Resource.Failure -> {
                    result
                }
            }
            emit(liveData, resource)
        }
        return liveData
    }

    fun startMatching(useTip: Boolean): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val resource = getCallMatchManager().startMatching(gender, useTip)
            Logger.i("tag_call_match", "startMatching", resource)
            // On success resource.data is the new match id; the START stat records it with pay 1
            // when useTip is true, else 0.
            if (resource is Resource.Success) {
                CallMatchStatEvent(CallMatchStatEvent.Action.START).apply {
                    id.withValue(resource.data)
                    opGender.withValue(gender.gender)
                    selfGender.withValue(
                        ProfileManager.getMyUserInfo()?.gender ?: Gender.NO_INIT.gender
                    )
                    pay.withValue(if (useTip) 1 else 0)
                    report()
                }
                // matchId must be set before subscribing, because the listener's accept compares
                // against it.
                matchId = resource.data
                App.instance.getNetworkService().subscribeNotify(matchResultListener)
                // Cancelling before each schedule leaves at most one pending poll and one pending
                // timeout if matching is started again.
                cancelQueryTask()
                scheduleQueryTask()
                cancelTimeoutTask()
                scheduleTimeoutTask()
            }
            emit(liveData, resource)
        }
        return liveData
    }

    /**
     * 查询正在匹配的结果
     * 如果记录返回不存在或者对方用户为空继续查询
     */
    private fun queryMatching() {
        scope().launch {
            // Captured before the request so a reply for a match that was cancelled or replaced
            // meanwhile fails the id check in handleMatchResult.
            val queryMatchId = matchId
            val resource = getCallMatchManager().queryMatchOrder(queryMatchId)
            Logger.i("tag_call_match", "queryMatching", resource)
            if (resource is Resource.Success) {
                // 数据不存在或者对方用户为空
                val data = resource.data.data
                // A missing record or an opUid of 0 means no peer yet, so polling continues; only
                // a peer, the timeout, cancelling or clearing the ViewModel stops it.
                if (data == null) {
                    scheduleQueryTask()
                } else {
                    if (data.matchedUid == 0L) {
                        scheduleQueryTask()
                    } else {
                        handleMatchResult(queryMatchId, Resource.Success(data))
                    }
                }
            } else if (resource is Resource.Failure) {
                // 请求失败时继续查询
                scheduleQueryTask()
            }
        }
    }

    /**
     * 请求匹配对方群众用户信息
     */
    fun requestPublicUserInfo() {
        scope().launch {
            val resource = getCallMatchManager().publicUserInfo()
            Logger.i("tag_call_match", "publicUserInfo", resource)
        }
    }

    /**
     * 处理匹配结果
     */
    private fun handleMatchResult(id: Long, resource: Resource<MatchedCallData>) {
        Logger.i("tag_call_match", "handleMatchResult", resource)
        if (matchId != id) {
            return
        }
        val isSuccess = resource is Resource.Success
        var opUid: Long? = null
        var step: Int? = null
        var type: Int? = null
        if (resource is Resource.Success) {
            // A successful match triggers a match-config refresh on a separate thread-pool scope;
            // only its result is logged.
            CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
                val configResult = getCallMatchManager().getMatchConfig()
                Logger.i("tag_call_match", "getMatchConfig", configResult)
            }
            opUid = resource.data.matchedUid
            step = resource.data.matchedPhase
            type = resource.data.matchType
        }
        // Timers and subscription are cleared before emitting, so no second result follows for
        // this match.
        cancelTimeoutTask()
        cancelQueryTask()
        App.instance.getNetworkService().unsubscribeNotify(matchResultListener)
        emit(matchResultLiveData, resource)
        CallMatchStatEvent(CallMatchStatEvent.Action.FINISH).apply {
            this.id.withValue(id)
            opGender.withValue(gender.gender)
            selfGender.withValue(ProfileManager.getMyUserInfo()?.gender ?: Gender.NO_INIT.gender)
            // opUid, step and type stay null on failure, so a failed FINISH event carries only
            // ids, genders and the result.
            this.opUid.withValue(opUid)
            this.step.withValue(step)
            this.type.withValue(type)
            result.withValue(if (isSuccess) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
            report()
        }
    }

    /**
     * One-shot poll; queryMatching re-queues it after each reply. An interval of 0 turns polling
     * off, and 3 seconds gives a 3000 ms delay.
     */
    private fun scheduleQueryTask() {
        val queryIntervalSeconds = getCallMatchManager().matchInterval
        if (queryIntervalSeconds == 0L) {
            return
        }
        postDelayed(queryRunnable, queryIntervalSeconds * 1000)
    }

    private fun cancelQueryTask() {
        removeCallbacks(queryRunnable)
    }

    /**
     * A timeout of 0 disables the timeout, so with polling also off a match only ends by push or
     * cancel; 60 seconds gives 60000 ms.
     */
    private fun scheduleTimeoutTask() {
        val timeoutSeconds = getCallMatchManager().matchTimeoutSeconds
        if (timeoutSeconds == 0L) {
            return
        }
        postDelayed(timeoutRunnable, timeoutSeconds * 1000)
    }

    private fun cancelTimeoutTask() {
        removeCallbacks(timeoutRunnable)
    }

    /**
     * 刷新免费匹配配置
     */
    fun refreshRemainFreeMatchTimes() {
        scope().launch {
            val resource = getCallMatchManager().getMatchConfig()
            Logger.i("tag_call_match", "getMatchConfig", resource)
        }
    }

    /**
     * Writes the same stored flag that isFreeMatchAvailable reads.
     */
    fun setPaidMatch(paid: Boolean) {
        paidMatch = paid
        callMatchLocalService.tipNewUser = paid
    }

    /**
     * Undoes what init and startMatching set up: pending runnables, the push subscription and the
     * manager listener.
     */
    override fun onCleared() {
        super.onCleared()
        cancelTimeoutTask()
        cancelQueryTask()
        App.instance.getNetworkService().unsubscribeNotify(matchResultListener)
        getCallMatchManager().removeListener(this)
    }

    /**
     * Emits into the caller-supplied LiveData instead of creating one, so the caller owns where
     * the order result lands.
     */
    fun takeMatchOrder(liveData: LiveData<Resource<MatchOrder>>, orderId: String, userType: Int) {
        scope().launch {
            val resource = getCallMatchManager().takeMatchOrder(orderId, userType)
            emit(liveData, resource)
        }
    }

    val matchTimeoutSeconds: Long
        get() = getCallMatchManager().matchTimeoutSeconds

    /**
     * The manager's matchCost is truncated by toInt.
     */
    val paidMatchTimes: Int
        get() = getCallMatchManager().matchCost.toInt()

    val remainingFreeMatches: Int
        get() = getCallMatchManager().remainingMatchTimes
}
