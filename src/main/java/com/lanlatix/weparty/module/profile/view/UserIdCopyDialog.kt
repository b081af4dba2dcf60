/*
 * A centered dialog that always shows a user's short ID and, when one is passed, a StrGoodIdInfo
 * or GoodIdInfo ID, each with its own copy button. The companion show method packs the two
 * optional info objects and the short ID into fragment arguments and shows the dialog only when
 * given a FragmentActivity. loadData reads those arguments back, chooses which extra ID row to
 * show and wires the buttons. resetWindowAttributes makes the window 303 dp wide, gives it a
 * transparent background and dims what is behind it by 70%.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import databinding.LayoutDialogUserIdCopyBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.toast.showResToastDuration
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.copyToClipboard
import com.lanlatix.frame.util.ScreenUtil.dpToPx
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.profile.data.GoodIdInfo
import com.lanlatix.weparty.module.profile.data.StrGoodIdInfo

class UserIdCopyDialog : BaseDialogFragment(R.layout.layout_dialog_user_id_copy) {

    private val binding by viewBinding(LayoutDialogUserIdCopyBinding::bind)

    /**
     * Shows the "copied" toast only when an ID is given and copyToClipboard reports success, so a
     * null id does nothing.
     */
    private fun copyId(id: String?) {
        if (id != null && copyToClipboard(id, id)) {
            showResToastDuration(R.string.profile_id_copied, 0)
        }
    }

    override fun loadData() {
        super.loadData()

        // 解析参数
        val args = arguments
        val strGoodIdInfo = args?.getParcelable<StrGoodIdInfo>(COPY_STR_GOOD_ID_INFO)
        val goodIdInfo = args?.getParcelable<GoodIdInfo>(COPY_GOOD_ID_INFO)
        val shortId = args?.getString(COPY_SHORT_ID)
        binding.rawIdText.text = shortId
        // The string ID takes precedence: if both info objects were passed, only the sIdLayout row
        // is shown and the numeric row is hidden.
        if (strGoodIdInfo != null) {
            binding.sIdLayout.setVisible()
            binding.customIdLayout.setGone()
            binding.sIdText.text = strGoodIdInfo.strGoodId
        } else if (goodIdInfo != null) {
            binding.customIdLayout.setVisible()
            binding.sIdLayout.setGone()
            binding.customIdText.text = "${goodIdInfo.goodId}"
        } else {
            binding.customIdLayout.setGone()
            binding.sIdLayout.setGone()
        }
        binding.btnCopyRawId.setDebouncedClickListener {
            copyId(shortId)
        }
        binding.btnCopyCustomId.setDebouncedClickListener {
            // String templating gives the text "null" when goodIdInfo is absent, and the row
            // holding this button is hidden in that case.
            copyId("${goodIdInfo?.goodId}")
        }
        binding.btnCopySId.setDebouncedClickListener {
            copyId(strGoodIdInfo?.strGoodId)
        }
        binding.ivClose.setDebouncedClickListener {
            // Dismisses even after the host has saved its state, so a tap during teardown does not
            // throw.
            dismissAllowingStateLoss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)

        // 设置弹窗宽度
        window.setLayout(
            dpToPx(303f),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The background is fully transparent, so only the layout's own drawing shows around the
        // content.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        wlp.dimAmount = 0.7f
        window.attributes = wlp
    }

    companion object {
        private const val COPY_STR_GOOD_ID_INFO = "copy_str_good_id"
        private const val COPY_GOOD_ID_INFO = "copy_good_id_info"
        private const val COPY_SHORT_ID = "copy_short_id"
        /**
         * strGoodIdInfo and goodIdInfo may each be null, and a null value is stored under its key
         * just the same.
         */
        fun show(context: Context, strGoodIdInfo: StrGoodIdInfo?, goodIdInfo: GoodIdInfo?, shortId: String) {
            val fragment = UserIdCopyDialog()
            val args = Bundle().apply {
                putParcelable(COPY_STR_GOOD_ID_INFO, strGoodIdInfo)
                putParcelable(COPY_GOOD_ID_INFO, goodIdInfo)
                putString(COPY_SHORT_ID, shortId)
            }
            fragment.arguments = args
            // Any other Context, such as an application context, is ignored and no dialog is
            // shown.
            if (context is FragmentActivity) {
                fragment.show(context.supportFragmentManager)
            }
        }
    }
}
