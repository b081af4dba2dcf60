/*
 * Bottom dialog for composing a room chat message: text with an optional @-mention span, an emoji
 * panel shown in place of the soft keyboard, or a picked image that is processed, uploaded and
 * sent. loadData restores the saved draft from chatMessageManagerHolder, and onDismiss writes it
 * back before clearing the field. Text and image sends both go through
 * chatMessageViewModel.sendChatMessage, and their outcome comes back through chatOperateResult,
 * which decides whether to clear and dismiss. The showEmotionKeyboard flag is shared by the
 * emotion button, the icon, the focus listener and the image callback, so they agree on which
 * panel is up.
 */
package com.lanlatix.weparty.room.chat.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.text.DataBindingSpanHelper
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.commonui.widget.KeyboardBottomDialogFragment
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.ext.isViewAlive
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.imageselect.processor.TargetSizeProcessor as CompressParam
import com.lanlatix.weparty.imageselect.processor.ImageProcessorViewModel
import com.lanlatix.weparty.imageselect.processor.MaxSizeProcessor as ScaleParam
import com.lanlatix.weparty.room.chat.view.ImageProgressViewModelFactory
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.chat.data.MessageContentCompetitiveWordsError
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import com.lanlatix.weparty.room.chat.stat.InputBoxStatEvent
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.data.SendEmotionScene
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.stat.RoomMessageEvent as SendMessageStatEvent
import databinding.DialogChatMessageInputBinding
import keyboard.KeyboardUtil
import log.Logger
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.ImageMsgContent as ImageMessageContent
import app.chat.message2.TextMsgContent as TextMessageContent
import app.common.Result2
import app.text.databinding.AtUserDataBindingSpan as DataBindingSpanImpl
import toast.ToastUtil
import viewext.gone
import viewext.visible

class ChatInputDialog : KeyboardBottomDialogFragment(R.layout.dialog_chat_message_input) {
    companion object {
        const val TAG = "ChatInputDialog"
    }

    override val fgTag = TAG

    private val binding by viewBinding(DialogChatMessageInputBinding::bind)

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }
    private val imageProgressViewModel by viewModels<ImageProcessorViewModel> { ImageProgressViewModelFactory() }

    /**
     * Lazy because requireActivity only works once the fragment is attached; the first access is
     * in onViewCreated, where the observer is bound to the view lifecycle before btnImage can
     * launch it.
     */
    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(requireActivity().activityResultRegistry) {
            override fun onImageSelected(
                source: String,
                imageCount: Int,
                path: String?,
                url: String?,
                mediaType: MediaType
            ) {
                onImageSelectResult(path, url)
            }
        }
    }

    /**
     * True while the emoji panel replaces the keyboard; it picks the button icon, the toggle
     * direction and whether a cancelled image pick brings the keyboard back.
     */
    private var showEmotionKeyboard = false

    /**
     * Filled from arguments in loadData; a mention is inserted only when atUid is non-zero and
     * this name is non-empty.
     */
    var atName: String? = null
    var atUid: Long = 0

    /**
     * Posted 50 ms after the keyboard is hidden, so it can fire after the view is gone, hence the
     * isViewCreated check. The panel fragment is added only once, looked up by tag; if the router
     * returns null, fv_bottom is shown empty.
     */
    private val showEmotionPanelRunnable = Runnable {
        if (!isViewCreated) return@Runnable

        binding.fvBottom.visible()
        if (childFragmentManager.findFragmentByTag("RoomEmotionPanel") == null) {
            val emotionDialog = (Router.getFragment("/room/room_emotion") as BaseDialogFragment?)
            if (emotionDialog != null) {
                val bundle = Bundle().apply {
                    putBoolean("extra_is_embed", true)
                    putInt("extra_scene", SendEmotionScene.ROOM_CHAT.scene)
                }
                emotionDialog.arguments = bundle
                childFragmentManager.beginTransaction()
                    .replace(R.id.fv_bottom, emotionDialog, "RoomEmotionPanel")
                    .commit()
            }
        }
    }

    /**
     * Keyboard height changes are ignored; panel switching is driven only by the button and focus
     * listeners.
     */
    override fun onKeyboardChange(isShowing: Boolean, height: Int) {
    }

    override fun initViews() {
        super.initViews()

        // Span support is set up on the field before the watcher is attached and before loadData
        // inserts a mention span.
        DataBindingSpanHelper.init(binding.editText)
        binding.editText.addTextChangedListener(ChatInputDialogTextWatcher(this))
        binding.btnSend.setOnClickListener {
            doSendMessage()
        }
        binding.btnImage.setOnClickListener {
            val myCurrentLevel = ProfileManager.getMyUserInfo()?.level ?: 0
            // A missing profile counts as level 0, so it also gets the non-cancelable notice
            // instead of the picker.
            if (myCurrentLevel < 3) {
                CommonDialog.Builder()
                    .setMessage(ResourceUtil.getString(R.string.room_chat_img_limit))
                    .setCancelable(false)
                    .build()
                    .show(childFragmentManager)
                return@setOnClickListener
            }
            if (LevelChecker.isLevelLimited()) {
                return@setOnClickListener
            }
            // The keyboard is hidden before the picker opens; onImageSelectResult brings it back
            // only for a cancelled pick.
            ViewUtils.hideSoftInput(binding.editText)
            selectImageObserver.launch("", null)
        }
        binding.btnEmotion.setOnClickListener {
            if (showEmotionKeyboard) {
                showTextKeyboard()
            } else {
                showEmotionKeyboard()
            }
        }
        // Focus only resets the emoji state and hides fv_bottom; showKeyboard = false avoids an
        // extra showKeyboard call.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && isViewCreated) {
                showTextKeyboard(showKeyboard = false)
            }
        }
    }

    override fun loadData() {
        super.loadData()

        // The draft comes first and the mention span is appended after it, so a reopened dialog
        // keeps earlier text.
        val builderText = SpannableStringBuilder()
        chatMessageManagerHolder().inputText?.let {
            builderText.append(it)
        }

        atUid = arguments?.getLong("extra_at_uid", 0L) ?: 0L
        atName = arguments?.getString("extra_at_name", null)
        if (atUid != 0L && !atName.isNullOrEmpty()) {
            builderText.append(DataBindingSpanHelper.toSpannable(DataBindingSpanImpl(atUid, atName ?: "")))
        }
        binding.editText.setText(builderText)
        // The cursor goes to the end of the restored text; the elvis covers a null Editable.
        binding.editText.setSelection(binding.editText.text?.length?:0)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Success clears, reports and dismisses; a competitive-words failure also clears and
        // dismisses but shows no toast. Every other failure only toasts. The stat event is still
        // reported as FAILED for the competitive-words case, since isPass is true only for
        // Success.
        chatMessageViewModel.chatOperateResult.observe(viewLifecycleOwner) { response ->
            val isPass = response is Result2.Success
            if (isPass) {
                binding.editText.setText(null)
                SendMessageStatEvent().report()
                dismiss()
            } else if (response is Result2.Failure) {
                if (response.error is MessageContentCompetitiveWordsError) {
                    binding.editText.setText(null)
                    dismiss()
                } else {
                    ToastUtil.showFailure(response)
                }
            }
            Logger.d("tag_room_chat", "observeViewModel", response)

            val event = InputBoxStatEvent.create(CommonEventValue.Action.BTN_CLICK)
            event.btn.setValue(InputBoxStatEvent.Btn.SEND_MESSAGE)
            event.result.setValue(if (isPass) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
            event.report()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops a pending panel runnable so it cannot run after the fragment is destroyed.
        removeCallbacks(showEmotionPanelRunnable)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!isFragmentAlive()) return

        // The draft is saved before clearing; reversing these two lines would store an empty
        // draft.
        chatMessageManagerHolder().setInputText(binding.editText.text)
        binding.editText.setText(null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the image picker refocuses the field.
        binding.editText.requestFocus()
    }

    private fun doSendMessage() {
        val text = binding.editText.text.toString()
        // Only an empty string is rejected here; text of spaces passes, even though the watcher
        // shows the button dimmed for it.
        if (text.isEmpty()) {
            ToastUtil.show(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_input_empty))
            return
        }

        if (LevelChecker.isLevelLimited()) {
            return
        }

        val messageAudioContent = TextMessageContent(text).also {
            // Spans such as the mention are collected from the live Editable, not from the plain
            // string taken above.
            it.collectSpans(binding.editText.text)
        }
        chatMessageViewModel.sendChatMessage(GuardStatusMessage.of(MessageType.TEXT, messageAudioContent))
    }

    private fun showEmotionKeyboard() {
        showEmotionKeyboard = true
        updateKeyboardIcon()
        binding.editText.clearFocus()
        KeyboardUtil.hideKeyboard(binding.editText)
        // The 50 ms delay gives the keyboard time to hide before fv_bottom is made visible.
        postDelayed(showEmotionPanelRunnable, 50)
    }

    private fun showTextKeyboard(showKeyboard: Boolean = true) {
        showEmotionKeyboard = false
        updateKeyboardIcon()
        // The panel is only hidden, not removed, so the next showEmotionKeyboard reuses the
        // fragment found by tag.
        binding.fvBottom.gone()
        if (showKeyboard) {
            KeyboardUtil.showKeyboard(binding.editText, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(selectImageObserver)
    }

    private fun onImageSelectResult(path: String?, url: String?) {
        if (!isViewAlive()) return
        // A pick with no path or no url is treated as cancelled; nothing is uploaded.
        if (path.isNullOrEmpty() || url.isNullOrEmpty()) {
            if (!showEmotionKeyboard) {
                KeyboardUtil.showKeyboard(binding.editText, 0)
            }
            return
        }

        // ScaleParam(750, 1334) then CompressParam(500, 50) are passed to processImage in this
        // order.
        val processParams = listOf(ScaleParam(750, 1334), CompressParam(500, 50))
        showLoading()
        // Each processing result starts one upload of its resultPath. The upload result sends an
        // IMAGE message built from result.data and the width and height of the processed image.
        imageProgressViewModel.processImage(path, processParams).observe(viewLifecycleOwner) {
            chatMessageViewModel.uploadAndCheckChatImage(it.resultPath).observe(viewLifecycleOwner) { result ->
                dismissLoading()
                // 删除多级压缩的中间文件
                deleteProcessedImage(path, it.processPath)

                when (result) {
                    is Result2.Success -> {
                        chatMessageViewModel.sendChatMessage(
                            GuardStatusMessage.of(
                                MessageType.IMAGE,
                                ImageMessageContent(result.data, it.imageWidth, it.imageHeight))
                        )
                    }
                    is Result2.Failure -> {
                        ToastUtil.showFailure(result)
                    }
                    else -> {}
                }
            }
        }
    }

    // 删除处理任务后的图片文件
    private fun deleteProcessedImage(originPath: String, imageList: List<String>) {
        // Deletion runs on a background executor; the picked original at originPath is skipped, so
        // only the intermediate files are removed.
        Dispatcher.wenextThreadPoolExecutor.execute {
            imageList.forEach {
                if (originPath != it) {
                    FileUtils.deleteRecursively(it)
                }
            }
        }
    }

    internal fun updateBtnSendAlpha(enable: Boolean) {
        // Only the alpha changes; the button stays clickable, and doSendMessage does its own empty
        // check.
        binding.btnSend.alpha = if (enable) 1f else 0.3f
    }

    private fun updateKeyboardIcon() {
        // While the emoji panel is open the button shows the keyboard icon, which leads back to
        // text input.
        binding.btnEmotion.setImageResource(if (showEmotionKeyboard) {
            R.drawable.room_chat_keyboard
        } else {
            R.drawable.room_chat_emotion
        })
    }
}
