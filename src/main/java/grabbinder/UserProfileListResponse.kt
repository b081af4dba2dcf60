/*
 * Renders one grab record of the red packet result list from item_red_packet_grab_record. The
 * grabber's avatar, nickname and coin text come straight from the RedPacketGrabRecord that
 * GrabRecordItem wraps, with no formatting or checks in between.
 */
package grabbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import grabitem.GrabRecordItem

/** The red packet grab result's row binder (RedPacketGrabResultActivity names it so): the grabber and the coins taken. */
class UserProfileListResponse : ItemViewBinder<GrabRecordItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_red_packet_grab_record, parent, false)) {}

    /**
     * The views are looked up by id on every bind instead of being kept in the holder, so each
     * bind does three lookups.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GrabRecordItem) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar).setImageUrl(item.record.grabUserUrl)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.record.grabUserNick
        // grabCoin is shown exactly as the record holds it; no number formatting or unit is added
        // here.
        holder.itemView.findViewById<TextView>(R.id.tv_coin).text = item.record.grabCoin
    }
}
