/*
 * Shows a centered dialog that collects a custom ID for a backpack item, then either sends the
 * item or applies the ID to it. The choice depends on opType, decoded through PackageItemOpType.
 * The caller sets opType and packageInfo, and for sending may also set giveToUserInfo; without it,
 * the user types a recipient ID. initViews shows the matching inputs, the three text watchers
 * recompute the confirm button state, and onConfirmClick validates the ID and calls
 * BackpackViewModel, or looks up a typed recipient through ProfileViewModel2 and hands off to a
 * routed confirm dialog. Results appear as toasts.
 */
package com.lanlatix.weparty.backpack.dialog

import resource.Resource
import viewext.gone
import viewext.visible
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.backpack.PackageItemOpType
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModel
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.profileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import toast.ToastUtil
import databinding.DialogCustomIdOperationBinding
import keyboard.KeyboardUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class CustomIdOperationDialog : BaseDialogFragment(com.lanlatix.weparty.backpack.R.layout.dialog_custom_id_operation) {

    /**
     * Raw int decoded by PackageItemOpType.fromType; if it is null or unknown, initViews,
     * showKeyboard, updateConfirmBtnStatus and onConfirmClick all return early and leave the
     * layout untouched.
     */
    var opType: Int? = null

    var packageInfo: UserPackageInfo? = null

    /**
     * When non-null, Send targets this user directly, shows its card and hides the typed recipient
     * field.
     */
    var giveToUserInfo: UserInfo? = null

    var roomId: Long? = null

    /**
     * Passed as the count to batchSendMyPackage only in the known-recipient path, where null
     * becomes 0.
     */
    var giveToCount: Int? = 0

    /**
     * Recomputed on every read, so each branch below sees the current giveToUserInfo rather than a
     * snapshot.
     */
    private val showGiveToUser: Boolean get() = giveToUserInfo != null

    override val fgTag: String = "CustomIdOperationDialog"

    private val binding by viewBinding(DialogCustomIdOperationBinding::bind)

    private val backpackViewModel by activityViewModels<BackpackViewModel> { BackpackViewModelFactory() }

    /**
     * Created on first use from the hosting activity; when it is null, the typed-recipient lookup
     * call is skipped by the safe calls.
     */
    private val profileViewModel: ProfileViewModel2? by lazy {
        ProfileManager.Defaults.profileViewModel(requireActivity())
    }

    /**
     * Blocks a second lookup while one is in flight; it is set before the request and cleared as
     * soon as its result is observed, so a failure allows a retry.
     */
    private var isRequestUserInfo = false

    /**
     * Send shows etCustomId plus either the recipient card or etOtherId; Use shows only
     * etUseCustomId. The confirm button state is not computed here, only after the first text
     * change.
     */
    override fun initViews() {
        super.initViews()
        val opType = opType ?: return
        val type = PackageItemOpType.fromType(opType) ?: return
        when (type) {
            PackageItemOpType.Send -> {
                binding.etUseCustomId.visibility = View.GONE
                binding.etCustomId.visibility = View.VISIBLE
                if (showGiveToUser) {
                    binding.clGiveToUser.visible()
                    updateGiveToUserInfo(giveToUserInfo)
                    binding.etOtherId.gone()
                } else {
                    binding.clGiveToUser.gone()
                    binding.etOtherId.visible()
                }
            }
            PackageItemOpType.Use -> {
                binding.etUseCustomId.visibility = View.VISIBLE
                binding.etCustomId.visibility = View.GONE
                binding.etOtherId.visibility = View.GONE
                binding.clGiveToUser.gone()
            }
            else -> Unit
        }
        // All three watchers are attached for every type; each one just calls
        // updateConfirmBtnStatus, which reads only the fields relevant to the current type.
        binding.etUseCustomId.addTextChangedListener(UseIdWatcher(this))
        binding.etCustomId.addTextChangedListener(CustomIdWatcher(this))
        binding.etOtherId.addTextChangedListener(OtherIdWatcher(this))
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            onConfirmClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and focuses the same field that initViews made visible for the
        // current type and recipient mode.
        showKeyboard()
    }

    private fun showKeyboard() {
        val opType = opType ?: return
        val type = PackageItemOpType.fromType(opType) ?: return
        when (type) {
            PackageItemOpType.Send -> {
                KeyboardUtil.showKeyboard(if (showGiveToUser) binding.etCustomId else binding.etOtherId, 200)
            }
            PackageItemOpType.Use -> {
                KeyboardUtil.showKeyboard(binding.etUseCustomId, 200)
            }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the keyboard when the view lifecycle reaches ON_DESTROY, using etOtherId as the
        // anchor even when that field is hidden.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                KeyboardUtil.hideKeyboard(binding.etOtherId)
            }
        })
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Fixed 303dp width with wrap-content height; the transparent window background lets the
        // layout draw its own shape, and it is centered with a 0.7 dim behind it.
        window.setLayout(ScreenUtil.dp(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attrs = window.attributes
        attrs.gravity = Gravity.CENTER
        attrs.dimAmount = 0.7f
        window.attributes = attrs
    }

    /**
     * Example: Send without giveToUserInfo, etOtherId "123" and empty etCustomId gives a disabled
     * button; typing "8" into etCustomId enables it. With giveToUserInfo set, only etCustomId
     * matters.
     */
    fun updateConfirmBtnStatus() {
        val opType = opType ?: return
        val type = PackageItemOpType.fromType(opType) ?: return
        when (type) {
            PackageItemOpType.Send -> {
                binding.btnConfirm.isEnabled = (!showGiveToUser && binding.etOtherId.text.toString().isNotEmpty() && binding.etCustomId.text.toString().isNotEmpty())
                        || (showGiveToUser && binding.etCustomId.text.toString().isNotEmpty())
            }
            PackageItemOpType.Use -> {
                binding.btnConfirm.isEnabled = binding.etUseCustomId.text.toString().isNotEmpty()
            }
            else -> Unit
        }
    }

    /**
     * Returns silently when opType, its decoded type or packageInfo is missing.
     */
    private fun onConfirmClick() {
        val opType = opType ?: return
        val type = PackageItemOpType.fromType(opType) ?: return
        val packageInfo = packageInfo ?: return
        when (type) {
            PackageItemOpType.Send -> {
                val customId = binding.etCustomId.text.toString()
                // A leading zero, e.g. "0123", shows a toast and keeps the dialog open so the user
                // can edit.
                if (customId.startsWith("0")) {
                    ToastUtil.showToast(R.string.store_id_start_with_0_tip)
                    return
                }
                if (showGiveToUser) {
                    val giveToUserInfo = giveToUserInfo ?: return
                    // customId.toLongOrNull() is null for non-digit or overflowing input, such as
                    // twenty digits, and is passed on as null; the dialog dismisses on whatever
                    // result arrives.
                    backpackViewModel.batchSendMyPackage(
                        ProfileManager.Defaults.currentUid(),
                            packageInfo, giveToCount ?: 0, listOf(giveToUserInfo.uid), customId.toLongOrNull(), this@CustomIdOperationDialog.roomId
                    ).observe(viewLifecycleOwner) { result ->
                        ToastUtil.showResult(result)
                        dismiss()
                    }
                    return
                }
                // A non-numeric or overflowing recipient ID yields null, and the click then does
                // nothing.
                val uid = binding.etOtherId.text.toString().toLongOrNull()
                uid?.let {
                    if (isRequestUserInfo) return
                    isRequestUserInfo = true
                    KeyboardUtil.hideKeyboard(binding.etCustomId)
                    profileViewModel?.getUserInfoByGoodOrShortId(uid)?.observe(viewLifecycleOwner) { result ->
                        isRequestUserInfo = false
                        when (result) {
                            is Resource.Success -> {
                                // The confirm dialog receives the item, the raw typed recipient
                                // ID, the fetched user info and the custom ID as a string.
                                val fragment = (Router.getFragment("/send_package_item_confirm_dialog") as BaseDialogFragment?)?.apply {
                                    arguments = Bundle().apply {
                                        putParcelable("extra_package_info", packageInfo)
                                        putLong("extra_give_to_sid", uid)
                                        putParcelable("extra_give_to_user_info", result.data)
                                        putString("extra_custom_id", customId)
                                    }
                                }
                                // Without an activity, the observer returns before showing
                                // anything, and this dialog stays open.
                                val fragmentManager = activity?.supportFragmentManager ?: return@observe
                                fragment?.show(fragmentManager)
                                // Reached only after a successful lookup; on Failure the error is
                                // shown and the dialog stays open for another attempt.
                                dismiss()
                            }

                            is Resource.Failure -> {
                                ToastUtil.showError(result)
                            }
                        }
                    }
                }
            }
            PackageItemOpType.Use -> {
                // Use hides the keyboard before validating, whereas Send hides it only before the
                // recipient lookup.
                KeyboardUtil.hideKeyboard(binding.etUseCustomId)
                val customId = binding.etUseCustomId.text.toString()
                if (customId.startsWith("0")) {
                    ToastUtil.showToast(R.string.store_id_start_with_0_tip)
                    return
                }
                // Unlike Send, the custom ID is passed as the typed string, not parsed to a Long.
                backpackViewModel.usePackageCustomId(packageInfo, customId).observe(viewLifecycleOwner) { result ->
                    ToastUtil.showResult(result)
                    dismiss()
                }
            }
            else -> Unit
        }
    }

    /**
     * A null info leaves the card views unchanged; the short ID is formatted through the
     * common_short_id string.
     */
    private fun updateGiveToUserInfo(info: UserInfo?) {
        info ?: return
        binding.ivGiveToAvatar.setImageUrl(info.url)
        binding.tvGiveToName.text = info.name
        binding.tvGiveToShortId.text = ResourceUtil.getString(R.string.common_short_id, info.shortId)
    }

    // Only afterTextChanged is handled; the other callbacks go to a no-op proxy.
    class UseIdWatcher(private val dialog: CustomIdOperationDialog) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        // Any edit to etUseCustomId re-evaluates the confirm button.
        override fun afterTextChanged(s: Editable) {
            dialog.updateConfirmBtnStatus()
        }
    }

    /**
     * Same no-op proxy pattern as UseIdWatcher, attached to etCustomId.
     */
    class CustomIdWatcher(private val dialog: CustomIdOperationDialog) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        override fun afterTextChanged(s: Editable) {
            dialog.updateConfirmBtnStatus()
        }
    }

    /**
     * Same pattern again, attached to etOtherId, which matters only for Send without a known
     * recipient.
     */
    class OtherIdWatcher(private val dialog: CustomIdOperationDialog) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {

        override fun afterTextChanged(s: Editable) {
            dialog.updateConfirmBtnStatus()
        }
    }
}
