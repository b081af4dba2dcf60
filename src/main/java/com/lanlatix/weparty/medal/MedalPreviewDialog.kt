/*
 * Shows one medal in a dialog with its animation, name and optional description, and a close
 * button. onCreate calls Router.inject before initViews reads the medal fields, and
 * MedalPreviewDialog_IBinder copies those fields from the fragment arguments. onStart then sets
 * the window to a fixed width with a transparent background.
 */
package com.lanlatix.weparty.medal

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.medal.databinding.DialogMedalPreviewBinding
import viewext.hide
import viewext.show

class MedalPreviewDialog : BaseDialogFragment(R.layout.dialog_medal_preview) {
    private val binding by viewBinding(DialogMedalPreviewBinding::bind)

    var medalUrl: String? = null

    var medalDynamicUrl: String? = null

    var medalLevel: Int? = 0

    var medalSubLevel: Int? = 0

    var medalName: String? = null

    var medalDesc: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        val medalView = binding.vMedalView
        // A null level or sub-level becomes 0 and a null static URL becomes an empty string. The
        // dynamic URL is passed through and may be null.
        medalView.bindMedal(medalLevel ?: 0, medalSubLevel ?: 0, medalUrl ?: "", medalDynamicUrl)
        binding.tvMedalName.text = medalName
        val desc = medalDesc
        // The description view is hidden when the text is null or empty, so no blank row is left.
        if (desc.isNullOrEmpty()) {
            binding.tvMedalDesc.hide()
        } else {
            binding.tvMedalDesc.show()
            binding.tvMedalDesc.text = desc
        }
        // The state-loss variant dismisses without throwing even if the host's state has already
        // been saved.
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so size and background are applied here.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // Returns without changes when there is no dialog or window.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // The width is 303 dp converted to pixels, and the height follows the content.
        window.setLayout(ScreenUtil.dp2px(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawable(ColorDrawable(0))
        // Taps outside do not close the dialog, so the close button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
    }
}
