/*
 * Shows a four-column grid of reward items and a confirm button for an anchor message. onCreate
 * calls Router.inject, and initViews then reads msgId and rewardsInfoList. Confirm sends a "read"
 * reply for the message through the anchor view model and records the read state locally only on
 * success. On each result it receives, it then dismisses the dialog and asks the super-supporter
 * manager to show its WhatsApp dialog if needed.
 */
package com.lanlatix.weparty.operation.supersupporter

import com.lanlatix.weparty.module.anchor.AnchorModule
import binder.RewardDetailBinder
import app.ui.decoration.GridSpacingDecoration
import resource.Resource
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.anchor.viewmodel.AnchorViewModel
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.databinding.LayoutBecomeSuperSupporterBinding
import com.lanlatix.weparty.operation.supersupporter.datasource.local.SuperSupporterLocalService
import com.lanlatix.weparty.operation.supersupporter.manager.getSuperSupporterManager

class BecomeSuperSupporterDialog : BaseDialogFragment(R.layout.layout_become_super_supporter) {

    /**
     * This is the message id that the confirm click replies to, and it stays 0 unless something
     * assigns it.
     */
    var msgId: Long = 0L

    /**
     * When this list is null, the grid is left empty.
     */
    var rewardsInfoList: List<RewardDetailData>? = null

    private val listAdapter by lazy { MultiTypeAdapter() }
    private val binding: LayoutBecomeSuperSupporterBinding by viewBinding(LayoutBecomeSuperSupporterBinding::bind)
    /**
     * This can be null, and then the confirm click sends no reply and does not dismiss the dialog.
     */
    private val anchorViewModel: AnchorViewModel? by lazy { AnchorModule.getAnchorViewModel(this) }

    override val fgTag: String get() = "BecomeSuperSupporterDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        listAdapter.register(RewardDetailData::class.java, RewardDetailBinder())
        // The span count of 4 must match the first argument of the spacing decoration below, or
        // the gaps will not line up with the columns.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                4,
                ScreenUtil.dpToPx(8f), // 间距
                ScreenUtil.dpToPx(8f),
                false
            )
        )
        binding.recyclerView.adapter = listAdapter
        // The items are set before the adapter is notified, so the grid draws them on its first
        // layout.
        rewardsInfoList?.let {
            listAdapter.setItems(it)
            listAdapter.notifyDataSetChanged()
        }
        binding.btnConfirm.setOnClickListener {
            anchorViewModel?.replyAnchorMessage(
                msgId,
                AnchorMessageType.MESSAGE_BECOME_SUPER_SUPPORTER.type,
                AnchorMessageReplyCode.REPLY_READ
            )?.observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        // The flag is set only on Success, so a Failure leaves the message marked
                        // unread locally.
                        SuperSupporterLocalService.superSupporterMsgRead = true
                    }
                    is Resource.Failure -> {
                    }
                }
                // The dialog is dismissed and the follow-up dialog is requested for every value
                // the observer gets, including Failure.
                dismiss()
                getSuperSupporterManager().showFillWhatsappDialogIfNeeded()
            }
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setWindowAnimations(R.style.SignInDialogAnim)
        // The window is 303dp wide, and its height follows the content.
        window.setLayout(ScreenUtil.dpToPx(303f), WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attrs = window.attributes
        attrs.gravity = Gravity.CENTER
        attrs.dimAmount = 0.7f
        window.attributes = attrs
        // Only outside touches are blocked here, and setCancelable is not called.
        dialog?.setCanceledOnTouchOutside(false)
    }
}
