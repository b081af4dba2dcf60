package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.data.ProductInfo
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import model.CoinItem

/**
 * A coin product of the wallet: its coins and its price; a click asks the listener to buy it.
 */
class RechargeListener(private val listener: RechargeClickListener) : ItemViewBinder<CoinItem, RechargeListener.ViewHolder>() {

    interface RechargeClickListener {
        fun onRechargeClick(productInfo: ProductInfo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_recharge_coin, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CoinItem) {
        val product = item.product
        holder.coinText.text = product.coin.toString()
        // The store's price: the amount in cents with the currency code (none until the store has answered).
        holder.priceText.text = product.priceCurrencyCode?.let { "%s %.2f".format(it, product.priceAmountCents / 100.0) } ?: ""
        holder.itemView.setOnClickListener { listener.onRechargeClick(product) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coinText: TextView = view.findViewById(R.id.coin_text)
        val priceText: TextView = view.findViewById(R.id.price_text)
    }
}
