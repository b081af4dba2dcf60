/*
 * Turns each RoomActivityToolEntrance into an ItemPlayCenterActivityToolBinding cell of the play
 * center list: it loads the icon from its url, shows the name and forwards clicks to the
 * PlayCenterListener given at construction.
 */
package playcenterview

import android.view.LayoutInflater
import android.view.ViewGroup
import app.room.entrance.RoomActivityToolEntrance
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.room.databinding.ItemPlayCenterActivityToolBinding
import playcenterlistener.PlayCenterListener

/** A play center activity tool cell: the tool's icon url and name; a click goes to [listener]. */
class ActivityToolDelegate(private val listener: PlayCenterListener) :
    ItemViewBinder<RoomActivityToolEntrance, BindingViewHolder<ItemPlayCenterActivityToolBinding>>() {

    /**
     * attachToParent is false because the RecyclerView attaches the cell itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemPlayCenterActivityToolBinding> =
        BindingViewHolder(ItemPlayCenterActivityToolBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemPlayCenterActivityToolBinding>, item: RoomActivityToolEntrance) {
        holder.binding.ivIcon.setImageUrl(item.icon)
        holder.binding.tvName.text = item.name
        // Debounced, so a quick double tap reports only one click; set again on each bind so a
        // recycled cell reports the entry it shows now.
        holder.binding.root.setDebouncedClickListener { listener.onEntranceClick(item) }
    }
}
