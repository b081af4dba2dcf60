/*
 * Lets the user give a backpack item to another user by typing a numeric id. The dialog shows the
 * item image and enables confirm once the id field has text. On confirm it looks the user up
 * through the profile view model. On success it opens a routed confirm dialog with the item, the
 * found user and the typed id, then dismisses itself. When packageInfo is null, loadData shows no
 * image and confirm does nothing.
 */
package com.lanlatix.weparty.backpack.dialog

import resource.Resource
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import databinding.DialogSendPackageGoodBinding
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import com.lanlatix.weparty.module.store.data.StoreGoodType
import java.lang.reflect.Proxy
import toast.ToastUtil
import intimacy.IntimacyManager
import keyboard.KeyboardUtil

class SendPackageGoodDialog : BaseDialogFragment(R.layout.dialog_send_package_good) {

    /**
     * Set while a user lookup is pending, so repeated taps on confirm start no second request.
     */
    private var isRequestUserInfo = false

    var packageInfo: UserPackageInfo? = null

    private val binding by viewBinding(DialogSendPackageGoodBinding::bind)

    /**
     * Lazy so requireActivity is only called on first use, after the dialog is attached to an
     * activity.
     */
    private val profileViewModel: ProfileViewModel2? by lazy {
        ProfileManager.getProfileViewModel(requireActivity())
    }

    override val fgTag: String
        get() = "SendPackageGoodDialog"

    override fun initViews() {
        super.initViews()
        binding.etUserId.addTextChangedListener(InputTextWatcher(this))
        binding.btnConfirm.setOnClickListener { onConfirmClick() }
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    override fun loadData() {
        super.loadData()
        val packageInfo = packageInfo ?: return
        // Theme items use their own image view, and every other result of findByType uses the
        // regular one; the hidden view is turned off so only one shows.
        if (StoreGoodType.findByType(packageInfo.goodsType) == StoreGoodType.THEME) {
            binding.ivGiveToGood.isVisible = false
            binding.ivGiveToGoodTheme.isVisible = true
            binding.ivGiveToGoodTheme.setImageUrl(packageInfo.img)
        } else {
            binding.ivGiveToGood.isVisible = true
            binding.ivGiveToGoodTheme.isVisible = false
            binding.ivGiveToGood.setImageUrl(packageInfo.img)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Router injection; the binder class below shows how packageInfo is read from the
        // arguments.
        Router.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Opens the keyboard on the id field after a delay of 200, each time the dialog resumes.
        KeyboardUtil.showDelayed(binding.etUserId, 200)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the keyboard when the view lifecycle ends, while binding still refers to this
        // view.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                KeyboardUtil.hide(binding.etUserId)
            }
        })
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Fixed width of 303 dp converted to pixels, and the height follows the content.
        window.setLayout(ScreenUtil.dpToPx(303f), WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The attributes are changed on a copy and written back so the new gravity and dim take
        // effect.
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.7f
        window.attributes = params
    }

    private fun onConfirmClick() {
        // Empty or non-numeric input is ignored, e.g. "12a" gives null and the click does nothing.
        val uid = binding.etUserId.text.toString().toLongOrNull() ?: return
        val packageInfo = packageInfo ?: return
        if (isRequestUserInfo) {
            return
        }
        isRequestUserInfo = true
        KeyboardUtil.hide(binding.etUserId)
        // The result is observed with the view lifecycle, so no callback runs after the view is
        // destroyed.
        profileViewModel?.getUserInfoByGoodOrShortId(uid)?.observe(viewLifecycleOwner) {
            // Any emitted state clears the flag, so a later tap can start a new lookup.
            isRequestUserInfo = false
            if (it is Resource.Success) {
                // Friend items can only be given to users with an intimacy relation.
                if (packageInfo.intimacyType == CoupleType.Friend.type && !IntimacyManager.instance.getIntimacyList().contains(it.data.uid)) {
                    ToastUtil.showToast(com.lanlatix.weparty.R.string.common_input_no_intimacy_id)
                    return@observe
                }
                // Go to confirm dialog.
                val fragment = (Router.getFragment("/send_package_item_confirm_dialog") as BaseDialogFragment?)
                    ?.apply {
                        arguments = Bundle().apply {
                            putParcelable("extra_package_info", packageInfo)
                            putParcelable("extra_give_to_user_info", it.data)
                            putLong("extra_give_to_sid", uid)
                        }
                    }
                // Without an activity, the confirm dialog is not shown and this dialog stays open.
                val fragmentManager = activity?.supportFragmentManager ?: return@observe
                fragment?.show(fragmentManager)
                dismiss()
            } else if (it is Resource.Failure) {
                ToastUtil.showError(it)
            }
        }
    }

    private fun updateConfirmBtnStatus() {
        val text = binding.etUserId.text.toString()
        // Only emptiness is checked here; non-numeric text still enables the button and is
        // rejected on click.
        binding.btnConfirm.isEnabled = text.isNotEmpty()
    }

    // Only afterTextChanged is handled; the other callbacks go to a no-op proxy.
    private class InputTextWatcher(private val dialog: SendPackageGoodDialog) : TextWatcher by (Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java)
    ) { _, _, _ -> } as TextWatcher) {
        // Runs after every edit, keeping the confirm button in step with the field.
        override fun afterTextChanged(s: Editable) {
            dialog.updateConfirmBtnStatus()
        }
    }
}
