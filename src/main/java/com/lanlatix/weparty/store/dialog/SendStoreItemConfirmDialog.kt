/*
 * A centered confirmation dialog for giving a store item to another user. Router.inject fills
 * goodInfo, toSid and userInfo, and loadData then resolves the recipient. It uses userInfo
 * directly, or else looks the user up by toSid through the profile view model. Once a recipient
 * uid is known, the confirm button calls StoreViewModel.giftGood with the item id and that uid,
 * shows a toast and dismisses.
 */
package com.lanlatix.weparty.store.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.databinding.DialogSendStoreItemConfirmBinding
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import resource.Resource
import toast.ToastUtil

class SendStoreItemConfirmDialog : BaseDialogFragment(R.layout.dialog_send_store_item_confirm) {

    override val fgTag: String = "SendStoreItemConfirmDialog"

    var goodInfo: StoreGoodsInfo? = null

    var toSid: Long? = null

    var userInfo: UserInfo? = null

    private var toUserId: Long? = null

    private val binding by FragmentViewBindings.viewBinding(this, DialogSendStoreItemConfirmBinding::bind)

    private val storeViewModel by activityViewModels<StoreViewModel> { StoreViewModelFactory() }

    private val profileViewModel by lazy {
        ProfileManager.getProfileViewModel(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the view exists, so any values it assigns are in place when
        // initViews and loadData read them.
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.btnConfirm.setOnClickListener {
            onConfirmClick()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        if (userInfo == null) {
            // With neither userInfo nor toSid, nothing is loaded and toUserId stays null, so
            // confirm does nothing.
            val sid = toSid ?: return
            profileViewModel?.getUserInfoByGoodOrShortId(sid)?.observe(viewLifecycleOwner) { result ->
                if (result is Resource.Success) {
                    updateGiveToUserInfo(result.data)
                    // toUserId and the enabled button are set only on a Success result, so a
                    // failed lookup leaves confirm a no-op.
                    toUserId = result.data.uid
                    binding.btnConfirm.isEnabled = true
                }
            }
            return
        }
        // When userInfo was passed in, no lookup happens and its uid becomes the recipient at
        // once.
        toUserId = userInfo?.uid
        userInfo?.let { updateGiveToUserInfo(it) }
    }

    private fun onConfirmClick() {
        val goodInfo = goodInfo ?: return
        // Both the item and a resolved recipient are required; if either is missing the click
        // returns silently.
        val toUserId = toUserId ?: return

        storeViewModel.giftGood(goodInfo.id, toUserId).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    ToastUtil.showToast(R.string.store_send_success)
                }
                is Resource.Failure -> {
                    ToastUtil.showError(it)
                }
                else -> {}
            }
            dismiss()
        }
    }

    private fun updateGiveToUserInfo(info: UserInfo) {
        binding.ivGiveToAvatar.setImageUrl(info.url)
        binding.tvGiveToName.text = info.name
        // Shows the goodIdInfo goodId when one is present and falls back to shortId otherwise.
        binding.tvGiveToShortId.text = ResourceUtil.getString(
            com.lanlatix.weparty.R.string.common_short_id, info.goodIdInfo?.goodId ?: info.shortId
        )
        binding.layoutGiveTo.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_f5f7fa_radius_16_bg)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Sets the width to 303 dp converted to pixels; -2 is WRAP_CONTENT, so the height follows
        // the content.
        window.setLayout(ScreenUtil.dp(303f), -2)
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawable(ColorDrawable(0))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.dimAmount = 0.7f
        // The attributes object is assigned back so the gravity and dim changes take effect.
        window.attributes = layoutParams
    }
}
