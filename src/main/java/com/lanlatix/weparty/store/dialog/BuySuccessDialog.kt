/*
 * Shows a purchase-success dialog for a store item taken from the fragment arguments, letting the
 * user close it or apply the item at once. The use button sends a USE request through the
 * activity-scoped store view model, shows the result, and dismisses only on success. A hint line
 * is chosen by goods type, and the window size and background are reset each time the dialog
 * starts.
 */
package com.lanlatix.weparty.store.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import com.lanlatix.weparty.store.databinding.DialogBuySuccessBinding
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import resource.Resource
import app.ui.toast.showResult

class BuySuccessDialog : BaseDialogFragment(R.layout.dialog_buy_success) {

    private val binding by viewBinding(DialogBuySuccessBinding::bind)
    /**
     * Scoped to the host activity, so the use request goes through the view model instance the
     * activity holds.
     */
    private val storeViewModel by activityViewModels<StoreViewModel> { StoreViewModelFactory() }

    var goodsInfo: StoreGoodsInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the "extra_good_info" argument is absent; then the use button does
        // nothing and the hint is empty.
        goodsInfo = arguments?.getParcelable("extra_good_info")
    }

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnUse.setOnClickListener {
            goodsInfo?.let {
                // Each tap starts a new observation tied to the view lifecycle; a non-success
                // result is shown while the dialog stays open.
                storeViewModel.useGood(it.id,UserGoodOpType.USE,it.goodsType).observe(viewLifecycleOwner) { state ->
                    showResult(state)
                    if (state is Resource.Success) {
                        dismiss()
                    }
                }
            }
        }
        val goodsType = goodsInfo?.goodsType
        // CAR and FRAME share the profile hint, THEME gets the room hint, and any other type or a
        // null goodsInfo gives an empty hint.
        val useHint = when {
            goodsType == StoreGoodType.CAR.type || goodsType == StoreGoodType.FRAME.type -> {
                ResourceUtil.getString(R.string.store_profile_use)
            }
            goodsType == StoreGoodType.THEME.type -> {
                ResourceUtil.getString(R.string.store_room_use)
            }
            else -> {
                ""
            }
        }
        binding.tvUseHint.text = useHint
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        dialog?.window?.apply {
            // Fixed 303dp width with wrapped height; the transparent drawable replaces the default
            // window background.
            setLayout(ScreenUtil.dpToPx(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
