/*
 * A full-screen dialog that announces one achieved medal. Its public fields are filled before
 * initViews reads them, and MedalAchieveDialog_IBinder copies them from the arguments bundle. On
 * dismissal it asks the medal manager for the next achievement record, passing its own medalId,
 * which chains several dialogs one after another.
 */
package com.lanlatix.weparty.medal

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.medal.manager.getMedalManager as medalManager
import com.lanlatix.weparty.medal.view.MedalView2
import medalbinding.DialogMedalAchieveBinding
import viewext.hide
import viewext.show

class MedalAchieveDialog : BaseDialogFragment(R.layout.dialog_medal_achieve) {

    private val binding by viewBinding(DialogMedalAchieveBinding::bind)

    var medalId: Long? = 0L

    var medalLevel: Int? = 0

    var medalUrl: String? = null

    var medalDynamicUrl: String? = null

    var medalName: String? = null

    var medalDesc: String? = null

    var medalSubLevel: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Router.inject runs before the views are built, so the fields already hold their bundle
        // values when initViews runs.
        Router.inject(this)
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
    }

    override fun initViews() {
        super.initViews()

        // Null level, sub-level and icon URL fall back to 0, 0 and an empty string, while a null
        // animation URL is passed through unchanged.
        MedalView2.showMedal(
            view = binding.vMedalView,
            medalLevel = medalLevel ?: 0,
            medalSubLevel = medalSubLevel ?: 0,
            iconUrl = medalUrl ?: "",
            animUrl = medalDynamicUrl,
            showMoreIcon = false,
            autoPlay = false
        )

        binding.tvMedalName.text = medalName
        // A null or empty description hides its text view entirely instead of showing a blank
        // line.
        if (medalDesc.isNullOrEmpty()) {
            binding.tvMedalDesc.hide()
        } else {
            binding.tvMedalDesc.show()
            binding.tvMedalDesc.text = medalDesc
        }

        // Navigation happens only while the dialog is attached to an activity, but dismiss runs
        // either way, which also triggers the next-medal step in onDismiss.
        binding.btnDetail.setOnClickListener {
            activity?.let {
                Router.build(it, "/medal")
                    .navigate()
            }
            dismiss()
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This runs on every dismissal path: the close button, the detail button and any other
     * dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        medalManager().showNextMedalAchieveRecord(true, medalId)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied here because the dialog and its window already exist by
        // onStart.
        resetDialogAttributes()
    }


    private fun resetDialogAttributes() {
        getDialog()?.window?.let { window ->
            val attributes = window.attributes
            attributes.gravity = Gravity.TOP
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // A dimAmount of 1 fully darkens whatever lies behind the transparent window
            // background.
            attributes.dimAmount = 1f
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setAttributes(attributes)
            // Touching outside cannot close it, so only the two buttons end it.
            getDialog()?.setCanceledOnTouchOutside(false)
        }
    }
}
