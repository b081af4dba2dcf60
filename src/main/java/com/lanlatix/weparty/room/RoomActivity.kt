/*
 * Hosts the room screen, keeping exactly one room fragment (chat, club or ludo) in the fl_room
 * container and swapping it as room state changes. The type comes from resolveRoomType at startup
 * and on new intents, and later from flow-state, attribute and ludo view-model observers; all of
 * these go through inflateRoomFragment, which only replaces the fragment when the type differs.
 * Leaving runs from the back key to a close-tip dialog, where the current fragment can veto
 * through a callback, and then to finishRoom, which reports the stay, asks the flow view model to
 * leave and finishes. Record-audio permission is requested on start, chained to bluetooth, and
 * again when mic-seat info arrives. Input and lifecycle events are forwarded to the optional ludo
 * view model.
 */
package com.lanlatix.weparty.room

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.shareManager
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.clubroom.ClubRoomFragment
import com.lanlatix.weparty.room.data.RoomKickOutReason
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import com.lanlatix.weparty.room.ludo.LudoRoomFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.minimize.dialog.RoomCloseTipDialog
import com.lanlatix.weparty.room.minimize.manager.getMinimizeRoomManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import com.lanlatix.weparty.room.viewmodel.RoomFlowViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlin.LazyThreadSafetyMode
import log.Logger
import roomclose.RoomCloseCallback
import roomclosetip.RoomCloseListener
import roombinding.RoomBinding
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import toast.ToastUtil
import app.common.LazyFactory

class RoomActivity : BaseActivity(), RoomCloseCallback {

    companion object {
        private const val RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO
        private const val BLUETOOTH_CONNECT_PERMISSION = Manifest.permission.BLUETOOTH_CONNECT
        private const val KEY_ROOM_FRAGMENT_TAG = "room_fragment"

        const val TAG = "RoomActivity"
    }

    /**
     * NONE skips locking; the first access is setContentView in initViews.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RoomBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped view models, each built by RoomViewModelFactory on first access.
     */
    private val attrViewModel by viewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    private val flowViewModel by viewModels<RoomFlowViewModel> { RoomViewModelFactory() }

    private val seatViewModel by viewModels<RoomSeatViewModel> { RoomViewModelFactory() }

    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    /**
     * May be null; every use goes through a safe call, so ludo forwarding and observers silently
     * do nothing without it.
     */
    private val ludoViewModel: LudoViewModel? by LazyFactory.create {
        LudoGameManager.getLudoViewModel(this)
    }

    /**
     * Set before the transaction commits; inflateRoomFragment compares its roomType to decide
     * whether a swap is needed.
     */
    private var currentFragment: BaseRoomFragment? = null

    /**
     * 显示房间关闭提示弹窗
     */
    override fun showRoomCloseTipDialog(reason: LeaveRoomReason) {
        // Both buttons let the current fragment decide first: when its callback passes false,
        // nothing happens; with no fragment the action runs directly.
        val fragment = RoomCloseTipDialog.newInstance(object : RoomCloseListener {
            override fun onRoomCloseClick() {
                val handler = currentFragment
                if (handler != null) {
                    handler.onRoomClose { handle ->
                        if (handle) {
                            leaveRoom(reason)
                        }
                    }
                } else {
                    leaveRoom(reason)
                }
            }

            override fun onRoomMinimizeClick() {
                val handler = currentFragment
                if (handler != null) {
                    handler.onRoomMinimize { handle ->
                        if (handle) {
                            reportMinimizeAndFinish()
                        }
                    }
                } else {
                    reportMinimizeAndFinish()
                }
            }

            // Minimizing only finishes the activity and never calls tryLeaveRoom, so the room
            // session is left running, unlike finishRoom.
            private fun reportMinimizeAndFinish() {
                RoomBaseStatEvent.reportBtnClick(RoomBaseStatEvent.Btn.CLOSE_ROOM, RoomBaseStatEvent.Result.OPEN)
                finish()
            }
        })
        fragment.show(supportFragmentManager)
    }

    /**
     * 真正离开房间
     */
    override fun leaveRoom(reason: LeaveRoomReason) {
        finishRoom(reason)
    }

    override fun onReceiveNewIntent(intent: Intent) {
        super.onReceiveNewIntent(intent)
        // The fragment is swapped synchronously before handleNewIntent, so the intent reaches a
        // fragment matching the newly resolved type.
        val roomType = resolveRoomType(intent)
        inflateRoomFragment(roomType)

        currentFragment?.handleNewIntent(intent)
    }

    override fun initViews() {
        setContentView(binding.root)
        setStatusBarColor(com.lanlatix.weparty.R.color.black)
        val roomType = resolveRoomType(intent)
        inflateRoomFragment(roomType)
    }

    override fun onStartSetup() {
        super.onStartSetup()
        // false chains the bluetooth request after the record-audio result.
        requestRecordAudioPermission(false)
    }

    override fun observeViewModels() {
        super.observeViewModels()
        memberViewModel.audienceUidLiveData.observe(this) { showKickOutDialog(it) }
        flowViewModel.getFlowStateLiveData().observe(this) { triple ->
            when (triple.second) {
                RoomState.ROOM_LEAVE -> {
                    if (triple.third.isLeaveSuccess()) {
                        ToastUtil.show(R.string.room_leave)
                        finish()
                    }
                }
                RoomState.ROOM_IN -> {
                    // On joining, the type is re-read from the attribute controller rather than
                    // the intent.
                    inflateRoomFragment(getRoomService().getAttrController().resolveRoomType())
                    // 加入房间后，移除重新加入提示弹窗
                    supportFragmentManager.findFragmentByTag("RejoinTipDialog").let {
                        if (it is CommonDialog) {
                            it.dismiss()
                        }
                    }
                }
                else -> {}
            }
        }
        seatViewModel.micSeatInfoLiveData.observe(this) { micSeatInfo ->
            if (micSeatInfo != null) {
                // true skips bluetooth chaining; this runs on every non-null seat emission.
                requestRecordAudioPermission(true)
            }
        }
        attrViewModel.roomTypeLiveData.observe(this) { roomType ->
            inflateRoomFragment(roomType)
        }
        ludoViewModel?.ludoRoomEvent?.observe(this) {
            inflateRoomFragment(RoomType.LUDO)
        }
        ludoViewModel?.getGameInfoLive()?.observe(this) {
            // Only Matching and Start force the ludo fragment; other statuses leave the current
            // one in place.
            if (it?.gameStatus == LudoGameStatus.Matching || it?.gameStatus == LudoGameStatus.Start) {
                inflateRoomFragment(RoomType.LUDO)
            }
        }
        ludoViewModel?.rejoinEvent?.observe(this) {
            inflateRoomFragment(getRoomService().getAttrController().resolveRoomType())
        }
    }

    override fun releaseRouter() {
        super.releaseRouter()
        Router.release(this)
    }

    private fun inflateRoomFragment(type: RoomType) {
        // Makes repeated emissions harmless: for example, CHAT arriving while a CHAT fragment is
        // shown returns here without a transaction.
        if (currentFragment?.roomType == type) {
            Logger.info(TAG, "inflateRoomFragment, roomType:$type, return for already inflated.")
            return
        }
        Logger.info(TAG, "inflateRoomFragment, roomType:$type")

        val fragment = createRoomFragment(type)
        currentFragment = fragment
        // commitNow runs synchronously so currentFragment is attached immediately; allowing state
        // loss keeps it from throwing after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(com.lanlatix.weparty.room.R.id.fl_room, fragment, getFragmentTag(type))
            .commitNowAllowingStateLoss()
    }

    private fun requestBluetoothConnectPermission() {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); older versions
        // return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val tipCount = RoomLocalService.bluetoothConnectPermissionTipCount
        PermissionUtils.requestPermissionWithRetry(
            this,
            BLUETOOTH_CONNECT_PERMISSION,
            ResourceUtil.getString(R.string.room_bluetooth_connect_permission_tip),
            tipCount
        ) { _, granted ->
            if (!granted) {
                // The count read before the request is stored plus one on denial, e.g. 2 becomes
                // 3, and is passed to the next request.
                RoomLocalService.bluetoothConnectPermissionTipCount = tipCount + 1
            }
        }
    }

    private fun showKickOutDialog(reasonCode: Long) {
        val fragment = CommonDialog.Builder()
            .setMessage(
                if (reasonCode == RoomKickOutReason.KickInvisibleByLockRoom.value) ResourceUtil.getString(R.string.room_lock_room_kick_tip) else ResourceUtil.getString(
                    R.string.room_kick_out_tip
                )
            )
            .setOnPositive { finishRoom(LeaveRoomReason.KICK_OUT) }
            .build()
        fragment.show(supportFragmentManager, "KickedOutTipDialog")
    }

    private fun requestRecordAudioPermission(only: Boolean) {
        val tipCount = RoomLocalService.recordAudioPermissionTipCount
        PermissionUtils.requestPermissionWithRetry(
            this,
            RECORD_AUDIO_PERMISSION,
            ResourceUtil.getString(R.string.room_record_audio_permission_tip),
            tipCount
        ) { _, granted ->
            if (!granted) {
                RoomLocalService.recordAudioPermissionTipCount = tipCount + 1
            }
            if (!only) {
                requestBluetoothConnectPermission()
            }
        }
    }

    /**
     * 真正离开房间
     */
    private fun finishRoom(reason: LeaveRoomReason) {
        // Removes any minimized floating view before the room is left.
        getMinimizeRoomManager().removeFloatViewOnMainThread()
        val joinedTime = flowViewModel.getJoinedRoomTime()
        // A join time of 0 means none was recorded, so no duration event is sent. Otherwise, e.g.
        // 125000 − 5000 reports 120000 ms, treating joinedTime as an elapsedRealtime timestamp.
        if (joinedTime > 0L) {
            RoomBaseStatEvent.createEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btn.setValue(RoomBaseStatEvent.Btn.CLOSE_ROOM)
                result.setValue(RoomBaseStatEvent.Result.CLOSE)
                duration.setValue(SystemClock.elapsedRealtime() - joinedTime)
            }.report()
        }
        // The leave request is issued before finish, so it does not depend on the activity staying
        // alive.
        flowViewModel.tryLeaveRoom(reason)
        finish()
    }

    /**
     * Each type gets its own tag, so the tag identifies which fragment kind is in fl_room.
     */
    private fun getFragmentTag(type: RoomType): String {
        return when (type) {
            RoomType.CHAT -> KEY_ROOM_FRAGMENT_TAG
            RoomType.CLUB -> "club_fragment"
            RoomType.LUDO -> "ludo_fragment"
        }
    }

    private fun createRoomFragment(type: RoomType): BaseRoomFragment {
        return when (type) {
            RoomType.CHAT -> ChatRoomFragment()
            RoomType.CLUB -> ClubRoomFragment()
            RoomType.LUDO -> LudoRoomFragment()
        }
    }

    /**
     * 解析房间类型
     */
    private fun resolveRoomType(intent: Intent?): RoomType {
        // Precedence is: a club room from roomInfo, then the ludo mic mode, then the intent extra,
        // else CHAT. Missing roomInfo counts as CHAT's type; for example, a CHAT roomInfo with the
        // ludo mic mode yields LUDO.
        val roomInfoType = getRoomService().roomInfo?.roomType ?: RoomType.CHAT.type
        val roomType = RoomType.findRoomType(roomInfoType)
        if (roomType == RoomType.CLUB) {
            return RoomType.CLUB
        }
        val micMode = getRoomService().getSeatController().micMode
        if (micMode == RoomMicMode.ROOM_MIC_LUDO_ROOM) {
            return RoomType.LUDO
        }
        // The extra is compared directly with the enum value, so anything but LUDO falls through
        // to CHAT.
        val intentRoomType = intent?.getSerializableExtra("extra_room_type")
        if (intentRoomType == RoomType.LUDO) {
            return RoomType.LUDO
        }

        return RoomType.CHAT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Share flows get their results after the base class has handled them.
        shareManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ludoViewModel?.onBackPressed()
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        // The ludo view model gets the event first; when it returns true, super is not called.
        return ludoViewModel?.onGenericMotionEvent(event) == true || super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回键，弹出关闭房间提示
        return if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            showRoomCloseTipDialog(LeaveRoomReason.INITIATIVE)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onStart() {
        super.onStart()
        val currentRoomId = getRoomService().roomId
        // A null or zero room id means there is no active room, so the screen closes on every
        // start in that state.
        if (currentRoomId == null || currentRoomId == 0L) {
            Logger.info("tag_room", "RoomActivity onStart, roomId is 0, finish()")
            finish()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return ludoViewModel?.onTouchEvent(event) == true || super.onTouchEvent(event)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Forwards memory pressure so the ludo game can react.
        ludoViewModel?.onTrimMemory(level)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Forwards focus changes to the ludo game.
        ludoViewModel?.onWindowFocusChanged(hasFocus)
    }
}
