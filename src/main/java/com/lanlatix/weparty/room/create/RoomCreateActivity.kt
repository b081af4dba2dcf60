/*
 * Runs the create-room screen, where the user picks a cover image and types a name, and the
 * activity asks RoomCreateViewModel to create the room. Picked images arrive through a
 * SelectImageLifecycleObserver. It stores the local path in coverUrl and records the path for
 * deletion in onDestroy. createRoom checks the cover and name, shows loading and calls the view
 * model. The result LiveData observed in observeViewModel hides loading, opens the room on success
 * or when it already exists, and reports one stat event whose room name was filled earlier by
 * createRoom.
 */
package com.lanlatix.weparty.room.create

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.constant.RoomAlreadyCreate
import com.lanlatix.weparty.room.create.stat.RoomCreateStatEvent
import com.lanlatix.weparty.room.create.viewmodel.RoomCreateViewModel
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.stat.CreateRoomEvent
import app.common.Result2
import app.common.lazyInit as lazyValue
import databinding.RoomCreateBinding
import log.Logger
import toast.ToastUtil
import java.lang.reflect.Proxy

class RoomCreateActivity : BaseActivity() {

    /**
     * NONE mode skips locking, so the binding is meant to be used only from the main thread, as
     * every listener and observer here does.
     */
    private val binding: RoomCreateBinding by lazy(LazyThreadSafetyMode.NONE) {
        RoomCreateBinding.inflate(layoutInflater)
    }

    private val viewModel: RoomCreateViewModel by viewModels { RoomViewModelFactory() }

    /**
     * Forwards each pick to the activity's onImageSelected, dropping the source, request code and
     * media type.
     */
    private val imageObserver: SelectImageLifecycleObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                source: String,
                requestCode: Int,
                filePath: String?,
                originalPath: String?,
                mediaType: MediaType
            ) {
                this@RoomCreateActivity.onImageSelected(filePath, originalPath)
            }
        }
    }

    /**
     * One instance is reused for every create attempt, so a field set by an earlier attempt, such
     * as the room name, stays until it is overwritten.
     */
    private val createBtnClickStat: RoomCreateStatEvent by lazyValue {
        RoomCreateStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            btn.setValue(RoomCreateStatEvent.Btn.CREATE_ROOM)
        }
    }

    /**
     * Holds the local file path of the last picked image, which is sent to the view model as the
     * cover; null means no cover has been picked yet.
     */
    private var coverUrl: String? = null

    /**
     * Keeps every picked path, not just the current cover, so all of them are deleted when the
     * activity is destroyed.
     */
    private val selectedImagePaths by lazy { mutableListOf<String>() }

    override fun onCreate() {
        setNavigationBarColor(R.color.black)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener {
            RoomCreateStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btn.setValue(RoomCreateStatEvent.Btn.RETURN)
                report()
            }
            finish()
        }
        binding.roomCover.setOnClickListener { imageObserver.selectImage() }
        binding.roomNameInput.addTextChangedListener(RoomTextWatcher(this))
        binding.createButton.setOnClickListener { createRoom() }
        lifecycle.addObserver(imageObserver)
    }

    override fun initData() {
        super.initData()
        RoomCreateStatEvent(CommonEventValue.Action.SHOW).apply {
            page.setValue(RoomCreateStatEvent.Page.CREATE_ROOM)
            report()
        }
    }

    override fun observeViewModel() {
        viewModel.result.observe(this@RoomCreateActivity) { res ->
            Logger.i("tag_room_create", "observeViewModel", res)
            hideLoading()
            // These defaults stand for a result with no data: room id 0, code 200 and an empty
            // message; only the Success and Failure branches overwrite them.
            var roomId = 0L
            var cover: String = ""
            var errorCode: Int = 200
            var errorMsg: String = ""
            when (res) {
                is Result2.Success -> {
                    res.data.let {
                        roomId = it.first
                        cover = it.second
                    }
                    ToastUtil.showMsg(ResourceUtil.getString(R.string.common_success))
                    Router.build(this@RoomCreateActivity, "/room")
                        .putExtra("extra_enter_room_info", EnterRoomInfo(roomId, JoinRoomFrom.ROOM_CREATE.from))
                        .putBooleanExtra("extra_success_finish_activity", true)
                        .navigate()
                    CreateRoomEvent().report()
                }

                is Result2.Failure -> {
                    // The failure may carry the cover as its data; anything that is not a String
                    // reports an empty cover.
                    cover = res.error.data as? String ?: ""
                    errorCode = res.error.serverCode
                    errorMsg = res.error.statError
                    if (res.error is RoomAlreadyCreate) {
                        // The room exists already: open it, the reported room id stays 0
                        (res.error as? RoomAlreadyCreate)?.roomId?.let { existingRoomId ->
                            Router.build(this@RoomCreateActivity, "/room")
                                .putExtra("extra_enter_room_info", EnterRoomInfo(existingRoomId, JoinRoomFrom.ROOM_CREATE.from))
                                .putBooleanExtra("extra_success_finish_activity", true)
                                .navigate()
                        }
                    } else {
                        ToastUtil.showError(res)
                    }
                }

                else -> {

                }
            }
            // Reported once per result, and any result other than Success counts as FAILED,
            // including one that falls into the empty else branch and keeps the defaults.
            createBtnClickStat.apply {
                pic.setValue(cover)
                result.setValue(
                    if (res is Result2.Success) CommonEventValue.Result.SUCCESS
                    else CommonEventValue.Result.FAILED
                )
                this.roomId.setValue(roomId)
                code.setValue(errorCode)
                error.setValue(errorMsg)
                report()
            }

        }
    }

    private fun createRoom() {
        // The cover is checked before the name, so when both are missing only the cover toast
        // shows.
        if (coverUrl.isNullOrEmpty()) {
            ToastUtil.showMsg(ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_create_cover_empty))
            return
        }
        // Trimming makes a name of only spaces count as empty, while "  ab " is sent as "ab".
        val roomName = binding.roomNameInput.text.toString().trim()
        if (roomName.isEmpty()) {
            ToastUtil.showMsg(ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_create_name_empty))
            return
        }
        // Loading stays shown until the observer receives a result and calls hideLoading.
        showLoading()
        createBtnClickStat.roomName.setValue(roomName)
        // The non-null assertion holds because the check above returns on null or empty.
        viewModel.createRoom(coverUrl!!, roomName)
    }

    private fun onImageSelected(
        filePath: String?,
        originalPath: String?
    ) {
        // Both paths are required: filePath becomes the cover to upload, while originalPath is
        // only shown in the cover view.
        if (filePath.isNullOrEmpty() || originalPath.isNullOrEmpty()) return
        selectedImagePaths.add(filePath)
        coverUrl = filePath
        binding.cameraIcon.setImageResource(R.drawable.common_gray_camera_ic)
        binding.roomCover.setImageUrl(originalPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deleting runs on a background executor so that file I/O stays off the main thread while
        // the activity is torn down.
        Dispatcher.wenextThreadPoolExecutor.execute {
            selectedImagePaths.forEach { FileUtils.deleteFile(java.io.File(it)) }
        }
    }

    // Callbacks other than afterTextChanged go to a no-op proxy
    class RoomTextWatcher(
        private val activity: RoomCreateActivity
    ) : TextWatcher by Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        { _, _, _ -> }
    ) as TextWatcher {
        // The count uses the untrimmed length, so spaces count, and "ab " shows 3. On empty text
        // the count is INVISIBLE and keeps its space, while a non-empty name removes the hint with
        // GONE.
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                activity.binding.nameHintText.visibility = View.VISIBLE
                activity.binding.nameCountText.visibility = View.INVISIBLE
            } else {
                activity.binding.nameHintText.visibility = View.GONE
                activity.binding.nameCountText.visibility = View.VISIBLE
                activity.binding.nameCountText.text =
                    ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_name_edit_num, s.length)
            }
        }
    }
}
