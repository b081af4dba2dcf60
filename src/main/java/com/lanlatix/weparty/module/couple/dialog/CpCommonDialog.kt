/*
 * A confirmation dialog fragment with a title, body text, confirm and optional cancel buttons, an
 * optional close icon and an optional header showing one or two users. The nested Builder collects
 * these options, and build() passes them to newInstance. newInstance copies the callbacks and
 * texts onto public fields and puts only the user list into the arguments Bundle. initViews then
 * reads the fields and the Bundle to fill the layout and attach click handlers, and
 * resetWindowAttributes styles the dialog window.
 */
package com.lanlatix.weparty.module.couple.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.CoupleDialogCommonBinding
import com.lanlatix.weparty.module.couple.data.CPUserInfo
import viewext.gone
import viewext.intToIntPx
import viewext.visible

class CpCommonDialog : BaseDialogFragment(R.layout.couple_dialog_common) {

    private val binding: CoupleDialogCommonBinding by viewBinding(CoupleDialogCommonBinding::bind)

    var onPositive: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    /**
     * When true, the cancel button is shown and wired; when false, tvCancel is left as the layout
     * defines it.
     */
    var cancel: Boolean = false
    var title: CharSequence? = null
    var confirmText: CharSequence? = null
    var cancelText: CharSequence? = null
    var text: CharSequence? = null
    var showCloseIc:Boolean = false

    override fun initViews() {
        super.initViews()

        // A null value leaves the layout's own text in place, so each of these texts is optional.
        title?.let { binding.tvTitle.text = it }
        confirmText?.let { binding.tvConfirm.text = it }
        cancelText?.let { binding.tvCancel.text = it }
        text?.let { binding.tvContent.text = it }

        if (cancel) {
            binding.tvCancel.visible()
            // Runs onCancel, if set, before dismissing the dialog.
            binding.tvCancel.setDebouncedClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }
        // A null list, including the case where the Builder never received userInfo, falls through
        // to the elvis at the end and hides the header. An empty list still shows it and takes the
        // single-user branch, with a null avatar, a null name and the id falling back to "".
        arguments?.getParcelableArrayList<CPUserInfo>(KEY_USER_INFO)?.let {userInfo->
            binding.clUserInfo.visible()
            // One user: single avatar with name and id; two users: the pair of avatars and names
            if (userInfo.getOrNull(1)==null) {
                // The single-user header is 60 units tall and the pair header is 70, both
                // converted with intToIntPx.
                binding.clUserInfo.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 60.intToIntPx()
                }
                binding.avAvatarLeft.visible()
                binding.tvName.visible()
                binding.tvId.visible()
                binding.avAvatarLeft1.gone()
                binding.avAvatarRight1.gone()
                binding.tvName2.gone()
                binding.tvName1.gone()
                binding.avAvatarLeft.setImageUrl(userInfo.getOrNull(0)?.avatarUrl)
                binding.tvName.text = userInfo.getOrNull(0)?.name
                // A missing id is replaced by an empty string before being formatted into
                // couple_short_id.
                binding.tvId.text =  ResourceHelper.getString(R.string.couple_short_id,userInfo.getOrNull(0)?.id?:"")
            }else{
                // Any list with a second element lands here; elements after index 1 are never
                // shown.
                binding.clUserInfo.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 70.intToIntPx()
                }
                binding.avAvatarLeft.gone()
                binding.tvName.gone()
                binding.tvId.gone()
                binding.avAvatarLeft1.visible()
                binding.avAvatarRight1.visible()
                binding.tvName2.visible()
                binding.tvName1.visible()
                binding.avAvatarLeft1.setImageUrl(userInfo.getOrNull(0)?.avatarUrl)
                binding.avAvatarRight1.setImageUrl(userInfo.getOrNull(1)?.avatarUrl)
                binding.tvName1.text = userInfo.getOrNull(0)?.name
                binding.tvName2.text = userInfo.getOrNull(1)?.name

            }

        } ?:binding.clUserInfo.gone()

        // Runs onPositive, if set, before dismissing; the debounced listener guards against rapid
        // repeat taps.
        binding.tvConfirm.setDebouncedClickListener {
            onPositive?.invoke()
            dismiss()
        }
        // The close icon dismisses the dialog without calling onPositive or onCancel.
        binding.ivClose.isVisible = showCloseIc
        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Fills the whole screen with a transparent background, so the layout itself sets the
        // visible card, while a 0.7 dim darkens the content behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = window.attributes.apply {
            dimAmount = 0.7f
            gravity = Gravity.CENTER
        }
    }

    /**
     * Each setter stores its value and returns this same Builder through apply, so calls can be
     * chained. Unset options keep their defaults of null or false.
     */
    class Builder {
        private var onPositive: (() -> Unit)? = null
        private var onCancel: (() -> Unit)? = null
        private var cancel: Boolean = false
        private var title: CharSequence? = null
        private var confirmText: CharSequence? = null
        private var cancelText: CharSequence? = null
        private var text: CharSequence? = null
        private var userInfo:ArrayList<CPUserInfo>? = null
        private var showCloseIc:Boolean = false

        fun onPositive(onPositive: () -> Unit) = apply { this.onPositive = onPositive }
        fun onCancel(onCancel: () -> Unit) = apply { this.onCancel = onCancel }
        fun cancel(cancel: Boolean) = apply { this.cancel = cancel }
        fun title(title: CharSequence) = apply { this.title = title }
        fun confirmText(confirmText: CharSequence) = apply { this.confirmText = confirmText }
        fun cancelText(cancelText: CharSequence) = apply { this.cancelText = cancelText }
        fun text(text: CharSequence) = apply { this.text = text }
        /**
         * Each call creates a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        fun build() = newInstance(onPositive, onCancel, cancel, title, confirmText, cancelText, text,userInfo,showCloseIc)
        fun userInfo(userInfo:ArrayList<CPUserInfo>) = apply { this.userInfo=userInfo }

        fun showCloseIc(showCloseIc:Boolean) = apply { this.showCloseIc=showCloseIc }

        /**
         * Does nothing when the manager is null, so callers need no null check of their own.
         */
        fun show(manager: FragmentManager?) {
            if (manager != null) {
                build().show(manager)
            }
        }
    }

    companion object {
        private const val KEY_USER_INFO = "key_user_info"

        /**
         * 创建实例
         */
        @JvmStatic
        private fun newInstance(
            onPositive: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            cancel: Boolean,
            title: CharSequence?,
            confirmText: CharSequence?,
            cancelText: CharSequence?,
            text: CharSequence?,
            userInfo: ArrayList<CPUserInfo>?,
            showCloseIc:Boolean
        ): CpCommonDialog {
            // The Bundle is attached even when userInfo is null; getParcelableArrayList then
            // returns null in initViews, which hides the header.
            val args = Bundle()
            args.putParcelableArrayList(KEY_USER_INFO,userInfo)
            val instance = CpCommonDialog()
            instance.onPositive = onPositive
            instance.onCancel = onCancel
            instance.cancel = cancel
            instance.title = title
            instance.confirmText = confirmText
            instance.cancelText = cancelText
            instance.text = text
            instance.arguments = args
            instance.showCloseIc = showCloseIc
            return instance
        }
    }
}
