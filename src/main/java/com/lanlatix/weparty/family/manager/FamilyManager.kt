/*
 * Keeps the current user's family info and the count of unhandled join applications in memory, and
 * refreshes them from a family HTTP service. Each family call sends one request and converts HTTP
 * failures through ErrorConverter. When a response concerns the user's own family, the call also
 * rewrites the cached family. Every write to the cached family or the count is followed by
 * listener callbacks on the UI dispatcher. Top-room notifications arrive from the network service
 * and the room join controller, and they reach the same listeners on the main thread. The count
 * changes when a review succeeds and is reset by clear.
 */
package com.lanlatix.weparty.family.manager

import http.FamilyHttpService
import com.lanlatix.frame.base.CommonDataNullError
import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.util.runOnMainThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.family.constant.FamilyJoinNeedReviewError
import com.lanlatix.weparty.family.constant.NotExistFamilyError
import com.lanlatix.weparty.family.constant.NotFamilyOwnerError
import com.lanlatix.weparty.family.data.FamilyEditRequest
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.family.data.FamilyJoinOrLeaveRequest
import com.lanlatix.weparty.family.data.FamilyJoinOrLeaveType
import com.lanlatix.weparty.module.family.data.FamilyReviewOp
import com.lanlatix.weparty.family.data.FamilyReviewRequest
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import errors.ErrorConverter
import log.Logger
import app.room.model.TopFamilyRoomNotify as FamilyTopRoomNotify
import app.util.collect.ObserverList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class FamilyManager : FamilyService, CoroutineScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later launches
     * from clear still run; this scope also backs the manager's own coroutineContext.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val familyHttpService by lazy { App.instance.getNetworkService().getService(FamilyHttpService::class.java) }
    /**
     * In-memory copy of the user's family; null when none is known. isOwner and isAdmin read it
     * without any request and answer false when it is null or holds a different id.
     */
    private var familyInfo: FamilyInfo? = null
    override fun isOwner(familyId: Long): Boolean {
        return familyInfo?.let { it.id == familyId && it.isOwner() } ?: false
    }

    override fun isAdmin(familyId: Long): Boolean {
        return familyInfo?.let { it.id == familyId && it.isAdmin() } ?: false
    }
    /**
     * Last known count of unhandled join applications. It is null when the count is unknown or the
     * user is not an admin, and clear sets it to 0.
     */
    private var applyJoinUnHandleNum: Int? = null

    /**
     * Serializes the read-then-decrement in review, so two reviews finishing together lower the
     * count by two rather than one.
     */
    private val reviewCountMutex = Mutex()

    private val listeners = ObserverList<FamilyJoinApplyListener>()

    private val topRoomObserver = object : NotifyListener<FamilyTopRoomNotify>() {
        override fun getUri(): String = "FAMILY_TOP_ROOM"

        override fun onNotify(data: FamilyTopRoomNotify) {
            handleTopFamilyRoomNotify(data)
        }

        // Null payloads are dropped here, so onNotify always receives data.
        override fun accept(data: FamilyTopRoomNotify?): Boolean {
            return data != null
        }
    }

    init {
        App.instance.getNetworkService().subscribeNotify(topRoomObserver)
        // The notice inside a global room broadcast comes through the room's subscriptions (the join controller).
        getRoomService().getJoinController().subscribeRoomNotify(topRoomObserver)
    }

    override suspend fun getFamilyInfo(
        familyId: Long,
        ids: List<Int>
    ): Result2<FamilyInfo> {
        return when (val rsp = familyHttpService.getFamilyInfo(familyId = familyId, ids = ids)) {
            is Result2.Success -> {
                val result = rsp.data.data ?: return Result2.Failure(CommonDataNullError())
                // A family the user only views is not cached. For example, fetching family 7 while
                // family 3 is cached and the user does not own 7 leaves the cache unchanged.
                // Refetching the cached family 3 replaces it.
                if (result.isOwner() || familyInfo?.id == familyId) {
                    updateMyFamilyInfo(result)
                }
                Result2.Success(result)
            }
            is Result2.Failure -> {
                val error = ErrorConverter.convert(rsp.error)
                // The cache is cleared only when the missing family is the cached one and the user
                // is an admin in it. Other not-found errors leave the cache alone.
                if (error is NotExistFamilyError && familyInfo != null && familyInfo?.id == familyId && familyInfo?.isAdmin() == true) {
                    updateMyFamilyInfo(null)
                }
                Result2.Failure(error)
            }
        }
    }

    override suspend fun getUserFamilyInfo(userId: Long): Result2<FamilyInfo> {
        return when (val rsp = familyHttpService.getUserFamilyInfo(userId = userId)) {
            is Result2.Success -> {
                val result = rsp.data.data ?: return Result2.Failure(CommonDataNullError())
                // Only a lookup of the current user touches the cache. A NotExistFamilyError for
                // that user means they have no family, so the cache becomes null and listeners
                // hear about it.
                if (userId == ProfileManager.currentUserId()) {
                    updateMyFamilyInfo(result)
                }
                Result2.Success(result)
            }
            is Result2.Failure -> {
                val error = ErrorConverter.convert(rsp.error)
                if (error is NotExistFamilyError && userId == ProfileManager.currentUserId()) {
                    updateMyFamilyInfo(null)
                }
                Result2.Failure(error)
            }
        }
    }

    override fun addListener(l: FamilyJoinApplyListener) {
        listeners.addObserver(l)
    }

    override fun removeListener(l: FamilyJoinApplyListener) {
        listeners.removeObserver(l)
    }

    override suspend fun joinFamily(familyId: Long): Result2<FamilyInfo> {
        return when (val rsp = familyHttpService.joinOrLeaveFamily(
            FamilyJoinOrLeaveRequest(id = familyId, type = FamilyJoinOrLeaveType.JOIN.type)
        )) {
            is Result2.Success -> {
                val result = rsp.data.data
                // The cache is written even when the result is null. A join that waits for review
                // therefore clears the cached family, and listeners receive null.
                updateMyFamilyInfo(result)
                // No family info back means the join request waits for review.
                if (result != null) Result2.Success(result) else Result2.Failure(FamilyJoinNeedReviewError())
            }
            is Result2.Failure -> {
                Result2.Failure(ErrorConverter.convert(rsp.error))
            }
        }
    }

    override suspend fun leaveFamily(familyId: Long): Result2<Any> {
        val result = familyHttpService.joinOrLeaveFamily(
            FamilyJoinOrLeaveRequest(id = familyId, type = FamilyJoinOrLeaveType.LEAVE.type)
        )
        return when (result) {
            is Result2.Success -> {
                updateMyFamilyInfo(null)
                Result2.Success(Any())
            }
            is Result2.Failure -> {
                // The failure is returned exactly as received, without going through
                // ErrorConverter.
                result
            }
        }
    }

    override suspend fun review(id: Int, op: FamilyReviewOp): Result2<Any> {
        val result = familyHttpService.reviewFamily(
            familyReviewRequest = FamilyReviewRequest(id = id, op = op.op)
        )
        // Only a successful review lowers the count. A null count stays null and 0 stays 0, so the
        // value never goes negative; for example, 3 becomes 2.
        if (result is Result2.Success) {
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                // The lock covers both the read and the write that
                // updateApplyJoinFamilyUnHandleNumChanged performs, so no other review can read
                // the old value in between.
                reviewCountMutex.withLock {
                    val count = applyJoinUnHandleNum
                    if (count != null && count > 0) {
                        updateApplyJoinFamilyUnHandleNumChanged(count - 1)
                    }
                }
            }
        }
        return result
    }

    override suspend fun createFamily(
        coverUrl: String,
        name: String,
        tag: String,
        announcement: String,
        joinMode: FamilyJoinMode,
        requirementLevel: Int
    ): Result2<FamilyInfo> {
        val rsp = familyHttpService.createFamily(
            FamilyEditRequest(
                name = name,
                coverUrl = coverUrl,
                announcement = announcement,
                tag = tag,
                joinMode = joinMode.mode,
                requirementLevel = requirementLevel
            )
        )
        // Logs every input together with the raw response before it is converted.
        Logger.i("tag_family_create","createFamily, coverUrl:$coverUrl, name:$name, tag:$tag, announcement:$announcement, joinMode:$joinMode, requirementLevel:$requirementLevel", rsp)
        return when (rsp) {
            is Result2.Success -> {
                val result = rsp.data.data ?: return Result2.Failure(CommonDataNullError())
                updateMyFamilyInfo(result)
                Result2.Success(result)
            }
            is Result2.Failure -> Result2.Failure(ErrorConverter.convert(rsp.error))
        }
    }

    override suspend fun updateFamily(
        coverUrl: String?,
        name: String?,
        announcement: String?,
        joinMode: FamilyJoinMode?,
        requirementLevel: Int?
    ): Result2<FamilyInfo> {
        // updateFamily takes no tag, so tag is always sent as null. The other fields pass through
        // as given, including nulls.
        val rsp = familyHttpService.updateFamily(
            FamilyEditRequest(
                name = name, coverUrl = coverUrl, announcement = announcement, tag = null,
                joinMode = joinMode?.mode, requirementLevel = requirementLevel
            )
        )
        Logger.i("tag_family_create","updateFamily, coverUrl:$coverUrl, name:$name, announcement:$announcement, joinMode:$joinMode, requirementLevel:$requirementLevel", rsp)
        return when (rsp) {
            is Result2.Success -> {
                val result = rsp.data.data ?: return Result2.Failure(CommonDataNullError())
                updateMyFamilyInfo(result)
                Result2.Success(result)
            }
            is Result2.Failure -> Result2.Failure(ErrorConverter.convert(rsp.error))
        }
    }

    override suspend fun getApplyJoinFamilyUnHandleNum(): Result2<Int> {
        // Fast path: if a family is cached and the user is not its admin, the call fails without
        // any request. With nothing cached, it falls through to a fresh lookup.
        if (familyInfo != null && (familyInfo?.isAdmin() != true)) {
            updateApplyJoinFamilyUnHandleNumChanged(null)
            return Result2.Failure(NotFamilyOwnerError())
        }
        // This lookup also refreshes the cached family as a side effect, through
        // getUserFamilyInfo.
        val rsp = getUserFamilyInfo(ProfileManager.currentUserId())
        return when(rsp) {
            is Result2.Failure -> {
                updateApplyJoinFamilyUnHandleNumChanged(null)
                rsp
            }
            is Result2.Success -> {
                // The admin check uses the freshly fetched family, not the cache, because the
                // cache may have been null or stale before this call.
                return if (rsp.data.isAdmin() != true) {
                    updateApplyJoinFamilyUnHandleNumChanged(null)
                    Result2.Failure(NotFamilyOwnerError())
                } else {
                    val r = familyHttpService.getApplyJoinFamilyUnHandleNum()
                    when (r) {
                        is Result2.Failure -> {
                            updateApplyJoinFamilyUnHandleNumChanged(null)
                            r
                        }
                        is Result2.Success -> {
                            // A missing count from the server is treated as 0 and stored, so
                            // listeners receive 0 rather than null.
                            val num = r.data.data ?: 0
                            updateApplyJoinFamilyUnHandleNumChanged(num)
                            Result2.Success(num)
                        }
                    }
                }
            }
        }
    }

    /**
     * The field is written on the manager's pool context and listeners are notified afterwards on
     * the UI dispatcher. Any callback therefore sees the new value already stored, and each write
     * produces exactly one onMyFamilyInfoChanged.
     */
    private suspend fun updateMyFamilyInfo(familyInfo: FamilyInfo?) {
        withContext(coroutineContext) {
            this@FamilyManager.familyInfo = familyInfo
            withContext(Dispatcher.UI) {
                listeners.notifyObservers {
                    it.onMyFamilyInfoChanged(familyInfo)
                }
            }
        }
    }

    private fun handleTopFamilyRoomNotify(notify: FamilyTopRoomNotify) {
        // Notifications may arrive on a network thread, so the call hops to the main thread before
        // listeners are called.
        runOnMainThread {
            listeners.notifyObservers {
                it.onTopRoomNotify(notify)
            }
        }
    }

    /**
     * The same pattern as updateMyFamilyInfo, applied to the count. Passing null tells listeners
     * the count is unknown or not applicable.
     */
    private suspend fun updateApplyJoinFamilyUnHandleNumChanged(num: Int?) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            applyJoinUnHandleNum = num
            withContext(Dispatcher.UI) {
                listeners.notifyObservers {
                    it.onApplyJoinUnHandleNumChanged(num)
                }
            }
        }
    }

    override fun clear() {
        // The reset runs in a launched coroutine, so clear returns before the fields change, and
        // no listener is told about the reset. Because the count becomes 0 rather than null, a
        // later successful review leaves it at 0.
        launch {
            familyInfo = null
            applyJoinUnHandleNum = 0
        }
    }
}
