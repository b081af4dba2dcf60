/*
 * Shows each MicCharmPKResult as one row of item_mic_charm_pk_result, writing rank, avatar, name
 * and diamonds on every bind.
 */
package itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.MicCharmPKResult

/** A row of the mic charm PK's result: the rank, the user's avatar and name, and the diamonds won. */
class MicCharmPKResultViewBinder : ItemViewBinder<MicCharmPKResult, RecyclerView.ViewHolder>() {

    /**
     * An anonymous ViewHolder is enough because it keeps no view references, and onBindViewHolder
     * looks each view up by id on every bind.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_mic_charm_pk_result, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: MicCharmPKResult) {
        // Rank and diamonds are converted with toString so the number itself is shown. An Int
        // passed straight to setText would be taken as a string resource id.
        holder.itemView.findViewById<TextView>(R.id.tv_rank).text = item.rank.toString()
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar).setImageUrl(item.user.url)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.user.name
        holder.itemView.findViewById<TextView>(R.id.tv_diamonds).text = item.diamonds.toString()
    }
}
