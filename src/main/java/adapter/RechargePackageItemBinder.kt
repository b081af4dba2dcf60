/*
 * Binds one first-recharge package reward into item_recharge_package: the holder is a bare
 * ViewHolder, and each bind finds the icon, title and text views and fills them from the
 * RechargePackageConfig.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig
import com.lanlatix.weparty.operation.R

/** A reward of the first-recharge package: its icon in the app's language, its title and its text. */
class RechargePackageItemBinder : ItemViewBinder<RechargePackageConfig, RecyclerView.ViewHolder>() {

    /**
     * An anonymous holder that keeps no view references, so the view lookups happen again on every
     * bind.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_recharge_package, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RechargePackageConfig) {
        // The icon is chosen by the language current at bind time, so a language change shows only
        // when the row is bound again.
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_icon)
            .setImageUrl(item.getIcon(getLanguageManager().getCurrentLanguage()))
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = item.desc
    }
}
