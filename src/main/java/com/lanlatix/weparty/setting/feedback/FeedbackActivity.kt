/*
 * Runs a feedback screen where the user picks one of four issue types, writes a description of up
 * to 300 characters, attaches images and adds contact text, then submits through FeedbackViewModel
 * while LogViewModel uploads all logs. The image row is driven by imageItems, which starts with a
 * single placeholder entry at index 0. Picker results go through addImageItem and removals through
 * onImageRemoved, and both keep the placeholder first until five images fill the row. Results on
 * sendResult hide the loading indicator and choose a toast. issueType is restored in initData from
 * the injected issueTypeValue and shown by selectIssueType in initListeners, and every picked
 * image URI is deleted on a background pool in onDestroy.
 */
package com.lanlatix.weparty.setting.feedback

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.log.data.UploadLogType
import com.lanlatix.weparty.log.viewmodel.LogViewModel
import com.lanlatix.weparty.setting.R
import com.lanlatix.weparty.setting.SettingViewModelFactory
import com.lanlatix.weparty.module.setting.data.FeedBackIssueType
import com.lanlatix.weparty.setting.data.FeedbackPhotoPartlyUploadError
import com.lanlatix.weparty.setting.stat.FeedbackStatEvent
import com.lanlatix.weparty.setting.viewmodel.FeedbackViewModel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import toast.ToastUtil
import image.ImageItem
import binding.FeedbackBinding
import preview.showImagePreview
import statusbar.StatusBarUtil
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import resource.Resource

/**
 * 反馈界面
 */
class FeedbackActivity : BaseActivity(), ImageItemBinder.ImageActionListener {

    /**
     * Inflated on first access; initViews passes its root to setContentView, and
     * ProblemTextWatcher reaches the same views through the activity.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FeedbackBinding.inflate(layoutInflater)
    }

    /**
     * Issue type sent on submit; it changes only in selectIssueType and initData.
     */
    private var issueType: FeedBackIssueType = FeedBackIssueType.APP_ERROR

    /**
     * The picker callback forwards each result to addImageItem; the observer is added to the
     * lifecycle in initListeners and started from openImagePicker.
     */
    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                originImageUri: String,
                requestCode: Int,
                imageUri: String?,
                imagePath: String?,
                mediaType: MediaType
            ) {
                addImageItem(originImageUri, imageUri, imagePath)
            }
        }
    }

    private var adapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * Backs the image row: either a placeholder at index 0 plus up to four images, or five images
     * and no placeholder.
     */
    private var imageItems = mutableListOf<ImageItem>()

    private val feedbackViewModel by viewModels<FeedbackViewModel> { SettingViewModelFactory() }
    private val logViewModel by viewModels<LogViewModel>()

    /**
     * Records every accepted image URI and never shrinks when an image is removed, so onDestroy
     * deletes removed images too.
     */
    private val selectedImagePath by lazy { mutableListOf<String>() }

    /**
     * Defaults to the APP_ERROR value; initData reads it after Router.inject(this) and converts it
     * with issueTypeFromValue.
     */
    var issueTypeValue: Int = issueType.value


    override fun initViews() {
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        binding.titleBar.backCallback = {
            hideKeyboard()
            finish()
        }

        binding.btnAppError.setOnClickListener { selectIssueType(FeedBackIssueType.APP_ERROR) }
        binding.btnRecharge.setOnClickListener { selectIssueType(FeedBackIssueType.RECHARGE) }
        binding.btnSuggestion.setOnClickListener { selectIssueType(FeedBackIssueType.SUGGESTION) }
        binding.btnAccountAppeal.setOnClickListener { selectIssueType(FeedBackIssueType.ACCOUNT_APPEAL) }

        binding.etProblemDesc.addTextChangedListener(ProblemTextWatcher(this))

        adapter.register(ImageItem::class.java, ImageItemBinder(this))
        binding.rvImages.apply {
            adapter = this@FeedbackActivity.adapter
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpaceItemDecoration(5f, 16f, 16f)
            )
        }

        // Placeholder entry, flagged by the last argument, which previewImage and onImageRemoved
        // recognise through isPlaceholder.
        imageItems.add(ImageItem(null, null, null, true))
        adapter.items = imageItems
        adapter.notifyDataSetChanged()

        // The whole imageItems list, placeholder included, goes to feedback; the loading indicator
        // is hidden again when sendResult emits.
        binding.btnSubmit.setOnClickListener {
            logViewModel.uploadLog(UploadLogType.ALL)
            showLoading()
            // 提交接口
            feedbackViewModel.feedback(
                issueType,
                binding.etProblemDesc.text.toString(),
                imageItems,
                binding.etContact.text.toString()
            )
            // A completion click is reported on every tap, whatever the submit result turns out to
            // be.
            FeedbackStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                button.setValue(FeedbackStatEvent.Btn.COMPLETE)
            }.report()
        }
        // Default highlight; selectIssueType in initListeners clears all four buttons and marks
        // the restored type.
        binding.btnAppError.isSelected = true
    }

    override fun observeViewModel() {
        feedbackViewModel.sendResult.observe(this) { result ->
            hideLoading()
            // Any result state other than Success or Failure also shows the generic failure toast.
            when (result) {
                is Resource.Success -> {
                    ToastUtil.show(R.string.setting_toast_feedback_success, 0)
                }

                is Resource.Failure -> {
                    // A partial photo upload failure gets its own message, while every other
                    // failure shares the generic one.
                    if (result.error is FeedbackPhotoPartlyUploadError) {
                        ToastUtil.show(R.string.setting_photo_partly_upload_fail, 0)
                    } else {
                        ToastUtil.show(R.string.setting_send_feedback_failed, 0)
                    }
                }

                else -> {
                    ToastUtil.show(R.string.setting_send_feedback_failed, 0)
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        Router.inject(this)
        issueType = issueTypeFromValue(issueTypeValue)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { view ->
                if (view is EditText) {
                    val outRect = Rect()
                    view.getGlobalVisibleRect(outRect)
                    // A tap outside the focused field's on-screen bounds drops its focus and hides
                    // the keyboard; the event still goes to super so the tapped view handles it.
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        // 失去焦点
                        view.isFocusable = false
                        view.isFocusableInTouchMode = true
                        val inputMethodManager: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun addImageItem(originImageUri: String, imageUri: String?, imagePath: String?) {
        // Results missing either the URI or the path are ignored.
        if (imageUri.isNullOrEmpty()) {
            return
        }
        if (imagePath.isNullOrEmpty()) {
            return
        }

        selectedImagePath.add(imageUri)
        val itemCount = imageItems.size
        // New images go right after the placeholder, newest first. From [P]: A gives [P, A], B
        // gives [P, B, A], then [P, C, B, A] and [P, D, C, B, A]. At five entries the item at
        // index 0 is replaced, so E gives [E, D, C, B, A] with no placeholder.
        if (itemCount < 5) {
            if (imageItems.size == 1) {
                imageItems.add(ImageItem(null, imagePath, imageUri))
            } else {
                imageItems.add(1, ImageItem(null, imagePath, imageUri))
            }
            adapter.notifyDataSetChanged()
        } else if (itemCount == 5) {
            imageItems.removeAt(0)
            imageItems.add(0, ImageItem(null, imagePath, imageUri))
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateSubmitButton() {
        val descLength = binding.etProblemDesc.text.length
        // The description needs at least five characters: four leaves submit disabled, five
        // enables it.
        val enable = descLength >= 5
        binding.btnSubmit.isEnabled = enable
    }

    override fun initListeners() {
        super.initListeners()
        lifecycle.addObserver(selectImageObserver)
        selectIssueType(issueType)
    }

    /**
     * Null or unknown values fall back to APP_ERROR.
     */
    private fun issueTypeFromValue(value: Int?): FeedBackIssueType {
        return when (value) {
            FeedBackIssueType.RECHARGE.value -> FeedBackIssueType.RECHARGE
            FeedBackIssueType.SUGGESTION.value -> FeedBackIssueType.SUGGESTION
            FeedBackIssueType.ACCOUNT_APPEAL.value -> FeedBackIssueType.ACCOUNT_APPEAL
            else -> FeedBackIssueType.APP_ERROR
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 当Activity被销毁时，清理缓存的图片
        Dispatcher.wenextThreadPoolExecutor.execute {
            for (path in selectedImagePath) {
                FileUtils.deleteRecursively(path)
            }
        }
    }

    /**
     * All four buttons are cleared before one is marked, so exactly one stays selected for the
     * four listed types; any other constant leaves none selected.
     */
    private fun selectIssueType(type: FeedBackIssueType) {
        binding.btnAppError.isSelected = false
        binding.btnRecharge.isSelected = false
        binding.btnSuggestion.isSelected = false
        binding.btnAccountAppeal.isSelected = false
        issueType = type
        updateSubmitButton()
        when (type) {
            FeedBackIssueType.APP_ERROR -> binding.btnAppError.isSelected = true
            FeedBackIssueType.RECHARGE -> binding.btnRecharge.isSelected = true
            FeedBackIssueType.SUGGESTION -> binding.btnSuggestion.isSelected = true
            FeedBackIssueType.ACCOUNT_APPEAL -> binding.btnAccountAppeal.isSelected = true
            else -> {}
        }
    }

    private fun hideKeyboard() {
        binding.etProblemDesc.clearFocus()
        binding.etContact.clearFocus()
        ViewUtils.hideKeyboard(binding.etProblemDesc)
        ViewUtils.hideKeyboard(binding.etContact)
    }

    /**
     * The TextWatcher interface is delegated to a Proxy whose handler does nothing, so
     * beforeTextChanged and onTextChanged are no-ops and only afterTextChanged is written out.
     */
    private class ProblemTextWatcher(private val activity: FeedbackActivity) :
        TextWatcher by Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader, arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher {

        override fun afterTextChanged(s: Editable) {
            var length = s.length
            // Text over 300 characters is cut back; setText runs this watcher again with the
            // 300-character text, and the cursor is then moved to the end.
            if (length > 300) {
                activity.binding.etProblemDesc.setText(
                    s.subSequence(0, 300)
                )
                Selection.setSelection(activity.binding.etProblemDesc.text, 300)
                length = 300
            }
            val num = ResourceUtil.getString(R.string.setting_problem_edit_num, length)
            val spannableText = SpannableStringBuilder(num)
            // Below the five-character minimum the first character of the counter text is
            // coloured, for example after typing 3 characters.
            if (length < 5) {
                spannableText.safeSetSpan(
                    ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFE1B58)),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            activity.binding.tvEditNum.text = spannableText
            activity.updateSubmitButton()
        }
    }

    private object NoOpInvocationHandler : InvocationHandler {
        /**
         * Returns nothing for every call, which fits TextWatcher because all its methods return
         * void.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<out Any>?) {}
    }

    override fun onImageRemoved(position: Int) {
        val first = imageItems.getOrNull(0)
        // True only when a first entry exists and is an image, meaning the row held five images
        // and no placeholder; after the removal a placeholder goes back at index 0.
        val needAddPlaceholder = first?.isPlaceholder == false
        imageItems.removeAt(position)
        adapter.notifyItemRemoved(position)
        if (needAddPlaceholder) {
            // 如果原本没有占位符，删除后需要添加一个
            imageItems.add(0, ImageItem(null, null, null, true))
            adapter.notifyItemInserted(0)
        }
    }

    override fun openImagePicker() {
        selectImageObserver.selectImage()
    }

    override fun previewImage(position: Int) {
        val pathList = mutableListOf<String>()
        imageItems.forEach {
            // The placeholder is skipped, so pathList holds only the images.
            if (!it.isPlaceholder) {
                pathList.add(it.uriStr ?: it.uri ?: "")
            }
        }
        // pathList has no placeholder, so when the placeholder sits at index 0 the adapter
        // position is shifted down by one: position 2 opens image 1.
        val p = if (imageItems.first().isPlaceholder) position - 1 else position
        showImagePreview(this, pathList, p)
    }
}
