/*
 * Renders the footer row of the red packet grab list. The inflated layout's root is itself the
 * TextView, and it gets one of two strings chosen by GrabFooterItem.isAllGrabbed. The item's
 * sender is not shown in this row.
 */
package grabbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import grabitem.GrabFooterItem

/** The red packet grab result's last row: whether every share is taken. */
class GrabFooterBinder : ItemViewBinder<GrabFooterItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_red_packet_grab_footer, parent, false)) {}

    /**
     * The cast needs item_red_packet_grab_footer's root view to be a TextView; any other root
     * throws ClassCastException here on each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GrabFooterItem) {
        (holder.itemView as TextView).setText(
            if (item.isAllGrabbed) R.string.game_red_packet_all_grabbed else R.string.game_red_packet_still_open
        )
    }
}
