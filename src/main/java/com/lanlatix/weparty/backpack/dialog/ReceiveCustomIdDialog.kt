/*
 * Shows a centred dialog announcing a custom ID sent as a gift, with its ID number and remaining
 * days, and lets the user reject or receive it. giftGoodId supplies both the displayed text and
 * the argument for the view-model call. Each button first opens a confirmation CommonDialog, and
 * only its positive action calls the activity-scoped BackpackViewModel, toasts the outcome and
 * closes this dialog.
 */
package com.lanlatix.weparty.backpack.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.weparty.module.backpack.GiftGoodId
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.backpack.databinding.DialogReceiveCustomIdBinding
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModel
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModelFactory
import resource.Resource
import toast.ToastUtil

class ReceiveCustomIdDialog : BaseDialogFragment(R.layout.dialog_receive_custom_id) {

    /**
     * Scoped to the host activity, so the same BackpackViewModel instance is shared with other
     * fragments of that activity.
     */
    private val backpackViewModel by activityViewModels<BackpackViewModel> { BackpackViewModelFactory() }

    private val binding by viewBinding(DialogReceiveCustomIdBinding::bind)

    override val fgTag: String
        get() = "ReceiveCustomIdDialog"

    /**
     * Tapping outside does not close the dialog, so the user has to pick reject or receive.
     */
    override val canceledOnTouchOutside: Boolean
        get() = false


    // 礼物ID信息
    var giftGoodId: GiftGoodId? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, ahead of the view callbacks that read giftGoodId;
        // ReceiveCustomIdDialog_IBinder in this document is the binder that assigns that field
        // from the arguments.
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.rejectView.setOnClickListener {
            // With no giftGoodId the click is ignored and no confirmation appears.
            val model = giftGoodId ?: return@setOnClickListener
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.backpack_confirm_reject_send_id))
                .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm))
                .setCancelable(true)
                .setOnPositive {
                    // Observing with viewLifecycleOwner drops the observer once the view is
                    // destroyed; dismiss runs after any result, so a failure also closes the
                    // dialog once its message is shown.
                    backpackViewModel.rejectGiftGoodId(model).observe(viewLifecycleOwner) {
                        if (it is Resource.Success) {
                            ToastUtil.showToast(R.string.backpack_finish_reject)
                        } else {
                            ToastUtil.showResult(it)
                        }
                        dismiss()
                    }
                }
                .show(childFragmentManager)
        }
        binding.receiveView.setOnClickListener {
            val model = giftGoodId ?: return@setOnClickListener
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.backpack_receive_new_custom_id_tip))
                .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm))
                .setCancelable(true)
                .setOnPositive {
                    // Same flow as reject: success shows the receive toast, and any other result
                    // is passed to showResult.
                    backpackViewModel.receiveGiftGoodId(model).observe(viewLifecycleOwner) {
                        if (it is Resource.Success) {
                            ToastUtil.showToast(R.string.backpack_finish_receive)
                        } else {
                            ToastUtil.showResult(it)
                        }
                        dismiss()
                    }
                }
                .show(childFragmentManager)
        }

    }

    override fun loadData() {
        super.loadData()
        val model = giftGoodId ?: return
        binding.messageText.text = ResourceUtil.getString(R.string.backpack_someone_send_you, model.name, model.sender)
        binding.idText.text = model.goodId.toString()
        // value is multiplied by 1000 before ceilDays, so it is handled as seconds; for example
        // 86400 becomes 86,400,000.
        binding.daysText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_days, ceilDays(model.value * 1000L))
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Fixed 303 dp width with wrapping height; the transparent background lets the layout draw
        // its own shape, and dimAmount 0.7 darkens the screen behind.
        window.setLayout(ScreenUtil.dp(303f), WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.7f
        }
    }
}
