/*
 * Builds and shows a configurable confirmation dialog fragment. Builder collects options and
 * build() hands them to newInstance, which writes the texts, colours, images and flags into the
 * arguments bundle and stores the callbacks, cancel flags and custom view in fields. initViews
 * reads the bundle in a fixed order: header, top images and text first, then the buttons and
 * countdown, then updateThemeColor. updateThemeColor must run last because it reads headerIconUri
 * and titleColor, which the earlier steps set. onViewCreated attaches the click handlers, and
 * onStart applies the window size and the cancel settings to the platform dialog.
 */
package com.lanlatix.frame.commonui.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.databinding.LayoutCommonDialogBinding
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.mvvm.view.viewBindings
import com.lanlatix.frame.util.ScreenUtil
import androidx.core.net.toUri
import com.lanlatix.frame.ext.resourceUri
import viewext.gone
import viewext.visible

/**
 * Dialog whose texts, colours, images and flags travel in the arguments bundle. Callbacks, the
 * cancel flags and customMessageView are plain fields set by newInstance, so an instance the
 * fragment manager recreates from saved state has them null or false and closes.
 */
open class CommonDialog : BaseDialogFragment(R.layout.layout_common_dialog) {
    private val binding by viewBindings(LayoutCommonDialogBinding::bind)

    /**
     * Filled by initHeader from the bundle; updateThemeColor uses it to choose between the full
     * and the half background drawables.
     */
    private var headerIconUri: Uri? = null
    /**
     * Set only by newInstance, then read by the overridden getters and pushed onto the platform
     * dialog in onStart.
     */
    private var mCancelable = false
    private var mCanceledOnTouchOutside = false
    var onCancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Zero means no explicit colour, so the title uses the theme's text colour; any other value is
     * passed to ResourceUtil.getColor as a colour resource id.
     */
    private var titleColor : Int = 0

    /**
     * Kept in a field so it can be cancelled before a restart and when the view is destroyed.
     */
    private var positiveCountDownTimer: CountDownTimer? = null

    override val cancelable: Boolean get() {
        return mCancelable
    }

    override val canceledOnTouchOutside: Boolean get() {
        return mCanceledOnTouchOutside
    }

    override fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun isShowing(): Boolean {
        // The platform dialog is null before the fragment creates it and after it is torn down, so
        // this check reports false in those states.
        return dialog != null && dialog!!.isShowing
    }

    var onNegative: (() -> Unit)? = null
    var onPositive: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var customMessageView: View? = null

    /**
     * Starts at the white theme value and is overwritten from the bundle in updateThemeColor.
     */
    var themeColor : Int = CommonThemeColor.WHITE.value

    /**
     * Read from the bundle in initViews and checked by both button click handlers; when false, the
     * dialog stays open after a button tap.
     */
    private var isDismissAfterClick = true

    override fun initViews() {
        initHeader()
        initTitleMessageView()

        // common
        isDismissAfterClick = arguments?.getBoolean(KEY_IS_DISMISS_AFTER_CLICK, true) ?: true

        val positiveText = arguments?.getCharSequence(KEY_POSITIVE_TEXT)
        val defaultShowPositive = arguments?.getBoolean(KEY_SHOW_DEFAULT_CONFIRM)
        // With no positive text, the button keeps its layout label and is hidden only when the
        // show-default flag is explicitly false. If arguments are missing, the flag is null, so
        // the button stays visible.
        if (positiveText.isNullOrEmpty()) {
            if (defaultShowPositive == false) binding.tvConfirm.visibility = View.GONE
        } else {
            binding.tvConfirm.text = positiveText
        }

        // getLong returns 0 when the key is missing, so an absent countdown means the button is
        // usable at once.
        val countDownTime: Long = arguments?.getLong(KEY_POSITIVE_COUNTDOWN_MS) ?: 0
        // --------------------------------------------------
        // 如果有倒计时，就开启倒计时
        // --------------------------------------------------
        if (binding.tvConfirm.isVisible && countDownTime > 0L) {
            // The button stays disabled until onFinish so it cannot be tapped while the countdown
            // is shown. Its original label is restored only at the end.
            binding.tvConfirm.isEnabled = false

            // Cancels any earlier timer so that two timers cannot write to the same button if
            // initViews runs again on this instance.
            positiveCountDownTimer?.cancel()
            positiveCountDownTimer = object : CountDownTimer(countDownTime, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so a tick at 4998 ms shows "4s" and a tick at
                    // 999 ms would show "0s".
                    binding.tvConfirm.text = "${millisUntilFinished / 1000}s"
                }

                override fun onFinish() {
                    binding.tvConfirm.isEnabled = true
                    // Replaces the last "Ns" label; an empty caller text falls back to the
                    // commonui_confirm string, not to the layout's original text.
                    binding.tvConfirm.text =
                        positiveText.takeUnless { it.isNullOrEmpty() } ?: ResourceUtil.getString(R.string.commonui_confirm)
                }
            }
            positiveCountDownTimer?.start()
        }

        val negativeText = arguments?.getCharSequence(KEY_NEGATIVE_TEXT)
        val defaultShowNegative = arguments?.getBoolean(KEY_SHOW_DEFAULT_CANCEL)
        // The cancel button is only ever made visible here, never hidden, so when there is no text
        // and the flag is not true, its state comes from the layout.
        if (negativeText.isNullOrEmpty()) {
            if (defaultShowNegative == true) binding.tvCancel.visibility = View.VISIBLE
        } else {
            binding.tvCancel.text = negativeText
            binding.tvCancel.visibility = View.VISIBLE
        }

        // Must stay after initHeader and initTitleMessageView, because it depends on the
        // headerIconUri and titleColor fields they fill.
        updateThemeColor()
    }

    /**
     * Each handler runs the caller's callback before dismissing. dismissAllowingStateLoss avoids
     * the exception that a normal dismiss throws after the host has saved its state.
     */
    private fun initEvent() {
        binding.tvConfirm.setOnClickListener {
            onPositive?.invoke()
            if (isDismissAfterClick) {
                dismissAllowingStateLoss()
            }
        }
        binding.tvCancel.setOnClickListener {
            onNegative?.invoke()
            if (isDismissAfterClick) {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val TAG = "CommonDialog"

        private const val KEY_IS_DISMISS_AFTER_CLICK = "is_dismiss_after_click"
        private const val KEY_TITLE = "title"
        private const val KEY_TITLE_COLOR = "title_color"
        private const val KEY_MESSAGE = "message"
        private const val KEY_MESSAGE_GRAVITY = "message_gravity"
        private const val KEY_POSITIVE_TEXT = "positive_text"
        private const val KEY_SHOW_DEFAULT_CONFIRM = "show_default_confirm"
        private const val KEY_NEGATIVE_TEXT = "negative_text"
        private const val KEY_SHOW_DEFAULT_CANCEL = "show_default_cancel"
        private const val KEY_THEME_COLOR = "theme_color"
        private const val KEY_HEADER_ICON_URI = "header_icon_uri"
        private const val KEY_TOP_BG_RES = "top_bg_res"
        private const val KEY_TOP_IMG_URI = "top_img_uri"
        private const val KEY_TOP_IMG_WIDTH = "top_img_width"
        private const val KEY_TOP_IMG_HEIGHT = "top_img_height"
        private const val KEY_SHOW_TOP_CLOSE_BTN = "key_show_top_close_btn"

        /**
         * A Long entry holding the confirm button's countdown duration in milliseconds.
         */
        private const val KEY_POSITIVE_COUNTDOWN_MS = "positive_countdown_ms"

        /**
         * 创建 Dialog
         * @param customMessageView 自定义消息视图
         * @param headerIconUri 头部图标 Uri
         * @param topBgRes 顶部背景资源
         * @param topImgUri 顶部图片 Uri
         * @param topImgWidth 顶部图片宽度
         * @param topImgHeight 顶部图片高度
         * @param showTopCloseBtn 顶部关闭按钮显示 defaultValue = false
         * @param countDownTimeMs 按钮倒计时毫秒数 defaultValue = 0
         */
        @JvmStatic
        fun newInstance(
            headerIconUri: Uri?,
            title: CharSequence?,
            message: CharSequence?,
            messageGravity: Int,
            positiveText: CharSequence?,
            onPositive: (() -> Unit)?,
            showDefaultPositive: Boolean,
            negativeText: CharSequence?,
            onNegative: (() -> Unit)?,
            showDefaultNegative: Boolean,
            cancelable: Boolean,
            onDismissListener: (() -> Unit)?,
            canceledOnTouchOutside: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?,
            isDismissAfterClick: Boolean,
            themeColor: Int,
            titleColor: Int,
            customMessageView: View?,
            topBgRes: Int,
            topImgUri: Uri?,
            topImgWidth: Int,
            topImgHeight: Int,
            showTopCloseBtn: Boolean,
            countDownTimeMs: Long
        ): CommonDialog {
            // Only bundle-storable values go here, because the arguments bundle is what survives
            // recreation. Null Uris and texts are stored as null entries.
            val bundle = Bundle()
            bundle.putCharSequence(KEY_TITLE, title)
            bundle.putCharSequence(KEY_MESSAGE, message)
            bundle.putInt(KEY_MESSAGE_GRAVITY, messageGravity)
            bundle.putCharSequence(KEY_POSITIVE_TEXT, positiveText)
            bundle.putCharSequence(KEY_NEGATIVE_TEXT, negativeText)
            bundle.putBoolean(KEY_SHOW_DEFAULT_CONFIRM, showDefaultPositive)
            bundle.putBoolean(KEY_SHOW_DEFAULT_CANCEL, showDefaultNegative)
            bundle.putBoolean(KEY_IS_DISMISS_AFTER_CLICK, isDismissAfterClick)
            bundle.putInt(KEY_THEME_COLOR, themeColor)
            bundle.putParcelable(KEY_HEADER_ICON_URI, headerIconUri)
            bundle.putInt(KEY_TITLE_COLOR, titleColor)
            bundle.putInt(KEY_TOP_BG_RES, topBgRes)
            bundle.putParcelable(KEY_TOP_IMG_URI, topImgUri)
            bundle.putInt(KEY_TOP_IMG_WIDTH, topImgWidth)
            bundle.putInt(KEY_TOP_IMG_HEIGHT, topImgHeight)
            bundle.putBoolean(KEY_SHOW_TOP_CLOSE_BTN, showTopCloseBtn)
            bundle.putLong(KEY_POSITIVE_COUNTDOWN_MS, countDownTimeMs)

            // Lambdas, the listener and the View cannot go into the bundle, so they are set as
            // plain fields on the new instance.
            val dialog = CommonDialog()
            dialog.onNegative = onNegative
            dialog.onPositive = onPositive
            dialog.onDismiss = onDismissListener
            dialog.onCancelListener = onCancelListener

            dialog.mCancelable = cancelable
            dialog.mCanceledOnTouchOutside = canceledOnTouchOutside
            dialog.customMessageView = customMessageView
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Defaults: the positive button is shown, the negative button is hidden, the dialog is neither
     * cancelable nor cancelled by outside touches, it dismisses after a click, it uses the white
     * theme and it has no countdown.
     */
    class Builder {
        private var headerIconUri: Uri? = null

        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var messageGravity: Int = Gravity.CENTER

        private var positiveText: CharSequence? = null
        private var onPositive: (() -> Unit)? = null
        private var showDefaultPositive = true

        private var negativeText: CharSequence? = null
        private var onNegative: (() -> Unit)? = null
        private var showDefaultNegative = false

        private var cancelable: Boolean = false
        private var onDismissListener: (() -> Unit)? = null
        private var canceledOnTouchOutside: Boolean = false
        private var onCancelListener: DialogInterface.OnCancelListener? = null
        private var isDismissAfterClick: Boolean = true

        private var themeColor : Int = CommonThemeColor.WHITE.value

        // 自定义消息视图
        private var customMessageView: View? = null

        // 顶部图片相关参数
        private var topBgRes: Int = 0
        private var topImgUri: Uri? = null
        /**
         * The top image size is copied directly into the image view's layout params, so this
         * default makes the image wrap its content.
         */
        private var topImgWidth: Int = WindowManager.LayoutParams.WRAP_CONTENT
        private var topImgHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT

        private var showTopCloseBtn: Boolean = false

        private var countDownTimeMs: Long = 0L

        /**
         * Zero keeps the theme text colour; see the titleColor field of the dialog.
         */
        private var titleColor: Int = 0

        /**
         * Parses the string into a Uri; initHeader shows the header icon only when this is
         * non-null.
         */
        fun headerIconUri(headerIconUrl: String) = apply { this.headerIconUri = headerIconUrl.toUri() }

        fun title(title: CharSequence) = apply { this.title = title }

        fun titleColor(titleColor: Int) = apply { this.titleColor = titleColor }

        fun messageGravity(messageGravity: Int) = apply { this.messageGravity = messageGravity }

        fun message(message: CharSequence) = apply { this.message = message }

        fun positiveText(positiveText: CharSequence) = apply { this.positiveText = positiveText }

        fun onPositive(onPositive: () -> Unit) = apply { this.onPositive = onPositive }

        fun showDefaultCancel(show: Boolean) = apply { this.showDefaultNegative = show }

        fun negativeText(negativeText: CharSequence) = apply { this.negativeText = negativeText }

        fun onNegative(onNegative: () -> Unit) = apply { this.onNegative = onNegative }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean) =
            apply { this.canceledOnTouchOutside = canceledOnTouchOutside }

        fun isDismissAfterClick(isDismissAfterClick: Boolean) =
            apply { this.isDismissAfterClick = isDismissAfterClick }

        fun themeColor(themeColor: Int) =
            apply { this.themeColor = themeColor }

        // 自定义消息视图的设置方法
        fun customMessageView(customMessageView: View) = apply { this.customMessageView = customMessageView }

        // 顶部背景相关
        fun topBgRes(topBgRes: Int) = apply { this.topBgRes = topBgRes }
        /**
         * Takes a resource id rather than a Uri and converts it through resourceUri into a Uri for
         * the top image view.
         */
        fun topImgUri(topImgUri: Int) = apply { this.topImgUri = resourceUri(topImgUri).toUri() }

        /**
         * 按钮倒计时毫秒数
         */
        fun countDownTimeMs(countDownTimeMs: Long) = apply { this.countDownTimeMs = countDownTimeMs }

        fun build(): CommonDialog {
            return newInstance(
                headerIconUri, title, message, messageGravity, positiveText, onPositive, showDefaultPositive,
                negativeText, onNegative, showDefaultNegative, cancelable, onDismissListener, canceledOnTouchOutside,
                onCancelListener, isDismissAfterClick, themeColor, titleColor = titleColor, customMessageView, topBgRes,
                topImgUri, topImgWidth, topImgHeight, showTopCloseBtn, countDownTimeMs
            )
        }

        /**
         * With a null manager, nothing is shown and only an info log records the failure.
         */
        fun show(fragmentManager: FragmentManager?) {
            if (fragmentManager != null) build().show(fragmentManager)
            else Log.i(TAG, "fragment manager is null, show dialog failed")
        }
    }

    /**
     * The header icon is shown only when a Uri was supplied. The close button dismisses without
     * calling onNegative, although onDismiss still fires through the onDismiss override.
     */
    private fun initHeader() {
        val bundle = arguments

        // 初始化头部图标
        headerIconUri = bundle?.getParcelable(KEY_HEADER_ICON_URI)
        if (headerIconUri != null) {
            binding.ivHeaderIcon.visibility = View.VISIBLE
            binding.ivHeaderIcon.setImageURI(headerIconUri, true)
        }

        // 右上角关闭按钮开关
        if (bundle?.getBoolean(KEY_SHOW_TOP_CLOSE_BTN) == true) {
            binding.topCloseBtn.visible()
            binding.topCloseBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
        } else {
            binding.topCloseBtn.gone()
        }
    }

    /**
     * An empty message hides the view. Otherwise a null gravity keeps the layout's gravity.
     * LinkMovementMethod lets clickable spans in the message respond to taps, and the transparent
     * highlight hides the tap highlight.
     */
    private fun initMessageView(tv: TextView, message: CharSequence?, gravity: Int?) {
        if (message.isNullOrEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.text = message
            tv.visibility = View.VISIBLE
            if (gravity != null) tv.gravity = gravity
            tv.typeface = Typeface.DEFAULT
            tv.linksClickable = true
            tv.highlightColor = Color.TRANSPARENT
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun initTitleMessageView() {
        val bundle = arguments

        // 顶部背景，如果有的话，显示背景和对应的图片
        val topBgRes = bundle?.getInt(KEY_TOP_BG_RES) ?: 0
        // Zero is the "no background" value, which is also what getInt returns when the key is
        // absent.
        if (topBgRes != 0) {
            binding.ivTopBg.visibility = View.VISIBLE
            binding.ivTopBg.setImageResource(topBgRes)
        } else {
            binding.ivTopBg.visibility = View.GONE
        }

        // 顶部图片，如果有的话，显示图片
        val topImgUri = bundle?.getParcelable<Uri>(KEY_TOP_IMG_URI)
        // These sizes are applied only when a top image Uri exists. A missing bundle gives 0, but
        // the Builder defaults to wrap-content.
        val topImgWidth = bundle?.getInt(KEY_TOP_IMG_WIDTH) ?: 0
        val topImgHeight = bundle?.getInt(KEY_TOP_IMG_HEIGHT) ?: 0
        if (topImgUri != null) {
            binding.ivTopImg.visibility = View.VISIBLE
            val layoutParams = binding.ivTopImg.layoutParams
            layoutParams.width = topImgWidth
            layoutParams.height = topImgHeight
            binding.ivTopImg.layoutParams = layoutParams
            binding.ivTopImg.setImageURI(topImgUri, true)
        } else {
            binding.ivTopImg.visibility = View.GONE
        }

        // 标题文本，如果有的话，必要显示
        val title = bundle?.getCharSequence(KEY_TITLE)
        val message = bundle?.getCharSequence(KEY_MESSAGE)
        val messageGravity = bundle?.getInt(KEY_MESSAGE_GRAVITY)

        titleColor = bundle?.getInt(KEY_TITLE_COLOR) ?: 0

        // Without a title, the message is rendered in the title view and tvMessage is hidden. For
        // example, message "Saved" with no title shows "Saved" styled as the title and tinted by
        // titleColor.
        if (title.isNullOrEmpty()) {
            binding.tvMessage.visibility = View.GONE
            initMessageView(binding.tvTitle, message, messageGravity)
        } else {
            binding.tvTitle.text = title

            initMessageView(binding.tvMessage, message, messageGravity)
        }

        // 自定义消息视图
        if (customMessageView != null) {
            binding.customMessageContainer.visibility = View.VISIBLE
            binding.customMessageContainer.addView(customMessageView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops pending ticks so onTick and onFinish do not touch the binding after the view is
        // gone.
        positiveCountDownTimer?.cancel()
    }

    private fun isDialogAlive(): Boolean {
        return isAdded && !isDetached && dialog != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated dialog has lost its callbacks, custom view and cancel flags, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // Handlers are attached only on a freshly created instance; a restored one has already
        // been dismissed above.
        initEvent()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        if (window != null) {
            // The width is 80% of the screen, so a 1080 px wide screen gives an 864 px wide
            // dialog; the height follows the content.
            window.setLayout((ScreenUtil.getScreenWidth() * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // A transparent window background lets the container's own drawable define the visible
        // shape.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Re-applied on every start from the fields, because the platform dialog does not read the
        // overridden properties by itself.
        dialog?.setCancelable(mCancelable)
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        dialog?.setOnCancelListener(onCancelListener)
    }

    /**
     * Runs for every dismissal path, including both buttons, the close button and cancellation,
     * after the base class has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    /**
     * Picks one of four background drawables, green or default, each in full or half form. The
     * half form is used when a header icon is present. The green theme also switches the text
     * colour from color_222222 to white.
     */
    private fun updateThemeColor() {

        val bundle = arguments
        themeColor = bundle?.getInt(KEY_THEME_COLOR) ?: CommonThemeColor.WHITE.value

        var dialogContentBg: Drawable
        var commonTextColor = ResourceUtil.getColor(R.color.color_222222)
        if(themeColor == CommonThemeColor.GREEN.value) {
            dialogContentBg = if(headerIconUri == null) {
                ResourceUtil.getDrawable(R.drawable.commonui_dialog_green_bg)
            }else {
                ResourceUtil.getDrawable(R.drawable.commonui_dialog_half_green_bg)
            }
            commonTextColor = ResourceUtil.getColor(R.color.white)
        }else {
            dialogContentBg =  if(headerIconUri == null) {
                ResourceUtil.getDrawable(R.drawable.commonui_dialog_bg)
            }else {
                ResourceUtil.getDrawable(R.drawable.commonui_dialog_half_bg)
            }
        }

        // Button styling is delegated to the buttons themselves through setThemeColor with the raw
        // theme value.
        binding.tvConfirm.setThemeColor(themeColor)
        binding.tvCancel.setThemeColor(themeColor)
        binding.dialogContainer.background = dialogContentBg

        // A non-zero titleColor overrides the theme text colour for the title only; the message
        // always uses the theme text colour.
        if (titleColor != 0){
            binding.tvTitle.setTextColor(ResourceUtil.getColor(titleColor))
        } else {
            binding.tvTitle.setTextColor(commonTextColor)
        }

        binding.tvMessage.setTextColor(commonTextColor)
    }
}
