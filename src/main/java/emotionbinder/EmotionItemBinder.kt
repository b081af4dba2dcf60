/*
 * Renders one emotion per row of a multitype list. onCreateViewHolder inflates
 * ItemRoomEmotionBinding without attaching it, and onBindViewHolder fills in the icon and name and
 * sets the click.
 */
package emotionbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import databinding.ItemRoomEmotionBinding

/** One emotion of a panel page: its icon and name; a click hands it to the listener. */
class EmotionItemBinder(private val listener: Listener) :
    ItemViewBinder<EmotionInfo, BindingViewHolder<ItemRoomEmotionBinding>>() {

    interface Listener {
        fun onEmotionClick(emotionInfo: EmotionInfo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemRoomEmotionBinding> =
        BindingViewHolder(ItemRoomEmotionBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRoomEmotionBinding>, item: EmotionInfo) {
        holder.binding.ivEmotion.setImageUrl(item.iconUrl)
        holder.binding.tvName.text = item.name
        // A new click listener is set on each bind, so a recycled row reports the item it now
        // shows rather than the one it held before.
        holder.binding.root.setOnClickListener { listener.onEmotionClick(item) }
    }
}
