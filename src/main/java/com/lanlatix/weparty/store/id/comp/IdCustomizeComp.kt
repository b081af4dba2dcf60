/*
 * Lets the user enter a custom numeric ID, checks it through the store view model and shows one of
 * three states: can be bought, already sold, or invalid. A text watcher caps the input at 8
 * characters. The submit button hides the keyboard and passes the text to searchId, which
 * validates it and then observes the lookup result. On success the purchase panel is filled in and
 * its buy button opens a routed bottom dialog. The listeners are bound in onCreate, so nothing
 * responds until the component has been attached.
 */
package com.lanlatix.weparty.store.id.comp

import resource.Resource
import textinput.EditTextUtil
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.monthsFromMillis
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.GoodAlreadySold
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.GoodInvalid
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import toast.ToastUtil
import databinding.LayoutIdCustomizeBinding

class IdCustomizeComp(
    lifecycleOwner: LifecycleOwner,
    val binding: LayoutIdCustomizeBinding
) : ViewComponent(lifecycleOwner) {
    /**
     * Created lazily through StoreViewModelFactory on first access, which is the first valid
     * search.
     */
    private val storeViewModel: StoreViewModel by createViewModelLazy(
        StoreViewModel::class,
        {
            // Prefer the component's own store owner, fall back to the host's
            val owner = getViewModelStoreOwner()
            owner.viewModelStore
        },
        { StoreViewModelFactory() }
    )

    override fun onCreate() {
        super.onCreate()

        bindListeners()
    }

    private fun bindListeners() {
        binding.idEdit.addTextChangedListener(IdLimitTextWatcher(this))
        binding.submitButton.setOnClickListener {
            val id = binding.idEdit.text.toString()
            // Empty input is ignored without a message; other bad input is reported by searchId.
            if (id.isEmpty()) return@setOnClickListener
            ViewUtils.hideKeyboard(binding.idEdit)

            // 搜索
            searchId(id)
        }
        // 16 dp is converted to pixels before being applied to the field.
        EditTextUtil.applySize(binding.idEdit, ScreenUtil.dp2px(16f))
    }

    /**
     * Hides the purchase panel so that only the status message shows. showAlreadyCustomized
     * differs only in the message it shows.
     */
    private fun showUnavailable() {
        binding.statusView.visibility = View.VISIBLE
        binding.statusText.text = ResourceUtil.getString(R.string.store_id_can_not_sell)
        binding.customizeInfo.root.visibility = View.GONE
    }

    private fun showAlreadyCustomized() {
        binding.statusView.visibility = View.VISIBLE
        binding.statusText.text = ResourceUtil.getString(R.string.store_id_has_been_customize)
        binding.customizeInfo.root.visibility = View.GONE
    }

    private fun showCustomizable(info: GoodIdInfo) {
        binding.statusView.visibility = View.GONE
        binding.statusText.text = ResourceUtil.getString(R.string.store_id_can_customize)
        binding.customizeInfo.root.visibility = View.VISIBLE
        binding.customizeInfo.goodIdText.text = info.goodId.toString()

        // Only a price entry whose discount is 100 fills in the price and duration, with duration
        // converted from milliseconds to months. If no entry matches, those two fields keep
        // whatever they showed before.
        info.prices.firstOrNull { it.discount == 100 }?.let {
            binding.customizeInfo.priceText.text = it.price.toString()
            binding.customizeInfo.durationText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_month_num, monthsFromMillis(it.duration))
        }
        binding.customizeInfo.buyButton.text = ResourceUtil.getString(R.string.store_buy)
        // The listener is replaced on each success, so it always carries the most recently found
        // info.
        binding.customizeInfo.buyButton.setOnClickListener {
            // The routed fragment is cast as nullable; when the router gives null, the tap does
            // nothing.
            val dialog = Router.getFragment("/buy_id") as BottomDialogFragment?
            if (dialog != null) {
                val args = Bundle().apply {
                    putParcelable("extra_good_id_info", info)
                    // Tells the dialog whether the current user already holds a custom ID.
                    putBoolean("extra_has_customized_id_info", ProfileManager.Defaults.getMyUserInfo()?.goodIdInfo != null)
                }
                dialog.arguments = args
                dialog.show(getFragmentManager())
            }
        }
    }

    private fun searchId(id: String) {
        // For example, "0123" is rejected here before parsing, and "12a" fails toLongOrNull below.
        if (id.startsWith("0")) {
            // ID不能以0开头
            ToastUtil.showRes(com.lanlatix.weparty.R.string.store_id_start_with_0_tip)
            return
        }
        if (id.toLongOrNull() == null) {
            ToastUtil.showRes(R.string.store_id_invalid)
            return
        }
        val goodId = id.toLong()
        // Each search registers a new observer on the returned result, tied to the lifecycle
        // owner. The owner must be non-null, or the call throws.
        storeViewModel.getGoodIdInfo(goodId).observe(getLifecycleOwner()!!) {
            when(it) {
                is Resource.Success -> {
                    showCustomizable(it.data)
                }
                is Resource.Failure -> {
                    // Any other error, or any result that is neither Success nor Failure, leaves
                    // the view unchanged.
                    when(it.error) {
                        is GoodAlreadySold -> {
                            showAlreadyCustomized()
                        }
                        is GoodInvalid -> {
                            showUnavailable()
                        }
                    }
                }
            }
        }
    }

    /**
     * Caps the ID field at 8 characters. The before and during callbacks are forwarded to a proxy
     * whose calls do nothing.
     */
    class IdLimitTextWatcher(private val comp: IdCustomizeComp) : TextWatcher {
        /**
         * Every method called on this proxy is routed to NoOpInvocationHandler.
         */
        private val noOpWatcher: TextWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            noOpWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            noOpWatcher.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            // For example, pasting "123456789" shows the toast, trims the text to "12345678" and
            // puts the cursor at position 8. The setText call fires this callback again, but the
            // length is now 8, so it stops.
            if (s.length > 8) {
                ToastUtil.showText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_id_limit, 8))
                comp.binding.idEdit.setText(s.subSequence(0, 8))
                Selection.setSelection(comp.binding.idEdit.text, 8)
            }
        }

        private object NoOpInvocationHandler : InvocationHandler {
            /**
             * TextWatcher methods all return void, so the Unit returned here is discarded.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any {
                // 不做任何操作，不干预原始行为
                return Unit
            }
        }
    }

    companion object
}
