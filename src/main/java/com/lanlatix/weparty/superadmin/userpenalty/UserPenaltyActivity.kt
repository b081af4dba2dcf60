/*
 * Lets a super admin penalize a room or a user by picking one or more punishment operations and
 * one reason, attaching image or video evidence, confirming in a dialog and then sending the
 * request. initData registers the media pickers and loads the remaining penalty counts, the
 * penalty mode and the operation and reason lists into two adapters, while initView wires the
 * lists, the upload widgets and the submit button. On submit the input is checked, the target is
 * looked up, and a confirm dialog is shown whose confirm callback calls penalizeRoom or
 * penalizeUser; a success dialog ends the activity when dismissed. The chosen reason lives in
 * punishmentReasonType, which the reason item binder reads and changes through the
 * ReasonChangeListener methods.
 */
package com.lanlatix.weparty.superadmin.userpenalty

import resource.Resource
import app.common.fastLazy
import app.ui.decoration.GridSpacingDecoration
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.upload.UploadFileAddCallback
import com.lanlatix.weparty.commonui.widget.upload.UploadFileItem
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.room.controller.impl.toRoomInfo
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.videoselect.VideoSelectLifecycleObserver
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.superadmin.R
import com.lanlatix.weparty.superadmin.constant.SuperAdminPunishAnchorError
import com.lanlatix.weparty.superadmin.constant.SuperAdminPunishHighLevelUserError
import com.lanlatix.weparty.superadmin.constant.SuperAdminPunishOverLimitError
import com.lanlatix.weparty.module.superadmin.data.PunishmentOperationType
import com.lanlatix.weparty.module.superadmin.data.PunishmentReasonType
import com.lanlatix.weparty.superadmin.userpenalty.dialog.PenalizeConfirmDialog
import com.lanlatix.weparty.superadmin.viewmodel.SuperAdminViewModel
import penaltybinder.OperationItemBinder
import penaltybinder.ReasonItemBinder
import databinding.UserPenaltyBinding
import punishment.PunishmentOperation
import punishment.PunishmentReason
import app.common.Result2
import preview.ImagePreviewHelper
import statusbar.StatusBarUtil
import media.UriOpener
import toast.ToastUtil
import penaltylistener.PenalizeConfirmListener
import listener.ReasonChangeListener

/**
 * Implements ReasonChangeListener so each reason item, bound with this activity, can read and
 * change the single selected reason.
 */
class UserPenaltyActivity : BaseActivity(), ReasonChangeListener {

    /**
     * Created without synchronization on first access, which happens in initView when the content
     * view is set.
     */
    private val binding: UserPenaltyBinding by lazy(LazyThreadSafetyMode.NONE) {
        UserPenaltyBinding.inflate(layoutInflater)
    }

    private val punishmentOperationsAdapter: MultiTypeAdapter by fastLazy { MultiTypeAdapter() }

    private val punishmentReasonsAdapter: MultiTypeAdapter by fastLazy { MultiTypeAdapter() }

    /**
     * A positive value makes this user the target and locks the id field; 0 means the target comes
     * from the typed id.
     */
    var userId: Long = 0L

    /**
     * Checked before userId in initView and submitPenalty, so a positive roomId makes the room the
     * target even if userId is also set.
     */
    var roomId: Long = 0L

    /**
     * The help request (a user's report on the help list) this penalty answers, when opened from it.
     */
    var helpItemId: Long? = null

    /**
     * Passed to the view model in initView only when not null.
     */
    var operatorUid: Long? = null

    private val superAdminViewModel: SuperAdminViewModel by viewModels()

    private val profileViewModel by fastLazy {
        ProfileManager.Defaults.getProfileViewModel(this)
    }

    private val roomAttrViewModel by fastLazy {
        RoomManager.roomAttrViewModel(this)
    }

    /**
     * Remaining penalty counts start at 0 and are set when loadSuperAdminPenalty delivers; until
     * then the user dialog shows the no-remaining-count message and sends canPenalize false.
     */
    var userPenaltyLeft = 0

    /**
     * Decremented locally after each successful room penalty, and also counted toward the user
     * check in showUserConfirmDialog.
     */
    var roomPenaltyLeft = 0

    /**
     * Only mode 1 is treated specially, blocking users of level 5 or above; any other value lets
     * them be penalized.
     */
    var penaltyMode = 3

    /**
     * UN_KNOWN means no reason is chosen yet, and submitPenalty refuses to continue.
     */
    private var punishmentReasonType = PunishmentReasonType.UN_KNOWN

    /**
     * Must be added to the lifecycle in initData before launch is called; the picked image
     * replaces the upload list, so only one image is kept.
     */
    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                source: String,
                index: Int,
                path: String?,
                uri: String?,
                mediaType: MediaType
            ) {
                // A cancelled or empty pick leaves the current list unchanged.
                if (!path.isNullOrEmpty() && !uri.isNullOrEmpty()) {
                    binding.imageUpload.setItems(listOf(UploadFileItem(uri, path)))
                }
            }
        }
    }

    /**
     * Same as the image picker: registered in initData, and one picked video replaces the list.
     */
    private val selectVideoObserver by fastLazy {
        object : VideoSelectLifecycleObserver(activityResultRegistry) {
            override fun onMediaSelected(
                source: String,
                index: Int,
                path: String?,
                uri: String?
            ) {
                if (!path.isNullOrEmpty() && !uri.isNullOrEmpty()) {
                    binding.videoUpload.setItems(listOf(UploadFileItem(uri, path)))
                }
            }
        }
    }

    /**
     * Redraws the whole grid so every reason item can compare itself with getSelectedReason,
     * keeping only one shown as selected.
     */
    override fun onReasonChanged(reasonType: PunishmentReasonType) {
        punishmentReasonType = reasonType
        punishmentReasonsAdapter.notifyDataSetChanged()
    }

    override fun getSelectedReason() = punishmentReasonType

    override fun initView() {
        super.initView()
        StatusBarUtil.setTransparentStatusBar(this)
        setContentView(binding.root)
        // With a fixed target the id field only shows the id and cannot be edited; otherwise it
        // stays editable for a typed id.
        if (roomId > 0) {
            binding.titleText.text = ResourceUtil.getString(R.string.super_admin_roomd_id)
            binding.idInput.isEnabled = false
            binding.idInput.setText(roomId.toString())
        } else if (userId > 0) {
            binding.titleText.text = ResourceUtil.getString(R.string.super_admin_user_id)
            binding.idInput.isEnabled = false
            binding.idInput.setText(userId.toString())
        }
        operatorUid?.let { superAdminViewModel.setOperatorUid(it) }
        binding.operationRecycler.setHasFixedSize(true)
        binding.operationRecycler.adapter = punishmentOperationsAdapter
        // Vertical scrolling is turned off for both lists, so neither scrolls by itself.
        binding.operationRecycler.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        punishmentOperationsAdapter.register(PunishmentOperation::class.java, OperationItemBinder())
        binding.reasonRecycler.setHasFixedSize(true)
        binding.reasonRecycler.adapter = punishmentReasonsAdapter
        // Two reason columns with 8dp spacing on both axes.
        binding.reasonRecycler.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        punishmentReasonsAdapter.register(PunishmentReason::class.java, ReasonItemBinder(this))
        binding.reasonRecycler.addItemDecoration(GridSpacingDecoration(2, ScreenUtil.dp(8f), ScreenUtil.dp(8f), false))
        binding.submitButton.setOnClickListener {
            submitPenalty()
        }
        binding.imageUpload.callback = (object : UploadFileAddCallback {
            override fun onAddClick() {
                selectImageObserver.launch(data = null)
            }

            override fun onPreview(
                uriList: ArrayList<String>,
                pathList: ArrayList<String>,
                index: Int
            ) {
                ImagePreviewHelper.preview(this@UserPenaltyActivity, uriList, index)
            }

        })
        binding.videoUpload.callback = (object : UploadFileAddCallback {
            override fun onAddClick() {
                selectVideoObserver.launch()
            }

            override fun onPreview(
                uriList: ArrayList<String>,
                pathList: ArrayList<String>,
                index: Int
            ) {
                // Videos are opened from their uri through UriOpener, while images use the in-app
                // preview.
                val uri = Uri.parse(uriList[index])
                UriOpener.open(uri)
            }
        })
    }

    override fun initRouter() {
        super.initRouter()
        Router.inject(this)
    }

    /**
     * Checks run in order: id text, reason, at least one selected operation, at least one evidence
     * file; the first failure shows its toast and stops.
     */
    private fun submitPenalty() {
        val userIdStr = binding.idInput.text.toString().trim()
        if (userIdStr.isEmpty()) {
            ToastUtil.showToast(R.string.super_admin_user_penalty_must_user_id)
            return
        }
        if (punishmentReasonType == PunishmentReasonType.UN_KNOWN) {
            ToastUtil.showToast(R.string.super_admin_user_penalty_must_punishment_reason)
            return
        }
        // Only PunishmentOperation items whose selected flag is set are sent, as their types.
        val operations = punishmentOperationsAdapter.items.mapNotNull {
            (it as? PunishmentOperation)
        }.filter {
            it.selected
        }.map {
            it.type
        }
        if (operations.isEmpty()) {
            ToastUtil.showToast(R.string.super_admin_user_penalty_must_punishment_operation)
            return
        }
        // Local paths of the evidence; items without a path are dropped, and one image or one
        // video is enough.
        val imagePictures = binding.imageUpload.items.mapNotNull {
            it.path
        }
        val videoPictures = binding.videoUpload.items.mapNotNull {
            it.path
        }
        if (imagePictures.isEmpty() && videoPictures.isEmpty()) {
            ToastUtil.showToast(R.string.super_admin_user_penalty_must_evidence)
            return
        }

        if (roomId > 0) {
            // Only Success and Failure are handled; any other state is ignored, and a new observer
            // is added on each submit.
            roomAttrViewModel?.getRoomInfoBy(roomId)?.observe(this) {
                if (it is Result2.Success) {
                    showRoomConfirmDialog(it.data.toRoomInfo(), operations, punishmentReasonType, imagePictures, videoPictures)
                } else if (it is Result2.Failure) {
                    ToastUtil.showError(it)
                }
            }
        } else if (userId > 0) {
            profileViewModel?.getUidUserInfo(userId, true, null)?.observe(this) {
                if (it is Resource.Success) {
                    showUserConfirmDialog(it.data, operations, punishmentReasonType, imagePictures, videoPictures)
                } else if (it is Resource.Failure) {
                    ToastUtil.showError(it)
                }
            }
        } else {
            // Text that is not a number gets the same toast as an empty field: "abc" stops here,
            // while "12345" is looked up as a good or short id.
            val typedId = userIdStr.toLongOrNull() ?: run {
                ToastUtil.showToast(R.string.super_admin_user_penalty_must_user_id)
                return
            }
            profileViewModel?.getUserInfoByGoodOrShortId(typedId)?.observe(this) {
                if (it is Resource.Success) {
                    showUserConfirmDialog(it.data, operations, punishmentReasonType, imagePictures, videoPictures)
                } else if (it is Resource.Failure) {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    /**
     * Shows loading until the result arrives; a success decrements roomPenaltyLeft and shows a
     * dialog that finishes the activity when dismissed.
     */
    private fun penalizeRoom(
        roomId: Long,
        operations: List<PunishmentOperationType>,
        type: PunishmentReasonType,
        pictures: List<String>,
        videos: List<String>
    ) {
        showLoading()
        val data = superAdminViewModel.penalizeRoom(roomId, operations, type, pictures, videos)
        data.observe(this) {
            hideLoading()
            if (it is Resource.Success) {
                roomPenaltyLeft--
                CommonDialog.Builder()
                    .setMessage(ResourceUtil.getString(R.string.super_admin_user_penalty_normal_user_success_tip))
                    .setOnDismiss {
                        finish()
                    }
                    .build().show(supportFragmentManager, "PenalizeUserSuccessDialog")
            } else if (it is Resource.Failure) {
                // These three errors get a dialog with their own message and also finish the
                // activity on dismiss; any other failure only shows a toast and keeps the page
                // open.
                if (it.error is SuperAdminPunishAnchorError ||
                    it.error is SuperAdminPunishHighLevelUserError ||
                    it.error is SuperAdminPunishOverLimitError
                ) {
                    CommonDialog.Builder()
                        .setMessage(ResourceUtil.getString(R.string.super_admin_user_penalty_anchor_or_level_ge_5_user_success_tip))
                        .setOnDismiss {
                            finish()
                        }
                        .build().show(supportFragmentManager, "PenalizeUserSuccessDialog")
                } else {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    /**
     * canPenalize comes from showUserConfirmDialog and is passed to the view model; when false,
     * success shows the evidence-upload message instead of the penalty message.
     */
    private fun penalizeUser(
        userId: Long,
        operations: List<PunishmentOperationType>,
        type: PunishmentReasonType,
        pictures: List<String>,
        videos: List<String>,
        canPenalize: Boolean
    ) {
        showLoading()
        val data = superAdminViewModel.penalizeUser(userId, operations, type, pictures, videos, canPenalize)
        data.observe(this) {
            hideLoading()
            if (it is Resource.Success) {
                // Decremented after any success, including when canPenalize was false.
                userPenaltyLeft--
                CommonDialog.Builder()
                    .setMessage(
                        if (canPenalize) {
                        ResourceUtil.getString(R.string.super_admin_user_penalty_normal_user_success_tip)
                    } else {
                        ResourceUtil.getString(R.string.super_admin_user_penalty_upload_resource_success)
                    })
                    .setOnDismiss {
                        finish()
                    }
                    .build().show(supportFragmentManager, "PenalizeUserSuccessDialog")
            } else if (it is Resource.Failure) {
                if (it.error is SuperAdminPunishAnchorError ||
                    it.error is SuperAdminPunishHighLevelUserError ||
                    it.error is SuperAdminPunishOverLimitError
                ) {
                    CommonDialog.Builder()
                        .setMessage(ResourceUtil.getString(R.string.super_admin_user_penalty_anchor_or_level_ge_5_user_success_tip))
                        .setOnDismiss {
                            finish()
                        }
                        .build().show(supportFragmentManager, "PenalizeUserSuccessDialog")
                } else {
                    ToastUtil.showError(it)
                }
            }
        }
    }

    private fun showRoomConfirmDialog(
        roomInfo: RoomInfo,
        operations: List<PunishmentOperationType>,
        type: PunishmentReasonType,
        pictures: List<String>,
        videos: List<String>
    ) {
        // Only roomPenaltyLeft picks the message; with 0 left the dialog still appears, and
        // confirming still sends the request.
        val tipMessage = if (roomPenaltyLeft > 0) {
            ResourceUtil.getString(R.string.super_admin_user_penalty_room_tip)
        } else {
            ResourceUtil.getString(R.string.super_admin_user_penalty_no_remain_penalty_count_tip)
        }
        val dialog = PenalizeConfirmDialog(object : PenalizeConfirmListener {
            override fun onConfirm() {
                penalizeRoom(roomInfo.roomId, operations, type, pictures, videos)
            }
        })
        val bundle = Bundle()
        // The message and room are handed to the dialog as arguments under these keys.
        bundle.putString("extra_message", tipMessage)
        bundle.putParcelable("extra_room_info", roomInfo)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager)
    }

    private fun showUserConfirmDialog(
        userInfo: UserInfo,
        operations: List<PunishmentOperationType>,
        type: PunishmentReasonType,
        pictures: List<String>,
        videos: List<String>
    ) {
        // Assigned once in each branch of the when, in order: no count left, then the mode-1 level
        // rule, then the normal case. Example: userPenaltyLeft 0 and roomPenaltyLeft 2 give a sum
        // of 2, so the first branch is skipped; in mode 1 a level 6 user gets false, while in mode
        // 3 the same user gets true.
        val canPenalize: Boolean
        val tipMessage = when {
            userPenaltyLeft + roomPenaltyLeft <= 0 -> {
                canPenalize = false
                ResourceUtil.getString(R.string.super_admin_user_penalty_no_remain_penalty_count_tip)
            }
            // In mode 1, users of level 5 or above cannot be penalized
            penaltyMode == 1 && userInfo.level >= 5 -> {
                canPenalize = false
                ResourceUtil.getString(R.string.super_admin_user_penalty_level_ge_5_user_tip)
            }
            else -> {
                canPenalize = true
                ResourceUtil.getString(R.string.super_admin_user_penalty_normal_user_tip)
            }
        }
        val dialog = PenalizeConfirmDialog(object : PenalizeConfirmListener {
            override fun onConfirm() {
                penalizeUser(userInfo.uid, operations, type, pictures, videos, canPenalize)
            }
        })
        val bundle = Bundle()
        bundle.putString("extra_message", tipMessage)
        bundle.putParcelable("extra_user_info", userInfo)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager)
    }

    /**
     * Runs the loads whose results fill the counts and lists read by submitPenalty and the confirm
     * dialogs.
     */
    override fun initData() {
        super.initData()
        lifecycle.addObserver(selectImageObserver)
        lifecycle.addObserver(selectVideoObserver)

        // Replaces the shown id with the user's shortId; any result other than Success clears the
        // field, and then submitPenalty stops at the empty-id check.
        if (userId > 0) {
            profileViewModel?.getUidUserInfo(userId, true, null)?.observe(this) {
                if (it is Resource.Success) {
                    binding.idInput.setText(it.data.shortId.toString())
                } else {
                    binding.idInput.setText("")
                }
            }
        }
        // The counts and mode are overwritten each time this source delivers.
        superAdminViewModel.loadSuperAdminPenalty().observe(this) {
            userPenaltyLeft = it.userPenaltyLeft
            roomPenaltyLeft = it.roomPenaltyLeft
            penaltyMode = it.penaltyMode
        }
        // The list is replaced and fully redrawn, which drops any earlier selection.
        superAdminViewModel.loadPunishmentOperations().observe(this) {
            punishmentOperationsAdapter.items = it
            punishmentOperationsAdapter.notifyDataSetChanged()
        }
        superAdminViewModel.loadPunishmentReasons().observe(this) {
            punishmentReasonsAdapter.items = it
            punishmentReasonsAdapter.notifyDataSetChanged()
        }
    }
}
