/*
 * Draws a store good's card and routes its preview, send and buy buttons to the
 * StoreGoodActionListener passed in. The holder finds its views once and keeps the good it last
 * bound. Each bind replaces that good and fills the picture, name, coin price and remaining-time
 * text.
 */
package storeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.util.bindRemainingDays
import storeaction.StoreGoodActionListener
import storeitem.StoreGoodItem

/**
 * A good's card in a store list: its picture, name, price and valid days, with preview, send and buy.
 */
class StoreGoodBinder(private val listener: StoreGoodActionListener) :
    ItemViewBinder<StoreGoodItem, StoreGoodBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_store_good, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StoreGoodItem) {
        holder.bind(item.goodsInfo)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPreview: NetworkImageView = itemView.findViewById(R.id.iv_preview)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvRemainTime: AppCompatTextView = itemView.findViewById(R.id.tv_remain_time)
        /**
         * The good is null until the first bind, so a button pressed before then reports nothing.
         */
        private var goods: StoreGoodsInfo? = null

        init {
            // The clicks read the bound good, so a recycled card reports the row it shows now.
            itemView.findViewById<View>(R.id.btn_preview).setOnClickListener { goods?.let(listener::onPreviewClick) }
            itemView.findViewById<View>(R.id.btn_send).setOnClickListener { goods?.let(listener::onSendClick) }
            itemView.findViewById<View>(R.id.btn_buy).setOnClickListener { goods?.let(listener::onBuyClick) }
        }

        fun bind(info: StoreGoodsInfo) {
            goods = info
            ivPreview.setImageUrl(info.previewUrl)
            tvName.text = info.name
            // The coin price is shown as the plain number, with no formatting.
            tvPrice.text = info.goldCoins.toString()
            // validPeriod is in seconds, as the store's review dialogs read it.
            val type = StoreGoodType.findByType(info.goodsType) ?: StoreGoodType.OTHER_GOODS
            // Converts the period from seconds to milliseconds. For example, 86,400 s becomes
            // 86,400,000 ms (one day). The Long literal makes the product a Long.
            bindRemainingDays(type, tvRemainTime, info.validPeriod * 1000L)
        }
    }
}
