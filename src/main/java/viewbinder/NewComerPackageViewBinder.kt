/*
 * Inflates item_new_comer_package into an anonymous view holder. On each bind it finds the
 * iv_goods image and loads the package's url into it.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.operation.newcomerpackage.data.NewComerPackageInfo

/** A goods card of the newcomer package: the goods' picture. */
class NewComerPackageViewBinder : ItemViewBinder<NewComerPackageInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_new_comer_package, parent, false)) {}

    /**
     * The image view is looked up again at every bind, as the holder keeps no reference to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: NewComerPackageInfo) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_goods).setImageUrl(item.url)
    }
}
