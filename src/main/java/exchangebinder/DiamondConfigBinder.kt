/*
 * Shows one DiamondConfigItem of the exchange list. onCreateViewHolder inflates
 * item_diamond_config, and its ViewHolder looks up the three views once. onBindViewHolder then
 * writes the two numbers and wires the button for each item the list binds.
 */
package exchangebinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pay.data.GoldDiamondConfigInfo
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import exchange.DiamondConfigItem

/**
 * One exchange option: the diamonds it takes, the coins it gives, and its exchange button (told to the listener).
 */
class DiamondConfigBinder(private val listener: Listener) : ItemViewBinder<DiamondConfigItem, DiamondConfigBinder.ViewHolder>() {

    interface Listener {
        fun onExchangeClick(diamondConfigInfo: GoldDiamondConfigInfo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_diamond_config, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DiamondConfigItem) {
        holder.diamond.text = item.info.diamondNum.toString()
        holder.coin.text = item.info.goldNum.toString()
        // The listener is set again on every bind, so a recycled row hands over the
        // GoldDiamondConfigInfo it shows now. The listener receives that info, not the wrapping
        // item.
        holder.exchange.setOnClickListener { listener.onExchangeClick(item.info) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val diamond: TextView = view.findViewById(R.id.tv_diamond)
        val coin: TextView = view.findViewById(R.id.tv_coin)
        val exchange: TextView = view.findViewById(R.id.btn_exchange)
    }
}
