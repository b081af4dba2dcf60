/*
 * Shows a centered, game-styled confirmation dialog fragment built from a Bundle of texts, flags
 * and resource ids, plus object fields for callbacks and custom views. Callers fill a Builder,
 * whose build passes every value to newInstance. newInstance packs the Bundle-friendly values into
 * arguments and sets the lambdas, views and cancel flags directly on the new instance. When
 * initViews runs, the header, title, message and button steps each read their keys back and show
 * or hide views, and the button clicks run the stored lambdas. resetWindowAttributes sizes and
 * dims the window and applies the cancel settings.
 */
package com.lanlatix.frame.commonui.game

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.getColor
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.game.GameButton.GameButtonSize
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.dp
import databinding.LayoutGameDialogBinding
import viewext.hide as hideView
import viewext.showView
import resource.getResourceUri

class GameDialog : BaseDialogFragment(R.layout.layout_game_dialog) {

    /**
     * Callbacks and custom views live only in these fields, set by newInstance, not in arguments;
     * only the Bundle comes back when the fragment framework recreates the fragment, so these
     * would then be null.
     */
    var onCancelListener: DialogInterface.OnCancelListener? = null
    var onNegative: (() -> Unit)? = null
    var onPositive: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var customMessageView: View? = null
    var customTitleView: View? = null

    private val binding by viewBinding { LayoutGameDialogBinding.bind(it) }

    /**
     * Both flags expose the private values written by newInstance; resetWindowAttributes also
     * pushes them onto the dialog.
     */
    override val cancelable: Boolean
        get() = mCancelable

    override val canceledOnTouchOutside: Boolean
        get() = mCanceledOnTouchOutside

    private var mCancelable: Boolean = false
    private var mCanceledOnTouchOutside: Boolean = false

    private fun initHeader() {
        // The Elvis fallbacks here only apply when arguments is null; Bundle.getInt and getBoolean
        // return 0 and false for an absent key, but newInstance always writes these keys.
        val headerResId = arguments?.getInt(KEY_HEADER_ICON_RES) ?: 0
        val title = arguments?.getCharSequence(KEY_HEADER_TITLE)
        val showCloseBtn = arguments?.getBoolean(KEY_SHOW_TOP_CLOSE_BTN) ?: true

        // The header text and icon share one rule: no header title hides both, even if an icon
        // resource was given.
        if (title.isNullOrEmpty()) {
            binding.headTv.hideView()
            binding.headIv.hideView()
        } else {
            binding.headTv.showView()
            binding.headIv.showView()
            binding.headTv.text = title
            // A zero id leaves whatever image the layout already set on headIv.
            if (headerResId != 0) {
                binding.headIv.setImageResource(headerResId)
            }
        }

        if (showCloseBtn) {
            binding.closeBtn.showView()
            binding.closeBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
        } else {
            binding.closeBtn.hideView()
        }
    }

    private fun initMessageView() {

        // getParcelable with a class type parameter is the deprecated overload on newer Android
        // versions but still returns the stored Uri.
        val messageImageUri = arguments?.getParcelable<Uri>(KEY_MESSAGE_IMAGE_URI)
        val message = arguments?.getCharSequence(KEY_MESSAGE)
        val messageGravity = arguments?.getInt(KEY_MESSAGE_GRAVITY)

        // An empty or missing message returns here, so the message image and customMessageView are
        // applied only when there is message text.
        if (message.isNullOrEmpty()) {
            return
        }
        binding.messageTv.text = message
        // messageGravity is null only when arguments is null; the Builder default is
        // Gravity.CENTER.
        messageGravity?.let {
            binding.messageTv.gravity = it
        }

        binding.messageTv.typeface = Typeface.DEFAULT
        // LinkMovementMethod makes spans such as ClickableSpan in the message respond to taps, and
        // the transparent highlight hides the tap highlight on a pressed link.
        binding.messageTv.setLinksClickable(true)
        binding.messageTv.highlightColor = Color.TRANSPARENT
        binding.messageTv.movementMethod = LinkMovementMethod.getInstance()

        messageImageUri?.apply {
            binding.messageIv.setImageURI(this, true)
        }
        customMessageView?.let {
            // removeAllViews runs first so that calling this again on the same container does not
            // stack the custom view twice.
            binding.customMessageFl.apply {
                removeAllViews()
                addView(customMessageView)
            }
        }
    }

    private fun initTitleView() {
        val title = arguments?.getCharSequence(KEY_TITLE)
        // Three cases: neither text nor custom view hides the whole title container; only one of
        // them hides the other's view; both show text above or beside the custom view per the
        // layout.
        if (title.isNullOrEmpty() && customTitleView == null) {
            binding.titleCl.hideView()
            return
        }
        if (title.isNullOrEmpty()) {
            binding.titleTv.hideView()
        } else {
            binding.titleTv.text = title
            // A zero color id keeps the layout's text color; otherwise the resource id is resolved
            // by the getColor extension before setting it.
            val colorResId = arguments?.getInt(KEY_TITLE_COLOR) ?: 0
            if (colorResId != 0) {
                val color = colorResId.getColor()
                binding.titleTv.setTextColor(color)
            }
            binding.titleTv.showView()
        }
        if (customTitleView != null) {
            binding.customTitleFl.showView()
            binding.customTitleFl.apply {
                removeAllViews()
                addView(customTitleView)
            }
        } else {
            binding.customTitleFl.hideView()
        }
    }

    /**
     * Sections are initialised in header, title, message order, then buttons; each step reads only
     * its own argument keys, so the order does not affect the result.
     */
    override fun initViews() {
        super.initViews()
        initHeader()
        initTitleView()
        initMessageView()

        val negativeText = arguments?.getCharSequence(KEY_NEGATIVE_TEXT)
        // getBoolean returns false for an absent key, so showDefaultNegative is null only when
        // arguments is null; in that case the == false checks fail and the default cancel button
        // stays as the layout has it.
        val showDefaultNegative = arguments?.getBoolean(KEY_SHOW_DEFAULT_CANCEL)
        if (negativeText.isNullOrEmpty()) {
            if (showDefaultNegative == false) {
                binding.cancelButton.hideView()
            }
        } else {
            binding.cancelButton.showView()
            binding.cancelButton.text = negativeText
            binding.cancelButton.visibility = View.VISIBLE
        }

        // Example: the Builder default has no negative text and showDefaultCancel false, so cancel
        // is hidden and confirm becomes Large; setting negative text or showDefaultCancel true
        // keeps both buttons and confirm becomes Medium.
        binding.confirmButton.buttonSize = (
            if (negativeText.isNullOrEmpty() && showDefaultNegative == false) {
                GameButtonSize.Large
            } else {
                GameButtonSize.Medium
            }
        )
        // Confirm mirrors cancel: with no text and showDefaultPositive true, the confirm button
        // keeps its layout text.
        val positiveText = arguments?.getCharSequence(KEY_POSITIVE_TEXT)
        val showDefaultPositive = arguments?.getBoolean(KEY_SHOW_DEFAULT_CONFIRM)
        if (positiveText.isNullOrEmpty()) {
            if (showDefaultPositive == false) {
                binding.confirmButton.hideView()
            }
        } else {
            binding.confirmButton.showView()
            binding.confirmButton.text = positiveText
        }
        // Defaults to true both for a missing key and for null arguments, so clicks dismiss unless
        // a false was stored.
        val dismissAfterClick = arguments?.getBoolean(KEY_IS_DISMISS_AFTER_CLICK, true) ?: true

        // The callback runs before dismissal, so it still sees the dialog attached;
        // dismissAllowingStateLoss avoids a crash if the click lands after state has been saved.
        binding.confirmButton.setOnClickListener {
            onPositive?.invoke()
            if (dismissAfterClick) {
                dismissAllowingStateLoss()
            }
        }

        binding.cancelButton.setOnClickListener {
            onNegative?.invoke()
            if (dismissAfterClick) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Runs for every dismissal path, including the buttons, the close button, back press and
     * outside taps, after the base class handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)

        // Fixed 305 dp width with height wrapping the content; the transparent window background
        // lets the layout's own shape show instead of the default dialog frame.
        window.setLayout(305f.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // dimAmount 0.7 darkens the activity behind to 70 percent dim.
        params.dimAmount = 0.7f
        window.attributes = params

        // dialog is the fragment's Dialog; the safe calls make these lines do nothing if it does
        // not exist yet. The cancel listener fires only for cancel-type dismissals, not for button
        // clicks.
        dialog?.setCancelable(mCancelable)
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        dialog?.setOnCancelListener(onCancelListener)
    }

    companion object {

        private const val KEY_HEADER_ICON_RES = "header_icon_res"
        private const val KEY_HEADER_TITLE = "key_header_title"
        private const val KEY_MESSAGE_IMAGE_URI = "key_message_image_uri"
        private const val KEY_SHOW_TOP_CLOSE_BTN = "key_show_top_close_btn"
        private const val KEY_TITLE = "title"
        private const val KEY_TITLE_COLOR = "title_color"
        private const val KEY_MESSAGE = "message"
        private const val KEY_MESSAGE_GRAVITY = "message_gravity"
        private const val KEY_POSITIVE_TEXT = "positive_text"
        private const val KEY_NEGATIVE_TEXT = "negative_text"
        private const val KEY_SHOW_DEFAULT_CANCEL = "show_default_cancel"
        private const val KEY_SHOW_DEFAULT_CONFIRM = "show_default_confirm"
        private const val KEY_IS_DISMISS_AFTER_CLICK = "is_dismiss_after_click"

        @JvmStatic
        fun newInstance(
            headerTitle: CharSequence?,
            @DrawableRes headerIconRes: Int,
            // 是否显示顶部的关闭按钮
            showTopCloseBtn: Boolean,
            title: CharSequence?,
            // 标题文案颜色
            @ColorRes titleTextColorRes: Int,
            customTitleView : View?,
            message: CharSequence?,
            messageGravity: Int,
            messageImageUri: Uri?,
            customMessageView: View?,
            positiveButtonText: CharSequence?,
            onPositive: (() -> Unit)?,
            showDefaultPositive: Boolean,
            negativeButtonText: CharSequence?,
            onNegative: (() -> Unit)?,
            showDefaultNegative: Boolean,
            cancelable: Boolean,
            onDismiss: (() -> Unit)?,
            canceledOnTouchOutside: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?,
            isDismissAfterClick: Boolean
        ): GameDialog {
            // Only primitives, CharSequences and the Parcelable Uri go into the Bundle; lambdas
            // and Views cannot be stored there and are set on the instance below.
            val bundle = Bundle().apply {
                putCharSequence(KEY_HEADER_TITLE, headerTitle)
                putCharSequence(KEY_TITLE, title)
                putCharSequence(KEY_MESSAGE, message)
                putInt(KEY_MESSAGE_GRAVITY, messageGravity)
                putCharSequence(KEY_POSITIVE_TEXT, positiveButtonText)
                putCharSequence(KEY_NEGATIVE_TEXT, negativeButtonText)
                putBoolean(KEY_SHOW_DEFAULT_CONFIRM, showDefaultPositive)
                putBoolean(KEY_SHOW_DEFAULT_CANCEL, showDefaultNegative)
                putBoolean(KEY_IS_DISMISS_AFTER_CLICK, isDismissAfterClick)
                putInt(KEY_HEADER_ICON_RES, headerIconRes)
                putInt(KEY_TITLE_COLOR, titleTextColorRes)
                putBoolean(KEY_SHOW_TOP_CLOSE_BTN, showTopCloseBtn)
                putParcelable(KEY_MESSAGE_IMAGE_URI, messageImageUri)
            }
            // arguments is assigned before the fragment is shown, as the Fragment API requires.
            return GameDialog().apply {
                this.onNegative = onNegative
                this.onPositive = onPositive
                this.onDismiss = onDismiss
                this.onCancelListener = onCancelListener
                mCancelable = cancelable
                mCanceledOnTouchOutside = canceledOnTouchOutside
                this.customMessageView = customMessageView
                this.customTitleView = customTitleView
                arguments = bundle
            }
        }
    }

    /**
     * Collects options with defaults chosen so a bare Builder yields a dialog with only a confirm
     * button, a top close button, centered message text, non-cancelable, dismissing after a click.
     */
    class Builder {

        private var headerTitle: CharSequence? = null

        private var title: CharSequence? = null

        private var customTitleView : View? = null

        @ColorRes
        private var titleColor: Int = 0

        private var message: CharSequence? = null

        /**
         * Passed to TextView.gravity in initMessageView, so it takes Gravity flag values.
         */
        private var messageGravity: Int = Gravity.CENTER

        private var messageImageUri: Uri? = null

        private var customMessageView: View? = null

        private var positiveText: CharSequence? = null

        private var onPositive: (() -> Unit)? = null

        private var showDefaultConfirm: Boolean = true

        private var negativeText: CharSequence? = null

        private var onNegative: (() -> Unit)? = null

        /**
         * false here together with no negative text hides the cancel button and enlarges confirm.
         */
        private var showDefaultCancel: Boolean = false

        private var onDismiss: (() -> Unit)? = null

        private var cancelable: Boolean = false

        private var canceledOnTouchOutside: Boolean = false

        private var onCancelListener: DialogInterface.OnCancelListener? = null

        @DrawableRes
        private var headerIconRes: Int = 0

        private var showTopCloseButton: Boolean = true

        private var dismissAfterClick: Boolean = true

        fun setHeaderTitle(headerTitle: CharSequence): Builder {
            this.headerTitle = headerTitle
            return this
        }

        fun setCustomTitleView(customTitleView: View?): Builder {
            this.customTitleView = customTitleView
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        /**
         * The drawable id is turned into a Uri by getResourceUri so it can travel in the Bundle as
         * a Parcelable and be loaded through setImageURI.
         */
        fun setMessageImageResource(@DrawableRes imageResId: Int): Builder {
            this.messageImageUri = imageResId.getResourceUri()
            return this
        }

        fun setPositiveText(positiveText: CharSequence): Builder {
            this.positiveText = positiveText
            return this
        }

        fun setOnPositive(onPositive: () -> Unit): Builder {
            this.onPositive = onPositive
            return this
        }

        fun setNegativeText(negativeText: CharSequence): Builder {
            this.negativeText = negativeText
            return this
        }

        fun setShowDefaultCancel(showDefaultCancel: Boolean): Builder {
            this.showDefaultCancel = showDefaultCancel
            return this
        }

        /**
         * Each call creates a new GameDialog from the current values, so one Builder can produce
         * several independent dialogs.
         */
        fun build(): GameDialog {
            return GameDialog.newInstance(
                headerTitle,
                headerIconRes,
                showTopCloseButton,
                title,
                titleColor,
                customTitleView,
                message,
                messageGravity,
                messageImageUri,
                customMessageView,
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
                dismissAfterClick
            )
        }

        fun show(manager: FragmentManager?) {
            // A null FragmentManager returns without building a dialog; this overload shows with a
            // null tag.
            manager ?: return
            build().show(manager)
        }

        fun show(manager: FragmentManager?, tag: String) {
            // Same as above but registers the fragment under tag, so it can later be found with
            // findFragmentByTag.
            manager ?: return
            build().show(manager, tag)
        }


    }
}
