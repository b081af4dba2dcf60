/*
 * Turns each backpack entry into a card with the item's image and count, plus use and send buttons
 * that report the shown item to the listener given to the constructor. onCreateViewHolder inflates
 * the card, and its holder wires both buttons once. onBindViewHolder only hands the entry's
 * package info to the holder, which stores it and refreshes the picture and count. The click
 * handlers therefore act on whatever info was bound last.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import item.PackageItem
import listener.PackageActionListener

/**
 * An item's card in the backpack: its picture and count, with use and send.
 */
class PackageItemBinder(private val listener: PackageActionListener) :
    ItemViewBinder<PackageItem, PackageItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_backpack_package, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PackageItem) {
        holder.bind(item.packageInfo)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivImage: NetworkImageView = itemView.findViewById(R.id.iv_image)
        private val tvNum: TextView = itemView.findViewById(R.id.tv_num)
        /**
         * This is null until the first bind, and while it is null, taps on use and send do
         * nothing.
         */
        private var info: UserPackageInfo? = null

        init {
            // The clicks read the bound item, so a recycled card reports the row it shows now.
            itemView.findViewById<View>(R.id.btn_use).setOnClickListener { info?.let(listener::onUseClick) }
            itemView.findViewById<View>(R.id.btn_send).setOnClickListener { info?.let(listener::onPackageSendClick) }
        }

        fun bind(packageInfo: UserPackageInfo) {
            info = packageInfo
            ivImage.setImageUrl(packageInfo.img)
            // The count is shown with an x prefix, so a num of 3 reads as x3.
            tvNum.text = "x${packageInfo.num}"
        }
    }
}
