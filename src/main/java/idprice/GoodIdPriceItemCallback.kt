package idprice

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.store.data.GoodIdPrice

/** One row per price (its discountId); a row changes with its price, months, discount or selection. */
class GoodIdPriceItemCallback : DiffUtil.ItemCallback<GoodIdPrice>() {
    override fun areItemsTheSame(oldItem: GoodIdPrice, newItem: GoodIdPrice) = oldItem.discountId == newItem.discountId

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: GoodIdPrice, newItem: GoodIdPrice) = oldItem == newItem
}
