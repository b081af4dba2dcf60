/*
 * Shows the title row of a play center section in a multitype list: onCreateViewHolder inflates
 * the header layout into a holder, and onBindViewHolder writes the item's title into that holder
 * each time it is bound.
 */
package playcenterview

import android.view.LayoutInflater
import android.view.ViewGroup
import app.room.entrance.RoomPlayCenterTitle
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.room.databinding.ItemPlayCenterHeaderBinding

/** The title row that opens each play center section (full width). */
class PlayCenterDividerDelegate :
    ItemViewBinder<RoomPlayCenterTitle, BindingViewHolder<ItemPlayCenterHeaderBinding>>() {

    /**
     * attachToParent is false because the list attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemPlayCenterHeaderBinding> =
        BindingViewHolder(ItemPlayCenterHeaderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemPlayCenterHeaderBinding>, item: RoomPlayCenterTitle) {
        holder.binding.tvTitle.text = item.title
    }
}
