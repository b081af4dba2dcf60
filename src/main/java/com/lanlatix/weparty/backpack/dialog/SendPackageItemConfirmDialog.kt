/*
 * A centered confirmation dialog that sends one backpack item to one recipient. The fields are
 * filled from arguments in onCreate. loadData then finds the recipient, either from a passed
 * UserInfo or by looking up toSid through the profile view model, and fills the recipient card and
 * toUserId. On confirm, the item goes out through the plain batch send when customId is null, or
 * through the custom-id send otherwise. Both paths observe the result to show a toast and close
 * the dialog. Confirm does nothing until loadData has set toUserId.
 */
package com.lanlatix.weparty.backpack.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.backpack.PackageItemType
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.backpack.databinding.DialogSendPackageItemConfirmBinding
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModel
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModelFactory
import com.lanlatix.weparty.module.gift.data.GiftSendOnlySelfError
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource
import toast.ToastUtil

class SendPackageItemConfirmDialog : BaseDialogFragment(R.layout.dialog_send_package_item_confirm) {

    private val selfUid = ProfileManager.getUid()
    private val backpackViewModel: BackpackViewModel by activityViewModels { BackpackViewModelFactory() }

    /**
     * The generated binder overwrites toSid, packageInfo, userInfo and customId from arguments
     * only when arguments exist; otherwise values set directly by the caller remain.
     */
    var toSid: Long? = null

    var packageInfo: UserPackageInfo? = null

    var userInfo: UserInfo? = null

    /**
     * Recipient uid filled in by loadData; while it is null, a confirm click returns without
     * sending.
     */
    private var toUserId: Long? = null

    private val profileViewModel by lazy { ProfileManager.getProfileViewModel(requireActivity()) }
    private val binding: DialogSendPackageItemConfirmBinding by viewBinding(DialogSendPackageItemConfirmBinding::bind)
    override val fgTag: String = "SendPackageItemConfirmDialog"

    var customId: String? = null

    override fun initViews() {
        super.initViews()
        binding.sendPackageItemConfirmDialogSend.setOnClickListener {
            onConfirmClick()
        }
        binding.sendPackageItemConfirmDialogCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        val info = userInfo
        if (info == null) {
            toSid?.let {
                // Only a Success result fills the card, stores the uid and enables the send
                // button; other result states change nothing.
                profileViewModel?.getUserInfoByGoodOrShortId(it)?.observe(viewLifecycleOwner) { res ->
                    if (res is Resource.Success) {
                        val data = res.data
                        updateGiveToUserInfo(data)
                        toUserId = data.uid
                        binding.sendPackageItemConfirmDialogSend.isEnabled = true
                    }
                }
            }
        } else {
            toUserId = info.uid
            updateGiveToUserInfo(info)
        }
    }

    private fun onConfirmClick() {
        val currPackageInfo = packageInfo ?: return
        val sendToUserId = toUserId ?: return
        val currCustomId = customId
        if (currCustomId == null) {
            // A gift addressed to the user's own uid is refused locally before any request; other
            // item types may be sent to oneself.
            if (currPackageInfo.type == PackageItemType.GIFT.type && sendToUserId == selfUid) {
                ToastUtil.showError(GiftSendOnlySelfError())
                return
            }
            // Sends quantity 1 to a single-element recipient list; on failure the error is toasted
            // and the dialog stays open for another try.
            backpackViewModel.batchSendMyPackage(selfUid, currPackageInfo, 1, listOf(sendToUserId), null, null).observe(viewLifecycleOwner) { res ->
                if (res is Resource.Success) {
                    ToastUtil.showTextRes(R.string.backpack_send_success)
                    dismiss()
                } else {
                    ToastUtil.showResourceError(res)
                }
            }
        } else {
            // This path does not run the self-gift check.
            backpackViewModel.sendPackageCustomId(currPackageInfo, currCustomId, sendToUserId).observe(viewLifecycleOwner) { res ->
                if (res is Resource.Success) {
                    ToastUtil.showTextRes(R.string.backpack_send_id_success)
                    dismiss()
                } else {
                    ToastUtil.showResourceError(res)
                }
            }
        }
    }

    private fun updateGiveToUserInfo(info: UserInfo) {
        binding.ivGiveToAvatar.setImageUrl(info.url)
        binding.sendPackageItemConfirmDialogNickname.text = info.name
        val currCustomId = customId
        // A null or empty customId shows the short-id line; otherwise the custom-id label replaces
        // it and the container gets its own background.
        if (!currCustomId.isNullOrEmpty()) {
            binding.backpackDialogCustomIdLabel.isVisible = true
            binding.backpackDialogCustomIdValue.text = currCustomId
            binding.sendPackageItemConfirmDialogUid.isVisible = false
            binding.sendPackageItemConfirmDialogUidContainer.setBackgroundResource(R.drawable.backpack_custom_id_user_bg)
        } else {
            binding.backpackDialogCustomIdLabel.isVisible = false
            binding.sendPackageItemConfirmDialogUid.isVisible = true
            binding.sendPackageItemConfirmDialogUid.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_short_id, info.shortId)
            binding.sendPackageItemConfirmDialogUidContainer.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_f5f7fa_radius_16_bg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies argument values into the public fields through the generated binder before the
        // view is built.
        Router.inject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // 宽度
        val width: Int = ScreenUtil.dpToPx(303f)
        // 高度
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        // A transparent window background leaves only the layout's own drawable visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 高级属性
        val wl = window.attributes
        wl.gravity = Gravity.CENTER
        // Dims the screen behind the dialog to 70%.
        wl.dimAmount = 0.7f
        window.attributes = wl
    }

}
