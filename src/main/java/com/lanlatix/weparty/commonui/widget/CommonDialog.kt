/*
 * Shows a configurable confirm/cancel dialog as a DialogFragment. Builder collects the settings
 * and hands them to newInstance. newInstance stores texts, images, colors and flags in the
 * arguments Bundle, and sets the callbacks and the custom view as fields. initViews reads the
 * Bundle in a fixed order: header, then title and message, then the buttons and an optional
 * confirm countdown, then theme colors, which depend on values read earlier. Separately,
 * onViewCreated wires the button clicks, onStart sizes the window and applies the cancel flags,
 * and onDestroyView stops the countdown timer.
 */
package com.lanlatix.weparty.commonui.widget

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
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.ViewBindingFactory
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.weparty.databinding.LayoutCommonDialogBinding
import androidx.core.net.toUri
import com.lanlatix.frame.ext.resourceUri
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

/**
 * Display settings travel in the arguments Bundle, while the callbacks, the custom view and the
 * two cancel flags are plain fields set by newInstance. Only the Bundle is restored when the
 * system recreates the fragment, so a recreated dialog closes.
 */
open class CommonDialog : BaseDialogFragment(R.layout.layout_common_dialog) {

    /**
     * Internal so that ConfirmCountDownTimer can rewrite the confirm button's text and enabled
     * state.
     */
    internal val binding by ViewBindingFactory.create(this, LayoutCommonDialogBinding::bind)

    /**
     * onPositive and onNegative run from the button click listeners before any dismissal;
     * onDismiss runs from onDismiss for every way the dialog closes.
     */
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    /**
     * Handed to the dialog in onStart; Builder never assigns it, so only direct newInstance
     * callers supply one.
     */
    var onCancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Both flags default to false, so a dialog built with defaults ignores back presses and
     * outside taps; they are read only in onStart and by the cancelable overrides.
     */
    private var mCancelable = false
    private var mCanceledOnTouchOutside = false
    /**
     * Filled by initHeader and read later by updateThemeColor to pick the half background
     * variants, so initHeader must run first.
     */
    private var headerIconUri: Uri? = null
    /**
     * A color resource id from the arguments, not a color value; 0 means the title falls back to
     * the theme text color.
     */
    private var titleColor : Int = 0
    var customMessageView: View? = null
    /**
     * Read by both button listeners; when false, the callback or the user has to close the dialog.
     */
    private var isDismissAfterClick = true
    /**
     * Overwritten from the arguments in updateThemeColor, where it is compared only against
     * CommonThemeColor.GREEN.
     */
    var themeColor: Int = CommonThemeColor.WHITE.value
    /**
     * Created in initViews and cancelled in onDestroyView, so it stops writing to the binding once
     * the view is gone.
     */
    private var positiveCountDownTimer: CountDownTimer? = null

    @Suppress("RestrictedApi")
    private fun initHeader() {
        headerIconUri = arguments?.getParcelable(KEY_HEADER_ICON_URI)
        headerIconUri?.let {
            binding.headerImage.visibility = View.VISIBLE
            binding.headerImage.setImageURI(it, true)
        }
        // A missing key and missing arguments both read as false, so the close button stays hidden
        // unless it is requested.
        if(arguments?.getBoolean(KEY_SHOW_TOP_CLOSE_BTN) == true){
            binding.topCloseBtn.setVisible()
            binding.topCloseBtn.setOnClickListener {
                // dismissAllowingStateLoss lets the close work even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }
        }else{
            binding.topCloseBtn.setGone()
        }
    }

    /**
     * Shared by the title and message slots. A null or empty message hides the target view;
     * otherwise the text gets link handling, so clickable spans respond to taps, and the tap
     * highlight is made transparent.
     */
    private fun initMessageView(messageView: TextView, message: CharSequence?, gravity: Int?) {
        if (message.isNullOrEmpty()) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = message
            messageView.visibility = View.VISIBLE
            // A null gravity, which happens only without arguments, keeps the layout's gravity.
            gravity?.let {
                messageView.gravity = it
            }
            messageView.typeface = Typeface.DEFAULT
            messageView.setLinksClickable(true)
            messageView.highlightColor = Color.TRANSPARENT
            messageView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    @Suppress("RestrictedApi")
    private fun initTitleMessageView() {
        // getInt returns 0 for a missing key, and 0 here means no top background.
        val topBgImg = arguments?.getInt(KEY_TOP_BG_RES) ?: 0
        if(topBgImg != 0){
            binding.topBgImage.visibility = View.VISIBLE
            binding.topBgImage.setImageResource(topBgImg)
        }else {
            binding.topBgImage.visibility = View.GONE
        }
        val topImgUri = arguments?.getParcelable<Uri>(KEY_TOP_IMG_URI)
        val topImgWidth = arguments?.getInt(KEY_TOP_IMG_WIDTH) ?: 0
        val topImgHeight = arguments?.getInt(KEY_TOP_IMG_HEIGHT) ?: 0
        if(topImgUri != null){
            binding.topImage.visibility = View.VISIBLE
            val params = binding.topImage.layoutParams
            // setTopImageRes leaves both sizes at WRAP_CONTENT; the sizes are written into the
            // layout params unchanged.
            params.width = topImgWidth
            params.height = topImgHeight
            binding.topImage.layoutParams = params
            binding.topImage.setImageURI(topImgUri,true)
        }else {
            binding.topImage.visibility = View.GONE
        }
        val title = arguments?.getCharSequence(KEY_TITLE)
        val message = arguments?.getCharSequence(KEY_MESSAGE)
        // newInstance always stores a gravity, and the Builder defaults it to Gravity.CENTER; it
        // is null only when there are no arguments.
        val messageGravity = arguments?.getInt(KEY_MESSAGE_GRAVITY)
        titleColor = arguments?.getInt(KEY_TITLE_COLOR) ?: 0
        // Without a title, the message moves into tvTitle and tvMessage is hidden. For example,
        // message "Saved" with no title shows "Saved" in tvTitle. If both are empty, tvTitle is
        // hidden too.
        if (title.isNullOrEmpty()) {
            binding.tvMessage.visibility = View.GONE
            initMessageView(binding.tvTitle, message, messageGravity)
        } else {
            binding.tvTitle.text = title
            initMessageView(binding.tvMessage, message, messageGravity)
        }
        // The custom view is appended each time this runs, and Android's addView requires that the
        // view has no parent yet.
        customMessageView?.let {
            binding.subBlockLayout.visibility = View.VISIBLE
            binding.subBlockLayout.addView(it)
        }
    }

    /**
     * Each listener runs its callback first and dismisses only when dismiss-after-click is set.
     */
    private fun initEvent() {
        binding.tvConfirm.setOnClickListener {
            onPositive?.invoke()
            if (isDismissAfterClick){
                dismissAllowingStateLoss()
            }
        }
        binding.cancelButton.setOnClickListener {
            onNegative?.invoke()
            if (isDismissAfterClick){
                dismissAllowingStateLoss()
            }
        }
    }

    @Suppress("RestrictedApi")
    override fun initViews() {
        // Order matters: initHeader sets headerIconUri, initTitleMessageView sets titleColor, and
        // updateThemeColor at the end reads both.
        initHeader()
        initTitleMessageView()
        // Defaults to true when the key or the arguments are missing.
        isDismissAfterClick = arguments?.getBoolean(KEY_IS_DISMISS_AFTER_CLICK, true) ?: true
        // confirm button
        val positiveText = arguments?.getCharSequence(KEY_POSITIVE_TEXT)
        val showDefaultConfirm = arguments?.getBoolean(KEY_SHOW_DEFAULT_CONFIRM)
        // Non-empty positive text replaces the label. Otherwise the button is hidden only when
        // showDefaultConfirm is false; when it is true or missing, the layout's label stays.
        // Builder always passes true.
        when {
            !positiveText.isNullOrEmpty() -> {
                binding.tvConfirm.text = positiveText
            }

            showDefaultConfirm == false -> {
                binding.tvConfirm.visibility = View.GONE
            }
        }
        val positiveCountDownMs = arguments?.getLong(KEY_POSITIVE_COUNTDOWN_MS) ?: 0L
        // The countdown starts only for a visible confirm button and a positive duration. For
        // example, 5000 ms keeps the button disabled with a seconds label until
        // ConfirmCountDownTimer.onFinish re-enables it.
        if (binding.tvConfirm.visibility == View.VISIBLE && positiveCountDownMs > 0) {
            binding.tvConfirm.isEnabled = false
            // Cancelling any earlier timer keeps two timers from writing to the same button if
            // initViews runs again.
            positiveCountDownTimer?.cancel()
            // positiveText is passed so the timer can restore it; null or empty restores the
            // default confirm string instead.
            positiveCountDownTimer = ConfirmCountDownTimer(positiveCountDownMs, this, positiveText)
            positiveCountDownTimer?.start()
        }
        // cancel button
        val negativeText = arguments?.getCharSequence(KEY_NEGATIVE_TEXT)
        val showDefaultCancel = arguments?.getBoolean(KEY_SHOW_DEFAULT_CANCEL)
        // Cancel is shown when it has non-empty text or showDefaultCancel is true; otherwise its
        // visibility stays as the layout sets it.
        when {
            !negativeText.isNullOrEmpty() -> {
                binding.cancelButton.text = negativeText
                binding.cancelButton.visibility = View.VISIBLE
            }

            showDefaultCancel == true -> {
                binding.cancelButton.visibility = View.VISIBLE
            }
        }
        updateThemeColor()
    }

    /**
     * True only while the fragment is added, not detached, and its Dialog exists.
     */
    private fun isDialogAlive(): Boolean{
        return isAdded && !isDetached && dialog != null
    }

    private fun updateThemeColor(){

        // Missing arguments fall back to white; a missing key reads as 0 from getInt.
        themeColor = arguments?.getInt(KEY_THEME_COLOR) ?: CommonThemeColor.WHITE.value

        val background : Drawable
        // Dark text applies to every theme except green, which switches it to white.
        var textColor = ResourceHelper.getColorForResId(R.color.color_222222)// else white color
        // Four backgrounds are possible: green or default, each in a full or half variant chosen
        // by whether a header icon was given.
        if(themeColor == CommonThemeColor.GREEN.value){
            background = if(headerIconUri == null){
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_green_bg)
            }else{
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_half_green_bg)
            }
            textColor = ResourceHelper.getColorForResId(R.color.white)
        }else{
            background = if(headerIconUri == null){
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_bg)
            }else{
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_half_bg)
            }
        }
        binding.tvConfirm.setThemeColor(themeColor)
        binding.cancelButton.setThemeColor(themeColor)
        binding.contentLayout.background = background
        // A non-zero titleColor is resolved here as a color resource and overrides the theme text
        // color, for the title only.
        if(titleColor != 0){
            binding.tvTitle.setTextColor(ResourceHelper.getColorForResId(titleColor))
        }else {
            binding.tvTitle.setTextColor(textColor)
        }

        // The message always follows the theme text color, whatever titleColor is.
        binding.tvMessage.setTextColor(textColor)
    }

    override fun onStart() {
        super.onStart()
        @Suppress("DEPRECATION")
        dialog?.window?.apply {
            // The window is 80% of the screen width (1080 px gives 864) and wraps its content
            // vertically. The transparent window background lets contentLayout's drawable define
            // the visible shape.
            setLayout((ScreenUtil.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The cancel settings are reapplied on every start from the fields that newInstance set.
        dialog?.setCancelable(mCancelable)
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        dialog?.setOnCancelListener(onCancelListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it does not keep writing to the confirm button after the view is
        // destroyed.
        positiveCountDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreates has lost its callbacks, custom view and cancel flags, so
        // it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // Click listeners are attached only for a freshly created view.
        initEvent()
    }

    /**
     * These report fields rather than arguments, so a recreated instance reports false for both.
     */
    override val canceledOnTouchOutside: Boolean get() {
        return mCanceledOnTouchOutside
    }

    override val cancelable: Boolean get() {
        return mCancelable
    }

    /**
     * False when no Dialog exists yet or it has been released.
     */
    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * Runs after the base handling for every dismissal: button clicks, the top close button,
     * cancellation or a direct dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    /**
     * Chainable setters fill private fields, and build() passes them all to newInstance. The
     * defaults give a centered message, no cancel button, no countdown, a white theme and a dialog
     * that back presses and outside taps cannot cancel.
     */
    class Builder {
        private var headerIconUri: Uri? = null
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var messageGravity: Int = Gravity.CENTER
        private var positiveText: CharSequence? = null
        private var onPositive: (() -> Unit)? = null
        /**
         * No setter changes this, so built dialogs always pass true.
         */
        private var showDefaultConfirm = true
        private var negativeText: CharSequence? = null
        private var onNegative: (() -> Unit)? = null
        private var showDefaultCancel = false
        private var cancelable = false
        private var onDismiss: (() -> Unit)? = null
        private var canceledOnTouchOutside = false
        /**
         * No setter assigns this, so build() always passes null.
         */
        private var onCancelListener: DialogInterface.OnCancelListener? = null
        private var dismissAfterClick = true
        private var themeColor: Int = CommonThemeColor.WHITE.value
        private var topBgRes: Int = 0
        private var topImageUri: Uri? = null
        private var topImageWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        private var topImageHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        private var titleColor: Int = 0
        private var customMessageView: View? = null
        private var showTopCloseBtn = false
        private var positiveCountDownMs:Long = 0

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setThemeColor(themeColor: Int): Builder {
            this.themeColor = themeColor
            return this
        }

        /**
         * The string is parsed with toUri. A header icon also switches the background to a half
         * variant in updateThemeColor.
         */
        fun setHeaderIconUrl(url: String): Builder {
            headerIconUri = url.toUri()
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        /**
         * Takes a color resource id, resolved later in updateThemeColor; 0 keeps the theme text
         * color.
         */
        fun setTitleColor(@ColorRes titleColor: Int):Builder {
            this.titleColor = titleColor
            return this
        }

        fun setTopBgRes(topBgRes: Int): Builder {
            this.topBgRes = topBgRes
            return this
        }

        /**
         * The sizes are written straight into the image's layout params, so they are pixels or a
         * LayoutParams constant such as WRAP_CONTENT.
         */
        fun setTopImage(
            topImage: Int,
            topImageWidth : Int,
            topImageHeight: Int): Builder {
            this.topImageUri = resourceUri(topImage).toUri()
            this.topImageWidth = topImageWidth
            this.topImageHeight = topImageHeight
            return this
        }

        fun setTopImageRes(topImage: Int): Builder {
            this.topImageUri = resourceUri(topImage).toUri()
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        fun setMessageGravity(gravity: Int): Builder {
            this.messageGravity = gravity
            return this
        }

        fun setOnPositive(block: () -> Unit): Builder {
            onPositive = block
            return this
        }

        fun setPositiveText(text: CharSequence): Builder {
            this.positiveText = text
            return this
        }

        /**
         * A zero or negative value starts no countdown; a positive value disables the confirm
         * button for that many milliseconds.
         */
        fun setPositiveCountDownMs(countDownMs: Long): Builder {
            this.positiveCountDownMs = countDownMs
            return this
        }

        fun setOnNegative(block: () -> Unit): Builder {
            onNegative = block
            return this
        }

        fun setNegativeText(text: CharSequence): Builder {
            this.negativeText = text
            return this
        }

        /**
         * Has no effect when setNegativeText gives non-empty text, which shows the button anyway.
         */
        fun setShowDefaultCancel(show: Boolean): Builder {
            this.showDefaultCancel = show
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setOnDismiss(block: () -> Unit): Builder {
            onDismiss = block
            return this
        }

        fun setCustomView(customView: View): Builder {
            this.customMessageView = customView
            return this
        }

        fun setShowTopCloseBtn(show: Boolean): Builder {
            this.showTopCloseBtn = show
            return this
        }

        /**
         * With false, a button tap only runs its callback and the dialog stays open.
         */
        fun setDismissAfterClick(dismiss: Boolean): Builder {
            this.dismissAfterClick = dismiss
            return this
        }

        /**
         * Each call creates a new CommonDialog with its own arguments Bundle.
         */
        fun build(): CommonDialog {
            return newInstance(
                headerIconUri,
                title,
                message,
                messageGravity,
                positiveText,
                onPositive,
                showDefaultConfirm,
                negativeText,
                onNegative,
                showDefaultCancel,
                cancelable,
                onDismiss,
                canceledOnTouchOutside,
                onCancelListener,
                dismissAfterClick,
                themeColor,
                titleColor,
                customMessageView,
                topBgRes,
                topImageUri = topImageUri,
                topImageWidth = topImageWidth,
                topImageHeight = topImageHeight,
                showTopCloseBtn = showTopCloseBtn,
                positiveCountDownTimeOutMs = positiveCountDownMs
            )
        }

        /**
         * A null FragmentManager only logs a message and shows nothing.
         */
        fun show(fm: FragmentManager?) {
            if (fm != null) {
                build().show(fm)
            } else {
                Log.i("CommonDialog", "fragment manager is null, show dialog failed")
            }
        }

        /**
         * Unlike show(fm), this ignores a null FragmentManager without logging.
         */
        fun show(fm: FragmentManager?, tag: String) {
            fm?.let {
                build().show(it, tag)
            }
        }
    }

    override fun show(manager: FragmentManager) {
        // Uses the fixed tag "CommonDialog", the same text as TAG.
        show(manager, "CommonDialog")
    }

    companion object {
        private const val TAG = "CommonDialog"
        private const val KEY_HEADER_ICON_URI = "header_icon_uri"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_MESSAGE_GRAVITY = "message_gravity"
        private const val KEY_POSITIVE_TEXT = "positive_text"
        private const val KEY_NEGATIVE_TEXT = "negative_text"
        private const val KEY_SHOW_DEFAULT_CONFIRM = "show_default_confirm"
        private const val KEY_SHOW_DEFAULT_CANCEL = "show_default_cancel"
        private const val KEY_IS_DISMISS_AFTER_CLICK = "is_dismiss_after_click"
        private const val KEY_THEME_COLOR = "theme_color"
        private const val KEY_TITLE_COLOR = "title_color"
        private const val KEY_TOP_BG_RES = "top_bg_res"
        private const val KEY_TOP_IMG_URI = "top_img_uri"
        private const val KEY_TOP_IMG_WIDTH = "top_img_width"
        private const val KEY_TOP_IMG_HEIGHT = "top_img_height"
        private const val KEY_SHOW_TOP_CLOSE_BTN = "key_show_top_close_btn"
        private const val KEY_POSITIVE_COUNTDOWN_MS = "positive_countdown_ms"

        @JvmStatic
        fun newInstance(
            headerIconUri: Uri?,
            title: CharSequence?,
            message: CharSequence?,
            messageGravity: Int,
            positiveText: CharSequence?,
            onPositive: (() -> Unit)?,
            showDefaultConfirm: Boolean,
            negativeText: CharSequence?,
            onNegative: (() -> Unit)?,
            showDefaultCancel: Boolean,
            cancelable: Boolean,
            onDismiss: (() -> Unit)?,
            canceledOnTouchOutside: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?,
            dismissAfterClick: Boolean,
            themeColor: Int,
            titleColor: Int,
            customMessageView: View?,
            topBgRes: Int,
            topImageUri: Uri?,
            topImageWidth: Int,
            topImageHeight: Int,
            showTopCloseBtn : Boolean,
            positiveCountDownTimeOutMs: Long
        ): CommonDialog {
            // Null texts and URIs are stored as null and read back as null, which the init methods
            // treat as absent.
            val bundle = Bundle()
            bundle.putCharSequence(KEY_TITLE, title)
            bundle.putCharSequence(KEY_MESSAGE, message)
            bundle.putInt(KEY_MESSAGE_GRAVITY, messageGravity)
            bundle.putCharSequence(KEY_POSITIVE_TEXT, positiveText)
            bundle.putCharSequence(KEY_NEGATIVE_TEXT, negativeText)
            bundle.putBoolean(KEY_SHOW_DEFAULT_CONFIRM, showDefaultConfirm)
            bundle.putBoolean(KEY_SHOW_DEFAULT_CANCEL, showDefaultCancel)
            bundle.putBoolean(KEY_IS_DISMISS_AFTER_CLICK, dismissAfterClick)
            bundle.putInt(KEY_THEME_COLOR, themeColor)
            bundle.putParcelable(KEY_HEADER_ICON_URI, headerIconUri)
            bundle.putInt(KEY_TITLE_COLOR,titleColor)
            bundle.putInt(KEY_TOP_BG_RES,topBgRes)
            bundle.putParcelable(KEY_TOP_IMG_URI,topImageUri)
            bundle.putInt(KEY_TOP_IMG_WIDTH,topImageWidth)
            bundle.putInt(KEY_TOP_IMG_HEIGHT,topImageHeight)
            bundle.putBoolean(KEY_SHOW_TOP_CLOSE_BTN, showTopCloseBtn)
            bundle.putLong(KEY_POSITIVE_COUNTDOWN_MS, positiveCountDownTimeOutMs)
            // The callbacks, the cancel flags and the custom view are set on the new instance, and
            // the arguments are attached before the fragment is added.
            return CommonDialog().apply {
                this.onPositive = onPositive
                this.onNegative = onNegative
                this.onDismiss = onDismiss
                this.onCancelListener = onCancelListener
                this.mCancelable = cancelable
                this.mCanceledOnTouchOutside = canceledOnTouchOutside
                this.customMessageView = customMessageView
                arguments = bundle
            }
        }
    }
}
