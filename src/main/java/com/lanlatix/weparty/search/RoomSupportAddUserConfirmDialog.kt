/*
 * Shows a centred confirmation dialog before a user is added, with that user's name in the title
 * and a checkbox that flips the stored SearchLocalService.roomSupportAddUserShowConfirm flag.
 * Callers normally go through Builder, whose show reads that flag first and returns without
 * building anything once it is false. The positive and cancel callbacks live in plain fields set
 * by newInstance; each runs on its matching button and is followed by dismiss.
 */
package com.lanlatix.weparty.search

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.search.databinding.DialogRoomSupportAddUserConfirmBinding
import com.lanlatix.weparty.search.datasource.local.SearchLocalService
import log.Logger

class RoomSupportAddUserConfirmDialog: BaseDialogFragment(R.layout.dialog_room_support_add_user_confirm) {
    companion object {
        private const val TAG = "RoomSupportAddUserConfirmDialog"

        @JvmStatic
        fun newInstance(userInfo: UserInfo, onPositive: (() -> Unit)?, onCancel: (() -> Unit)?): RoomSupportAddUserConfirmDialog {
            return RoomSupportAddUserConfirmDialog().apply {
                addUserInfo = userInfo
                this.onPositive = onPositive
                this.onCancel = onCancel
            }
        }
    }

    private val binding: DialogRoomSupportAddUserConfirmBinding by viewBinding(DialogRoomSupportAddUserConfirmBinding::bind)

    var onPositive: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    var addUserInfo: UserInfo? = null

    override fun initViews() {
        // The icon and its surrounding area toggle the same flag, each time reading the stored
        // value, so repeated taps alternate true, false, true.
        binding.checkBox.setOnClickListener {
            setShowConfirm(!SearchLocalService.roomSupportAddUserShowConfirm)
        }
        binding.checkBoxArea.setOnClickListener {
            setShowConfirm(!SearchLocalService.roomSupportAddUserShowConfirm)
        }
        // Falls back to an empty name when addUserInfo is null, so the format string still gets
        // its argument.
        binding.title.text = ResourceUtil.getString(R.string.room_support_add_user_confirm_title, addUserInfo?.name ?: "")

        binding.positiveButton.setOnClickListener {
            onPositive?.invoke()
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            onCancel?.invoke()
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // For example, a 1080 px wide screen gives an 864 px wide dialog; height follows the
        // content.
        val width = (ScreenUtil.getScreenWidth() * 0.8).toInt()
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.dimAmount = 0.7f
        window.attributes = layoutParams
    }

    /**
     * The icon is inverted relative to the flag: true shows the unchecked icon and false the
     * checked one, so a ticked box means Builder.show will skip the dialog next time.
     */
    private fun setShowConfirm(showConfirm: Boolean) {
        SearchLocalService.roomSupportAddUserShowConfirm = showConfirm
        if (showConfirm) {
            binding.checkBox.setImageResource(com.lanlatix.weparty.R.drawable.commonui_unchecked_ic)
        } else {
            binding.checkBox.setImageResource(com.lanlatix.weparty.R.drawable.commonui_checked_ic)
        }
    }

    /**
     * Only userInfo is required; onCancel has no setter and is assigned through its field.
     */
    class Builder {
        @JvmField
        var userInfo: UserInfo? = null
        @JvmField
        var onPositive: (() -> Unit)? = null
        @JvmField
        var onCancel: (() -> Unit)? = null

        fun setUserInfo(userInfo: UserInfo): Builder {
            this.userInfo = userInfo
            return this
        }

        fun setOnPositive(onPositive: () -> Unit): Builder {
            this.onPositive = onPositive
            return this
        }

        /**
         * Returns null without userInfo, and show then passes over that null silently through the
         * safe call.
         */
        fun build(): RoomSupportAddUserConfirmDialog? {
            val userInfo = this.userInfo
            return if (userInfo != null) {
                newInstance(userInfo, onPositive, onCancel)
            } else {
                null
            }
        }

        /**
         * When the flag is false, nothing is built and neither callback is invoked.
         */
        fun show(fragmentManager: FragmentManager?) {
            if (!SearchLocalService.roomSupportAddUserShowConfirm) {
                // 不需要弹了
                return
            }
            // The warning is logged only for a null fragmentManager, not when build returns null.
            fragmentManager?.let {
                build()?.show(it)
            } ?: Logger.warn(TAG, "fragment manager is null, show dialog failed")
        }
    }
}
