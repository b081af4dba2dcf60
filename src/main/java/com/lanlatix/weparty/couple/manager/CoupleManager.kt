/*
 * Tracks the signed-in user's couple and friend relations and drives the dialogs and floating
 * notices for inviting, accepting, rejecting and dissolving them. Server pushes arrive through
 * four NetworkListener subscriptions made at construction. Invite and break-up notices share one
 * queue that is shown as dialogs one at a time; online notices use a second queue that is shown as
 * float views one at a time; each queue has its own AtomicBoolean gate. Successful accept and
 * dissolve calls update the cached cp uid and uid set before observers are told. The outgoing
 * invite flow runs from a profile lookup to a type chooser, then to parallel relation queries for
 * both users, then to the matching confirmation dialog or invite request.
 */
package com.lanlatix.weparty.couple.manager

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.socket.ApiResponse
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.NetworkListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.couple.R as CoupleR
import com.lanlatix.weparty.couple.adapter.CoupleTypeItemViewBinder
import com.lanlatix.weparty.couple.data.CoupleFriendInfo
import com.lanlatix.weparty.module.couple.data.CoupleHangingStatus
import com.lanlatix.weparty.couple.data.CoupleInfo
import com.lanlatix.weparty.couple.data.IntimacyInfo
import com.lanlatix.weparty.couple.data.CoupleLevelConfig
import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify as CoupleNotify
import com.lanlatix.weparty.couple.data.CoupleNotify2
import com.lanlatix.weparty.couple.data.CoupleNotifyType
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.data.CoupleTypeItem
import com.lanlatix.weparty.module.couple.data.IntimacyBlockType
import com.lanlatix.weparty.couple.data.IntimacyDissolveNotify
import com.lanlatix.weparty.couple.data.IntimacyDissolveRequest
import com.lanlatix.weparty.couple.data.IntimacyHangingRequest
import com.lanlatix.weparty.couple.data.IntimacyInviteNotify
import com.lanlatix.weparty.couple.data.IntimacyInviteRequest
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.couple.data.OnlineNotify
import com.lanlatix.weparty.couple.data.PhotoItem
import com.lanlatix.weparty.couple.data.cpBgGradients
import com.lanlatix.weparty.couple.data.cpCardBgs
import com.lanlatix.weparty.couple.data.cpAccentGradients
import com.lanlatix.weparty.couple.data.CP_DEFAULT_URL_PREFIX as cpDefaultUrlPrefix
import com.lanlatix.weparty.couple.data.cpOnlineNotifyDecos
import com.lanlatix.weparty.couple.data.cpPairAfs
import com.lanlatix.weparty.couple.data.cpPersonalAfs
import com.lanlatix.weparty.couple.data.cpLevelMedals
import com.lanlatix.weparty.couple.data.friendCardBgs
import com.lanlatix.weparty.couple.data.friendCardBgsV2
import com.lanlatix.weparty.couple.view.CoupleOnlineFloatView
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.ProfileManager
import resource.Resource
import app.common.createLazy
import databinding.DialogConfirmBinding
import databinding.SearchUserInfoBinding
import app.ui.decoration.BottomSpacingDecoration
import util.CoupleTypeText
import errors.ErrorMapper
import floatdata.CoupleFloatData
import app.floatview2.FloatViewFactory
import http.CoupleHttpService
import listener.CoupleListener
import app.util.collect.ObserverList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Serves as its own CoroutineScope, so every bare launch below becomes a child of the private
 * scope and starts on Dispatcher.UI unless a dispatcher is passed.
 */
class CoupleManager : ICoupleManager, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, so a failed
     * request does not stop later notices or pulls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.UI)
    /**
     * Uid of the current couple partner, or null when there is none. getIntimacyInfo and
     * onIntimacyAdded set it. A type == null query and a couple-type dissolve clear it.
     */
    private var currentCpUid: Long? = null
    /**
     * Online notices wait here until the float view in front of them removes itself.
     * showNextOnlineNotice drains the queue one entry at a time.
     */
    private val pendingOnlineNotifies = ConcurrentLinkedQueue<OnlineNotify>()
    /**
     * Holds both invite and break-up notices, whether pushed or fetched by pullOfflineInvite, in
     * arrival order. showNextCoupleNoticeDialog takes one entry per dialog.
     */
    private val pendingInviteNotifies = ConcurrentLinkedQueue<CoupleNotify2>()
    private var currentNotify: CoupleNotify2? = null

    /**
     * Keyed by level. Construction fills levels 1 to 6, and a server pull may replace those
     * entries or add others.
     */
    private val levelConfigs = HashMap<Int, CoupleLevelConfig>()

    /**
     * Observers are told about added and dissolved relations and about on-mic pushes. Each
     * notification is sent from a coroutine on Dispatcher.WENEXT_THREAD_POOL.
     */
    private val listeners = ObserverList<CoupleListener>()

    // 心动网络请求类
    private val coupleHttpService by lazy { CoupleHttpService() }

    private val floatViewFactory by createLazy { FloatViewFactory() }

    /**
     * Uids of confirmed relations of every type, couple and friends together. getCpUids returns
     * this same instance, so callers see later adds and removes.
     */
    private val cpUidSet = CopyOnWriteArraySet<Long>()

    /**
     * Gate for the notice dialog queue; it is true while an invite or break-up dialog is open or
     * being built. Only the compareAndSet in showNextCoupleNoticeDialog sets it. It is cleared on
     * a successful answer, on a read break-up, on cancel, or when no activity is available.
     */
    private val coupleDialog = AtomicBoolean(false)
    /**
     * Blocks a second accept or reject request while one is in flight, so a double tap on the
     * invite dialog sends a single request.
     */
    private val hangingIntimacyLock = AtomicBoolean(false)
    /**
     * Gate for the online float queue. It is held from the poll until the float view's
     * self-removed callback runs.
     */
    private val coupleOnlineNoticeShowing = AtomicBoolean(false)

    /**
     * The queued invite or break-up dialog that is open now, kept so the click handlers can
     * dismiss it after their async work. Dialogs from the outgoing invite flow are not stored
     * here.
     */
    private var currentDialog: BaseDialogFragment? = null

    /**
     * Each listener below binds one notify uri to a handler, and its isValid accepts only non-null
     * payloads.
     */
    private val inviteNotifyListener = object : NetworkListener<IntimacyInviteNotify>() {
        override fun getUri(): String = "INTIMACY_INVITE_NOTIFY"

        override fun onNotify(data: IntimacyInviteNotify) {
            onInviteNotify(data)
        }

        override fun isValid(data: IntimacyInviteNotify?): Boolean = data != null
    }

    private val dissolveNotifyListener = object : NetworkListener<IntimacyDissolveNotify>() {
        override fun getUri(): String = "INTIMACY_DISSOLVE_NOTIFY"

        override fun onNotify(data: IntimacyDissolveNotify) {
            onDissolveNotify(data)
        }

        override fun isValid(data: IntimacyDissolveNotify?): Boolean = data != null
    }

    private val onlineNotifyListener = object : NetworkListener<OnlineNotify>() {
        override fun getUri(): String = "INTIMACY_ONLINE_NOTIFY"

        override fun onNotify(data: OnlineNotify) {
            addOnlineNotify(data)
        }

        override fun isValid(data: OnlineNotify?): Boolean = data != null
    }

    /**
     * Unlike the other three, this handler first enters a coroutine on this scope;
     * handleCoupleOnMicNotify then launches again on the thread pool to reach observers.
     */
    private val coupleOnMicNotify = object : NetworkListener<CoupleNotify>() {
        override fun getUri(): String = "INTIMACY_ONMIC_NOTIFY"

        override fun onNotify(data: CoupleNotify) {
            launch { handleCoupleOnMicNotify(data) }
        }

        override fun isValid(data: CoupleNotify?): Boolean {
            return data != null
        }
    }

    /**
     * Runs once per instance: default level configs are filled first, then all four listeners are
     * registered with the app's network service.
     */
    init {
        initLevelConfigs()
        App.instance.getNetworkService().subscribeNotify(inviteNotifyListener)
        App.instance.getNetworkService().subscribeNotify(dissolveNotifyListener)
        App.instance.getNetworkService().subscribeNotify(onlineNotifyListener)
        App.instance.getNetworkService().subscribeNotify(coupleOnMicNotify)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    ////////////////////////////////CP关系维护/////////////////////

    //当前cp的id
    override fun getCpUid() = currentCpUid

    //可用的cpUid
    override fun getCpUids(): Set<Long> = cpUidSet

    /**
     * Wraps the uid list and noticeUid into a PhotoItem request body and returns the service
     * result unchanged.
     */
    override suspend fun getCoupleInfoList(uids: List<Long>, noticeUid: Long): Resource<Any> {
        return coupleHttpService.queryCoupleInfoList(PhotoItem(uids, noticeUid))
    }

    /**
     * Always returns the raw response. Only a successful query of the signed-in user's confirmed
     * relations also refreshes the caches, and detail is sent as 1 or 0. Example: with type null
     * and couples [A], friends [B, C], the result is currentCpUid A and set {A, B, C}. The same
     * answer for a specific type adds A, B and C without dropping older uids.
     */
    override suspend fun getIntimacyInfo(uid: Long, type: Int?, status: Int, detail: Boolean): Resource<ApiResponse<IntimacyInfo>> {
        val resp = coupleHttpService.getIntimacyInfoList(uid, type, status, if (detail) 1 else 0)
        if (resp is Resource.Success && uid == ProfileManager.getMyUid() && status == IntimacyStatus.Confirmed.status) {
            val result = resp.data
            // Only the first couples entry counts as the current cp.
            val cpListInfo: CoupleInfo? = result.data?.couples?.getOrNull(0)
            val friendList = result.data?.friends ?: emptyList()
            // a query over all types replaces the cached relations
            if (type == null) {
                currentCpUid = null
                cpUidSet.clear()
            }
            // When the couples list is empty, currentCpUid keeps its earlier value, which after a
            // type == null query is null.
            cpListInfo?.let {
                currentCpUid = it.uid
                cpUidSet.add(it.uid)
            }
            friendList.forEach {
                cpUidSet.add(it.uid)
            }
        }
        return resp
    }


    ////////////////////////////////////CP关系维护/////////////////////


    private fun addOnlineNotify(notify: OnlineNotify) {
        // Enqueue first and then try to show. If a notice is already up, the gate makes
        // showNextOnlineNotice return and the new entry waits its turn.
        pendingOnlineNotifies.add(notify)
        showNextOnlineNotice()
    }

    private fun onInviteNotify(notify: IntimacyInviteNotify) {
        // A type code that CoupleType does not know is dropped here, so no dialog is queued for
        // it.
        val type = CoupleType.fromType(notify.type) ?: return
        val notify2 = CoupleNotify2(CoupleNotifyType.Invite, type, notify.info)
        pendingInviteNotifies.add(notify2)
        showNextCoupleNoticeDialog()
    }

    private fun handleCoupleOnMicNotify(notify: CoupleNotify) {
        launch(Dispatcher.WENEXT_THREAD_POOL) {
            listeners.notifyObservers {
                it.onCoupleMyOnMicNotify(notify)
            }
        }
    }

    /**
     * Caches and observers are updated before the dialog is queued, so the relation is gone
     * locally even if the break-up notice is never seen. An unknown type code skips both steps.
     * The raw int notify.type is what onIntimacyDissolved compares against the couple type.
     */
    private fun onDissolveNotify(notify: IntimacyDissolveNotify) {
        val type = CoupleType.fromType(notify.type) ?: return
        onIntimacyDissolved(notify.info.uid, notify.type)
        val notify2 = CoupleNotify2(CoupleNotifyType.BreakUp, type, notify.info)
        pendingInviteNotifies.add(notify2)
        showNextCoupleNoticeDialog()
    }

    // 初始化数据
    private fun initLevelConfigs() {
        // Level n reads index n - 1 of each local table, so every table needs at least six
        // entries. URL entries get cpDefaultUrlPrefix in front, while gradients and decorations
        // are used as stored.
        for (level in 1..6) {
            val ld = cpDefaultUrlPrefix + cpCardBgs[level - 1]
            val fd = cpDefaultUrlPrefix + friendCardBgs[level - 1].toString()
            val personalAf = cpDefaultUrlPrefix + cpPersonalAfs[level - 1].toString()
            val pairAf = cpDefaultUrlPrefix + cpPairAfs[level - 1].toString()
            val medal = cpDefaultUrlPrefix + cpLevelMedals[level - 1].toString()
            val cardBgV2 = cpDefaultUrlPrefix + friendCardBgsV2[level - 1].toString()
            val bgGradient = cpBgGradients[level - 1]
            val accentGradient = cpAccentGradients[level - 1]
            val onlineNotifyDeco = cpOnlineNotifyDecos[level - 1]
            val config = CoupleLevelConfig(
                level = level,
                cpCardBg = ld,
                friendCardBg = fd,
                personalAf = personalAf,
                pairAf = pairAf,
                medal = medal,
                friendCardBgV2 = cardBgV2,
                bgGradient = bgGradient,
                accentGradient = accentGradient,
                onlineNotifyDeco = onlineNotifyDeco
            )
            levelConfigs[level] = config
        }
    }


    /**
     * Runs in the background on the UI scope, and a failed request leaves the map untouched. Each
     * server entry replaces the map value for its level, and the local gradient, accent and
     * decoration for that level are then written onto it. getOrNull leaves those three null for a
     * level past the local tables. Example: a server entry for level 3 keeps its own URLs but
     * takes index 2 of the local gradients.
     */
    override fun pullCoupleConfigs() {
        launch {
            val resp = coupleHttpService.getCoupleConfigs()
            if (resp is Resource.Success) {
                val result = resp.data
                val data = result.data
                data?.forEach {
                    levelConfigs[it.value.level.toInt()] = it.value
                    levelConfigs[it.value.level.toInt()]?.bgGradient = cpBgGradients.getOrNull(it.value.level - 1)
                    levelConfigs[it.value.level.toInt()]?.accentGradient = cpAccentGradients.getOrNull(it.value.level - 1)
                    levelConfigs[it.value.level.toInt()]?.onlineNotifyDeco = cpOnlineNotifyDecos.getOrNull(it.value.level - 1)
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's unconfirmed invites and queues them: couples entries as Couple
     * invites, friends entries as Friend invites. The dialog queue is started once, after
     * everything is added; on failure nothing is queued. type and detail take the defaults
     * declared on ICoupleManager.
     */
    override fun pullOfflineInvite() {
        launch {
            val resp = getIntimacyInfo(ProfileManager.getMyUid(), status = IntimacyStatus.UnConfirm.status)
            if (resp is Resource.Success) {
                resp.data.data?.couples?.forEach {
                    pendingInviteNotifies.add(CoupleNotify2(CoupleNotifyType.Invite, CoupleType.Couple, it))
                }
                resp.data.data?.friends?.forEach {
                    pendingInviteNotifies.add(CoupleNotify2(CoupleNotifyType.Invite, CoupleType.Friend, it))
                }
                showNextCoupleNoticeDialog()
            }
        }
    }

    /**
     * The result is discarded. The call matters because getIntimacyInfo, reached through
     * getCpAndFriends with the signed-in uid and Confirmed status, refreshes currentCpUid and
     * cpUidSet on success.
     */
    override fun getMyCpAndFriends() {
        launch {
            getCpAndFriends(ProfileManager.getMyUid())
        }
    }

    override fun addListener(l: CoupleListener) {
        listeners.addObserver(l)
    }

    override fun removeListener(l: CoupleListener) {
        listeners.removeObserver(l)
    }

    /**
     * Builds the float view on the thread pool and adds it to the window only when it is a
     * CoupleOnlineFloatView. When that view removes itself, its callback frees the gate and pulls
     * the next queued notice, so notices appear one after another.
     */
    private fun showCoupleOnlineNotice(notify: OnlineNotify) {
        launch(Dispatcher.WENEXT_THREAD_POOL) {
            val floatData = CoupleFloatData(2, notify.uid, notify.info)
            val view = floatViewFactory.createFloatView(floatData)?.apply {
                onSelfRemovedCallback = {
                    coupleOnlineNoticeShowing.set(false)
                    showNextOnlineNotice()
                }
            }
            if (view is CoupleOnlineFloatView) {
                WindowManagerProxy.getWindowManager().addView2(view)
            }
        }
    }

    /**
     * compareAndSet lets only one caller take the gate at a time. An empty queue releases the gate
     * at once, so the next add can start a new notice.
     */
    private fun showNextOnlineNotice() {
        if (!coupleOnlineNoticeShowing.compareAndSet(false, true)) return
        val notify = pendingOnlineNotifies.poll() ?: run {
            coupleOnlineNoticeShowing.set(false)
            return
        }
        showCoupleOnlineNotice(notify)
    }

    private fun onInviteOtherHasCp(myCpAndFriendInfo: CoupleFriendInfo, otherUserInfo: UserInfo) {
        val activity = AppUtil.currentActivity() as? FragmentActivity ?: return
        val bind = SearchUserInfoBinding.inflate(LayoutInflater.from(activity))
        bind.ivAvatar.setImageUrl(otherUserInfo.url)
        bind.tvShortId.setText(ResourceUtil.getString(R.string.common_short_id, otherUserInfo.shortId))
        bind.tvName.text = otherUserInfo.name

        val dialog = CommonDialog.Builder()
            .themeColor(CommonThemeColor.RED.value)
            .topImgUri(R.drawable.couple_become_dialog_top_ic)
            .title(ResourceUtil.getString(R.string.common_remind))
            .titleColor(R.color.color_FFEC395A)
            .message(ResourceUtil.getString(CoupleR.string.couple_invite_others_has_cp))
            .customMessageView(bind.root)
            .onPositive {
                onConfirmInviteFriend(myCpAndFriendInfo, otherUserInfo)
            }
            .cancelable(true)
            .canceledOnTouchOutside(false)
            .build()
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Example: with friendLimit 3 and three friends, the unlock dialog opens, and confirming
     * unlocks a slot and then sends the friend invite. With two friends, the invite goes out
     * directly, with the sent tip.
     */
    private fun onConfirmInviteFriend(myCpAndFriendInfo: CoupleFriendInfo, inviteUserInfo: UserInfo) {
        // no free friend position left, offer to unlock one first
        if (myCpAndFriendInfo.friendList.size >= myCpAndFriendInfo.friendLimit) {
            launch(Dispatcher.WENEXT_THREAD_POOL) {
                val activity = AppUtil.currentActivity() as? FragmentActivity ?: return@launch
                val dialog = CommonDialog.Builder()
                    .themeColor(CommonThemeColor.RED.value)
                    .topImgUri(CoupleR.drawable.couple_unlock_dialog_top_ic)
                    .title(ResourceUtil.getString(CoupleR.string.couple_unlock_position))
                    .titleColor(R.color.color_FFEC395A)
                    .message(ResourceUtil.getString(CoupleR.string.couple_unlock_and_invite_friend, "20,000"))
                    .onPositive {
                        unlockPositionAndInviteFriend(inviteUserInfo.uid)
                    }
                    .cancelable(true)
                    .build()
                dialog.show(activity.supportFragmentManager)
            }
            return
        }
        sendInviteAndTip(inviteUserInfo.uid, CoupleType.Friend, ResourceUtil.getString(CoupleR.string.couple_invited_sent))
    }

    /**
     * The uid is added for every type, but only the couple type replaces currentCpUid. Observers
     * are notified after the caches change.
     */
    private fun onIntimacyAdded(otherUid: Long, cpType: Int) {
        cpUidSet.add(otherUid)
        if (cpType == CoupleType.Couple.type) {
            currentCpUid = otherUid
        }
        launch(Dispatcher.WENEXT_THREAD_POOL) {
            listeners.notifyObservers {
                it.onIntimacyAdded(otherUid, cpType)
            }
        }
    }

    /**
     * Mirrors onIntimacyAdded: the uid is removed for every type, and currentCpUid is cleared only
     * for the couple type.
     */
    private fun onIntimacyDissolved(otherUid: Long, cpType: Int) {
        cpUidSet.remove(otherUid)
        if (cpType == CoupleType.Couple.type) {
            currentCpUid = null
        }
        launch(Dispatcher.WENEXT_THREAD_POOL) {
            listeners.notifyObservers {
                it.onIntimacyDissolved(otherUid, cpType)
            }
        }
    }

    /**
     * The lock is released right after the request, whatever the outcome. On failure the dialog
     * stays open and the gate stays held, so the closing showNextCoupleNoticeDialog returns at
     * once and the user can press again. On success the gate is freed first, so that same call
     * shows the next queued notice.
     */
    private fun onHangingIntimacyClick(otherUid: Long, intimacyId: String, status: CoupleHangingStatus, type: CoupleType) {
        launch {
            if (!hangingIntimacyLock.compareAndSet(false, true)) return@launch
            val rlt = hangingIntimacy(IntimacyHangingRequest(intimacyId, status.status, type.type), otherUid)
            hangingIntimacyLock.set(false)
            // The dialog gate is freed and the dialog dismissed only on success, because
            // isDismissAfterClick(false) keeps it open.
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                if (rlt is Resource.Success) {
                    currentDialog?.dismiss()
                    currentDialog = null
                    coupleDialog.set(false)
                }
            }
            showNextCoupleNoticeDialog()
        }
    }

    /**
     * Frees the gate, dismisses the break-up dialog, and then shows the next queued notice. The
     * dialog stays open until this runs, because it neither cancels nor dismisses on click.
     */
    private fun onReadReleaseNotifyClick() {
        launch {
            coupleDialog.set(false)
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                currentDialog?.dismiss()
                currentDialog = null
            }
            showNextCoupleNoticeDialog()
        }
    }

    /**
     * Both users' relations are fetched in parallel, and both requests must succeed; if either
     * fails, nothing is shown. The couple branch checks in order: my own cp first (offer to
     * relieve it), then the invitee's cp (offer a friend invite instead), otherwise the couple
     * invite is sent.
     */
    private fun onInviteTypeDialogConfirmClick(inviteUserInfo: UserInfo, type: CoupleType) {
        launch {
            val myCpAndFriendInfoRltDef = async { getCpAndFriends(ProfileManager.getMyUid()) }
            val othersCpAndFriendInfoRltDef = async { getCpAndFriends(inviteUserInfo.uid) }
            val myCpAndFriendInfoRlt = myCpAndFriendInfoRltDef.await()
            val othersCpAndFriendInfoRlt = othersCpAndFriendInfoRltDef.await()
            var myCpAndFriendInfo: CoupleFriendInfo? = null
            var othersCpAndFriendInfo: CoupleFriendInfo? = null
            if (myCpAndFriendInfoRlt is Resource.Success && othersCpAndFriendInfoRlt is Resource.Success) {
                myCpAndFriendInfo = myCpAndFriendInfoRlt.data
                othersCpAndFriendInfo = othersCpAndFriendInfoRlt.data
            }
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                val myInfo = myCpAndFriendInfo ?: return@withContext
                val othersInfo = othersCpAndFriendInfo ?: return@withContext
                if (type == CoupleType.Couple) {
                    val myCp = myInfo.cp
                    if (myCp != null) {
                        showInviteNewCpRemind(myCp)
                    } else if (othersInfo.cp != null) {
                        onInviteOtherHasCp(myInfo, inviteUserInfo)
                    } else {
                        sendInviteAndTip(inviteUserInfo.uid, CoupleType.Couple, ResourceUtil.getString(CoupleR.string.couple_invited_sent))
                    }
                } else if (type == CoupleType.Friend) {
                    onConfirmInviteFriend(myInfo, inviteUserInfo)
                }
            }
        }
    }

    /**
     * The toast appears only on success and only when an activity is current. A failure shows
     * nothing here; its error was already mapped by inviteIntimacy.
     */
    private fun sendInviteAndTip(inviteUid: Long, coupleType: CoupleType, tipMessage: String) {
        launch {
            val rlt = inviteIntimacy(IntimacyInviteRequest(inviteUid, coupleType.type))
            withContext(Dispatcher.UI) {
                if (rlt is Resource.Success) {
                    AppUtil.currentActivity()?.let {
                        Toast.makeText(it, tipMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * dissolveIntimacy updates the caches and notifies observers before this toast is shown.
     */
    private fun relieveIntimacyAndTip(intimacyId: String, type: CoupleType, otherUid: Long) {
        launch {
            val rlt = dissolveIntimacy(IntimacyDissolveRequest(intimacyId, type.type), otherUid)
            withContext(Dispatcher.UI) {
                if (rlt is Resource.Success) {
                    AppUtil.currentActivity()?.let {
                        Toast.makeText(it, ResourceUtil.getString(R.string.common_relieve), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * The friend invite is sent only after the unlock succeeds; a failed unlock sends nothing.
     */
    private fun unlockPositionAndInviteFriend(inviteUid: Long) {
        launch {
            val rlt = unlockFriendPosition()
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                if (rlt is Resource.Success) {
                    sendInviteAndTip(inviteUid, CoupleType.Friend, ResourceUtil.getString(CoupleR.string.couple_invited_sent))
                }
            }
        }
    }

    /**
     * With no FragmentActivity, the gate is released so the queue does not stall, and this notice
     * is dropped. The dialog cannot be cancelled, so only its positive button moves the queue on.
     */
    private fun showBreakupNotice(type: CoupleType, otherUserInfo: CoupleInfo) {
        val activity = AppUtil.currentActivity() as? FragmentActivity
        if (activity == null) {
            coupleDialog.set(false)
            return
        }
        val typeName = CoupleTypeText.getName(type)
        val bind = SearchUserInfoBinding.inflate(LayoutInflater.from(activity))
        bind.ivAvatar.setImageUrl(otherUserInfo.avatarUrl)
        bind.tvShortId.setText(ResourceUtil.getString(R.string.common_short_id, otherUserInfo.shortId))
        bind.tvName.text = otherUserInfo.name

        val dialog = CommonDialog.Builder()
            .themeColor(CommonThemeColor.RED.value)
            .topImgUri(CoupleR.drawable.couple_break_dialog_top_ic)
            .title(ResourceUtil.getString(CoupleR.string.couple_breakup_notice))
            .titleColor(R.color.color_FFEC395A)
            .message(ResourceUtil.getString(CoupleR.string.couple_breakup_tip, typeName))
            .customMessageView(bind.root)
            .onPositive {
                onReadReleaseNotifyClick()
            }
            .isDismissAfterClick(false)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .isDismissAfterClick(false)
            .build()
        // Stored so that onReadReleaseNotifyClick can dismiss it later.
        currentDialog = dialog
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * The positive button, labelled cancel, only closes the dialog. The negative button, labelled
     * relieve, dissolves my current couple relation through relieveIntimacyAndTip. No invite is
     * sent from this dialog.
     */
    private fun showInviteNewCpRemind(otherUserInfo: CoupleInfo) {
        val activity = AppUtil.currentActivity() as? FragmentActivity ?: return
        val bind = SearchUserInfoBinding.inflate(LayoutInflater.from(activity))
        bind.ivAvatar.setImageUrl(otherUserInfo.avatarUrl)
        bind.tvShortId.setText(ResourceUtil.getString(R.string.common_short_id, otherUserInfo.shortId))
        bind.tvName.text = otherUserInfo.name

        val dialog = CommonDialog.Builder()
            .themeColor(CommonThemeColor.RED.value)
            .topImgUri(CoupleR.drawable.couple_break_dialog_top_ic)
            .title(ResourceUtil.getString(R.string.common_remind))
            .titleColor(R.color.color_FFEC395A)
            .message(ResourceUtil.getString(CoupleR.string.couple_invite_others_self_has_cp))
            .customMessageView(bind.root)
            .positiveText(ResourceUtil.getString(R.string.commonui_cancel))
            .negativeText(ResourceUtil.getString(R.string.common_relieve))
            .onNegative {
                relieveIntimacyAndTip(otherUserInfo.intimacyId, CoupleType.Couple, otherUserInfo.uid)
            }
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build()
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * As with break-up notices, a missing activity releases the gate and drops the notice. Accept
     * and Reject both go through onHangingIntimacyClick with the inviter's intimacyId, and the
     * dialog stays open until that request succeeds.
     */
    private fun showInviteNotice(type: CoupleType, inviterUserInfo: CoupleInfo) {
        val activity = AppUtil.currentActivity() as? FragmentActivity
        if (activity == null) {
            coupleDialog.set(false)
            return
        }
        val typeName = CoupleTypeText.getName(type)
        val bind = SearchUserInfoBinding.inflate(LayoutInflater.from(activity))
        bind.ivAvatar.setImageUrl(inviterUserInfo.avatarUrl)
        bind.tvShortId.setText(ResourceUtil.getString(R.string.common_short_id, inviterUserInfo.shortId))
        bind.tvName.text = inviterUserInfo.name

        val dialog = CommonDialog.Builder()
            .themeColor(CommonThemeColor.RED.value)
            .topImgUri(R.drawable.couple_become_dialog_top_ic)
            .title(ResourceUtil.getString(CoupleR.string.couple_form, typeName))
            .titleColor(R.color.color_FFEC395A)
            .message(ResourceUtil.getString(CoupleR.string.couple_invite_you_message, typeName))
            .customMessageView(bind.root)
            .positiveText(ResourceUtil.getString(R.string.common_accept))
            .negativeText(ResourceUtil.getString(R.string.common_reject))
            .onPositive {
                onHangingIntimacyClick(inviterUserInfo.uid, inviterUserInfo.intimacyId, CoupleHangingStatus.Accept, type)
            }
            .onNegative {
                onHangingIntimacyClick(inviterUserInfo.uid, inviterUserInfo.intimacyId, CoupleHangingStatus.Reject, type)
            }
            .isDismissAfterClick(false)
            .cancelable(true)
            .canceledOnTouchOutside(false)
            .isDismissAfterClick(false)
            .build()
        // Back closes the notice unanswered; the gate is freed so that later notices show.
        dialog.onCancelListener = DialogInterface.OnCancelListener {
            currentDialog = null
            coupleDialog.set(false)
            showNextCoupleNoticeDialog()
        }
        currentDialog = dialog
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * The list offers Couple, preselected, and Friend. A click marks only the clicked type as
     * selected and redraws the list, so exactly one type stays selected when Invite is pressed.
     */
    private fun showChooseInviteTypeDialog(inviterUserInfo: UserInfo) {
        launch(Dispatcher.WENEXT_THREAD_POOL) {
            val activity = AppUtil.currentActivity() as? FragmentActivity ?: return@launch
            val recyclerView = RecyclerView(activity)
            val adapter = MultiTypeListAdapter<CoupleTypeItem>()
            adapter.register(CoupleTypeItem::class.java, CoupleTypeItemViewBinder { clickedItem ->
                adapter.currentList.forEach { it.selected = it.type == clickedItem.type }
                adapter.notifyDataSetChanged()
            })
            adapter.submitList(listOf(CoupleTypeItem(CoupleType.Couple, true), CoupleTypeItem(CoupleType.Friend, false)))
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(BottomSpacingDecoration(ScreenUtil.dp2px(8f)))

            val dialog = CommonDialog.Builder()
                .themeColor(CommonThemeColor.RED.value)
                .topImgUri(R.drawable.couple_become_dialog_top_ic)
                .title(ResourceUtil.getString(CoupleR.string.couple_invite_type_tip))
                .titleColor(R.color.color_FFEC395A)
                .customMessageView(recyclerView)
                .positiveText(ResourceUtil.getString(R.string.common_invite))
                .cancelable(true)
                .onPositive {
                    // If no item is selected, the press does nothing.
                    val selectedType = adapter.currentList.firstOrNull { it.selected }?.type ?: return@onPositive
                    onInviteTypeDialogConfirmClick(inviterUserInfo, selectedType)
                }
                .canceledOnTouchOutside(true)
                .build()
            dialog.show(activity.supportFragmentManager)
        }
    }

    /**
     * Fetches the target's profile and opens the type chooser only when the lookup succeeds; a
     * failed lookup shows nothing.
     */
    override fun showNoIntimacyRemindDialog(uid: Long, blockType: IntimacyBlockType) {
        launch {
            val rlt = ProfileManager.getUserInfo(uid, false)
            if (rlt is Resource.Success) {
                showChooseInviteTypeDialog(rlt.data)
            }
        }
    }

    /**
     * The "no prompt" tick toggles from either its icon or its label, each with a 300 ms debounce.
     * The callback runs only from the positive button and receives whether the box is ticked;
     * cancelling calls nothing.
     */
    override fun showInviteCoupleRechargeTipDialog(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        val confirmDialogBinding = DialogConfirmBinding.inflate(LayoutInflater.from(activity))
        confirmDialogBinding.tvContentTip.text = ResourceUtil.getString(R.string.commonui_no_prompt)
        val onClickSelectedCallBack = { _: View ->
            confirmDialogBinding.selectIv.isSelected = !confirmDialogBinding.selectIv.isSelected
        }
        confirmDialogBinding.tvContentTip.setDebouncedClickListener(300L, onClickSelectedCallBack)
        confirmDialogBinding.selectIv.setDebouncedClickListener(300L, onClickSelectedCallBack)

        val dialog = CommonDialog.Builder()
            .title(ResourceUtil.getString(CoupleR.string.couple_confirm_tip_content, "2000", "1"))
            .themeColor(CommonThemeColor.RED.value)
            .titleColor(R.color.color_FF5A3A40)
            .customMessageView(confirmDialogBinding.root)
            .positiveText(ResourceUtil.getString(R.string.common_invite))
            .onPositive {
                callback(confirmDialogBinding.selectIv.isSelected)
            }
            .cancelable(true)
            .build()
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * A success is returned as received, and a failure is rebuilt with ErrorMapper.map on its
     * error. unlockFriendPosition follows the same shape.
     */
    override suspend fun inviteIntimacy(inviteRequest: IntimacyInviteRequest): Resource<ApiResponse<Any>> {
        val resp = coupleHttpService.inviteIntimacy(inviteRequest)
        return when (resp) {
            is Resource.Success -> { resp }
            is Resource.Failure -> Resource.Failure(ErrorMapper.map(resp.error))
        }
    }

    override suspend fun unlockFriendPosition(): Resource<ApiResponse<Any>> {
        val resp = coupleHttpService.unlockFriendPosition()
        return when (resp) {
            is Resource.Success -> { resp }
            is Resource.Failure -> Resource.Failure(ErrorMapper.map(resp.error))
        }
    }

    /**
     * Only a successful Accept adds the relation to the caches and notifies observers, before
     * returning. A reject or a failure changes nothing locally.
     */
    override suspend fun hangingIntimacy(invite: IntimacyHangingRequest, otherUid: Long): Resource<ApiResponse<Any>> {
        val resp = coupleHttpService.hangingIntimacy(invite)
        return when (resp) {
            is Resource.Success -> {
                if (invite.status == CoupleHangingStatus.Accept.status) {
                    onIntimacyAdded(otherUid, invite.type)
                }
                resp
            }
            is Resource.Failure -> Resource.Failure(ErrorMapper.map(resp.error))
        }
    }

    /**
     * On success, otherUid is removed from the caches for every type before returning. On failure
     * the caches stay as they were.
     */
    override suspend fun dissolveIntimacy(dissolve: IntimacyDissolveRequest, otherUid: Long): Resource<ApiResponse<Any>> {
        val resp = coupleHttpService.dissolveIntimacy(dissolve)
        return when (resp) {
            is Resource.Success -> {
                onIntimacyDissolved(otherUid, dissolve.type)
                resp
            }
            is Resource.Failure -> Resource.Failure(ErrorMapper.map(resp.error))
        }
    }

    // 获取当前CP等级信息
    override fun getLevelConfig(level: Int): CoupleLevelConfig? {
        // Example: level 9 with no entry returns level 6's config. Level 0, or a negative level,
        // with no entry returns null. A server-supplied entry for level 7 is returned as it is.
        val config = levelConfigs[level]
        if (config == null && level > 6) return levelConfigs[6]
        return config
    }

    /**
     * Only one notice dialog may be open at a time. A caller that loses the compareAndSet returns,
     * and queued notices wait until a handler frees the gate and calls this again. An empty queue
     * frees the gate at once.
     */
    private fun showNextCoupleNoticeDialog() {
        if (!coupleDialog.compareAndSet(false, true)) return
        val notify = pendingInviteNotifies.poll()
        currentNotify = notify
        if (notify == null) {
            coupleDialog.set(false)
            return
        }
        // Notice types other than Invite and BreakUp match neither branch, so no dialog opens and
        // the gate stays held.
        launch(Dispatcher.WENEXT_THREAD_POOL) {
            if (notify.notifyType == CoupleNotifyType.Invite) {
                showInviteNotice(notify.coupleType, notify.info)
            } else if (notify.notifyType == CoupleNotifyType.BreakUp) {
                showBreakupNotice(notify.coupleType, notify.info)
            }
        }
    }

    /**
     * Turns the confirmed-relation query for any uid into a CoupleFriendInfo of cp, friends and
     * maxFriendNum. A success with null data becomes CommonDataNullError. A failure keeps its
     * error unchanged, without ErrorMapper. For the signed-in uid, the getIntimacyInfo call also
     * refreshes the caches.
     */
    override suspend fun getCpAndFriends(uid: Long): Resource<CoupleFriendInfo> {
        val resp = getIntimacyInfo(uid, status = IntimacyStatus.Confirmed.status)
        return when (resp) {
            is Resource.Success -> {
                val friendInfo = resp.data.data ?: return Resource.Failure(CommonDataNullError())
                val cp = friendInfo.couples?.getOrNull(0)
                // The first couples entry is the cp. Missing friends become empty, so
                // friendList.size checks need no null handling.
                val info = CoupleFriendInfo(cp, friendInfo.friends ?: emptyList(), friendInfo.maxFriendNum)
                Resource.Success(info)
            }
            is Resource.Failure -> Resource.Failure(resp.error)
        }
    }
}
