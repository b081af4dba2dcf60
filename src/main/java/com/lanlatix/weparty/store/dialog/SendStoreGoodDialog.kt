/*
 * Shows a centred dialog where the user types a numeric id to choose who receives a store good.
 * The good is shown through one of two image views, chosen by its type. Confirm is enabled
 * whenever the id field is non-empty. On confirm, the profile view model looks up the user, and
 * goods of the friend intimacy type are refused unless the found uid is in the intimacy list. On
 * success, a confirm dialog is fetched by route, given the good, the user and the id, and shown
 * while this dialog dismisses itself.
 */
package com.lanlatix.weparty.store.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.databinding.DialogSendStoreGoodBinding
import keyboard.KeyboardUtil
import toast.ToastUtil
import intimacy.IntimacyManager
import resource.Resource
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * 礼物送给谁对话框
 */

class SendStoreGoodDialog : BaseDialogFragment(R.layout.dialog_send_store_good) {
    /**
     * Filled by the binder from arguments or set directly; while null, loadData and onConfirmClick
     * return early.
     */
    var goodInfo: StoreGoodsInfo? = null

    private val binding by viewBinding(DialogSendStoreGoodBinding::bind)
    /**
     * Blocks repeated confirm taps from starting parallel lookups; it is reset on every emitted
     * value, whatever its kind.
     */
    private var isRequestUserInfo = false

    /**
     * Resolved lazily on the first confirm, so the fragment must be attached to an activity by
     * then; when null, no lookup is made.
     */
    private val profileViewModel: ProfileViewModel? by lazy {
        ProfileManager.getProfileViewModel(requireActivity())
    }

    override val fgTag: String
        get() = "SendStoreGoodDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.etUserId.addTextChangedListener(InputTextWatcher())
        binding.btnConfirm.setOnClickListener {
            onConfirmClick()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        val good = goodInfo ?: return
        val goodType = StoreGoodType.findByType(good.goodsType)
        // Theme goods use a separate image view, and exactly one of the two views is visible
        // afterwards.
        if (goodType == StoreGoodType.THEME) {
            binding.ivGiveToGood.visibility = View.GONE
            binding.ivGiveToGoodTheme.visibility = View.VISIBLE
            binding.ivGiveToGoodTheme.setImageUrl(good.previewUrl)
        } else {
            binding.ivGiveToGood.visibility = View.VISIBLE
            binding.ivGiveToGoodTheme.visibility = View.GONE
            binding.ivGiveToGood.setImageUrl(good.previewUrl)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard returns when the dialog comes back to the
        // foreground.
        KeyboardUtil.showKeyboard(binding.etUserId, 200)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so the keyboard is hidden when the dialog's view is torn
        // down.
        viewLifecycleOwner.lifecycle.addObserver(object: LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                KeyboardUtil.hideKeyboard(binding.etUserId)
            }
        })
    }

    private fun onConfirmClick() {
        // Empty or non-numeric text such as "12a" makes toLongOrNull return null, and the click is
        // silently ignored.
        val toSid = binding.etUserId.text.toString().toLongOrNull() ?: return
        val goodInfo = this.goodInfo ?: return
        if (isRequestUserInfo) return
        isRequestUserInfo = true
        KeyboardUtil.hideKeyboard(binding.etUserId)
        // The observer is scoped to the view lifecycle, so results arriving after the view is
        // destroyed are not delivered.
        profileViewModel?.getUserInfoByGoodOrShortId(toSid)?.observe(viewLifecycleOwner) {
            isRequestUserInfo = false
            when (it) {
                is Resource.Success -> {
                    // 好友类型的物品只能送给亲密好友，否则提示并返回
                    if (goodInfo.intimacyType == CoupleType.Friend.type && !IntimacyManager.instance.getIntimacyList()
                            .contains(it.data.uid)) {
                        ToastUtil.showToast(com.lanlatix.weparty.R.string.common_input_no_intimacy_id)
                        return@observe
                    }

                    // If the route yields no fragment, the cast gives null; nothing is shown, but
                    // this dialog is still dismissed below.
                    val dialog = (Router.getFragment("/send_store_item_confirm_dialog") as BaseDialogFragment?)?.apply {
                        val info = goodInfo
                        arguments = Bundle().apply {
                            putParcelable("extra_store_good_info", info)
                            putParcelable("extra_give_to_user_info", it.data)
                            putLong("extra_give_to_sid", toSid)
                        }
                    }
                    // Without an activity, neither showing nor dismissing happens and this dialog
                    // stays open.
                    activity?.supportFragmentManager?.let { manager ->
                        dialog?.show(manager)
                        dismiss()
                    }
                }
                is Resource.Failure -> {
                    // Failures only toast, leaving the dialog open so the user can edit the id and
                    // retry.
                    ToastUtil.showFailure(it)
                }
                else -> {}
            }
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The window is 303dp wide and as tall as its content, with a transparent background so
        // the layout's own shape shows, centred with a 0.7 dim behind it.
        window.setLayout(ScreenUtil.dp2px(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = window.attributes.also {
            it.gravity = Gravity.CENTER
            it.dimAmount = 0.7f
        }
    }

    // 只处理 afterTextChanged，其余回调交给空实现的代理
    private inner class InputTextWatcher: TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ -> }
    ) as TextWatcher) {
        // beforeTextChanged and onTextChanged go to the proxy, whose handler returns null, which
        // suits their void returns.
        override fun afterTextChanged(s: Editable) {
            updateConfirmBtnStatus()
        }
    }

    private fun updateConfirmBtnStatus() {
        val id = binding.etUserId.text.toString()
        // Only emptiness is checked here; whether the text parses as a number is checked on
        // confirm.
        binding.btnConfirm.isEnabled = id.isNotEmpty()
    }
}
