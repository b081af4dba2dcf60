/*
 * Helpers for the store screens: map a good-type code to a localized category label, show a clock
 * icon and day count for an item's remaining time, and open the purchase confirmation and purchase
 * success dialogs. The functions share no state. The confirm dialog only runs the caller's
 * callback from its positive button. The success dialog is fetched from the router by path and
 * gets the goods info through its arguments bundle.
 */
package com.lanlatix.weparty.store.util

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.dialog.BuySuccessDialog

/**
 * Any type code outside car, theme, frame and ring gives an empty string rather than an error, so
 * callers can bind the result directly.
 */
fun getGoodTypeName(type: Int): String {
    val typeName = when(type) {
        StoreGoodType.CAR.type -> ResourceUtil.getString(R.string.store_cars)
        StoreGoodType.THEME.type -> ResourceUtil.getString(R.string.store_themes)
        StoreGoodType.FRAME.type -> ResourceUtil.getString(R.string.store_frames)
        StoreGoodType.RING.type -> ResourceUtil.getString(com.lanlatix.weparty.R.string.common_ring)
        else -> ""
    }
    return typeName
}

fun bindRemainingDays(storeType: StoreGoodType, textview: AppCompatTextView, remainingDays: Long) {
    // Zero or negative time clears both text and icon, so a recycled view shows nothing stale.
    if (remainingDays <= 0) {
        textview.text = ""
        textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    } else {
        val resId = if (storeType.type == StoreGoodType.THEME.type) {
            // Only themes force white text; other types keep whatever text color the view already
            // has, so a reused view keeps white if it was previously a theme.
            textview.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
            com.lanlatix.weparty.R.drawable.common_clock_white_30_ic
        } else {
            com.lanlatix.weparty.R.drawable.common_clock_grey_30_ic
        }
        ViewUtils.setCompoundDrawableRes(textview, resId)
        // The day count passed to the string is the value from ceilDays on the raw remaining
        // amount.
        textview.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_days, ceilDays(remainingDays))
    }
}

fun showBuySuccessDialog(goodsInfo: StoreGoodsInfo, fragmentManager: FragmentManager) {
    val args = Bundle().apply {
        // The dialog reads the goods info back from its arguments under this key.
        putParcelable("extra_good_info", goodsInfo)
    }
    // If the router returns null or a fragment of another type, no dialog is shown and nothing is
    // reported.
    val dialog: BuySuccessDialog? = (Router.getFragment("/buy_success") as? BuySuccessDialog)?.apply {
       arguments = args
    }
    dialog?.show(fragmentManager, "BuySuccessDialog")
}

fun showConfirmBuyDialog(goodsInfo: StoreGoodsInfo, fragmentManager: FragmentManager, themeColor: CommonThemeColor = CommonThemeColor.WHITE, confirmClick: () -> Unit) {
    val dialog = CommonDialog.Builder()
        .setThemeColor(themeColor.value)
        .setMessage(ResourceUtil.getString(R.string.store_buy_confirm))
        .setPositiveText(ResourceUtil.getString(R.string.store_buy))
        .setOnPositive { confirmClick() }
        .setCanceledOnTouchOutside(true)
        .build()
    dialog.show(fragmentManager, "ConfirmBuyDialog")
}
