/*
 * Shows the user's owned custom ID as a card. On create it subscribes to the user good-ID stream
 * and then starts the request. A success carrying an ID triggers a second lookup of that ID's
 * store details, and both results fill the card. A missing ID or a failed lookup hides the card.
 * The renew button opens the routed "/buy_id" bottom dialog, passing the store details.
 */
package com.lanlatix.weparty.store.id.comp

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.monthsFromMillis
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.UserGoodIdInfo
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import resource.Resource
import storebinding.MyGoodIdBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyGoodIdComp(lifecycleOwner: LifecycleOwner, val binding: MyGoodIdBinding) : ViewComponent(lifecycleOwner) {
    // Uses the component's ViewModelStoreOwner, falling back to the host activity
    private val storeViewModel: StoreViewModel by createViewModelLazy(
        StoreViewModel::class,
        { (viewModelStoreOwner ?: activity!!).viewModelStore },
        { StoreViewModelFactory() }
    )

    override fun onCreate() {
        super.onCreate()
        observeViewModel()
        requestGoodIdInfo()
    }

    private fun observeViewModel() {
        storeViewModel.getUserGoodIdInfoLiveData().observe(lifecycleOwner!!) { resource ->
            if (resource is Resource.Success) {
                // The first data is the resource payload (an ApiResponse), and its data is the
                // response body. A missing body or a missing goodIdInfo both hide the card.
                val userGoodIdInfo = resource.data.data?.goodIdInfo
                if (userGoodIdInfo == null) {
                    binding.root.isVisible = false
                } else {
                    // Each success carrying an ID starts a new lookup, and the second stream
                    // decides the final visibility.
                    storeViewModel.getGoodIdInfo(userGoodIdInfo.goodId).observe(lifecycleOwner!!) { goodIdInfoResource ->
                        if (goodIdInfoResource is Resource.Success) {
                            showGoodIdInfo(userGoodIdInfo, goodIdInfoResource.data)
                        } else {
                            binding.root.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun requestGoodIdInfo() {
        storeViewModel.getMyGoodIdInfo()
    }

    private fun showGoodIdInfo(userGoodIdInfo: UserGoodIdInfo, goodIdInfo: GoodIdInfo) {
        binding.root.isVisible = true
        binding.goodId.tvGoodId.text = userGoodIdInfo.goodId.toString()
        // Expire is read as epoch milliseconds and formatted in the device's default time zone.
        // The English locale keeps the digits and separators fixed across device languages.
        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)
        val expireTime = sdf.format(Date(userGoodIdInfo.expire))
        binding.goodId.tvExpire.isVisible = true
        binding.goodId.tvExpire.text = ResourceUtil.getString(R.string.store_id_expire, expireTime)
        binding.goodId.btnRenew.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_renew)
        binding.goodId.btnRenew.setOnClickListener {
            // If the route yields null, the click does nothing. If it yields a fragment of another
            // type, the cast throws.
            val page = Router.getFragment("/buy_id") as BottomDialogFragment?
            if (page != null) {
                val bundle = Bundle()
                bundle.putParcelable("extra_good_id_info", goodIdInfo)
                bundle.putBoolean("extra_has_customized_id_info", true)
                page.arguments = bundle
                page.show(fragmentManager)
            }
        }
        // Show the price entry whose discount is 100
        val discountPrice = goodIdInfo.prices.find { it.discount == 100 }
        // When no price has discount 100, the price and month labels keep whatever text they
        // already had.
        if (discountPrice != null) {
            binding.goodId.tvPrice.text = discountPrice.price.toString()
            // The duration is in milliseconds and is turned into a month count for the label.
            val originMonth = monthsFromMillis(discountPrice.duration)
            binding.goodId.tvOriginPrice.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_month_num, originMonth)
        }
    }
}
