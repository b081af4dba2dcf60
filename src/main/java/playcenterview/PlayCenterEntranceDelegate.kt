/*
 * Shows one play center entrance as a cell of a multitype list and reports its clicks.
 * onCreateViewHolder inflates the cell; onBindViewHolder picks an icon and a name from the item's
 * type, sets both on the cell, and sets a click handler that hands the bound item to the listener
 * given at construction.
 */
package playcenterview

import android.view.LayoutInflater
import android.view.ViewGroup
import app.room.entrance.RoomPlayCenterEntrance
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.ItemPlayCenterEntranceBinding
import playcenterlistener.EntranceClickListener

/** A play center entrance cell: the entrance's icon and name; a click goes to [listener]. */
class PlayCenterEntranceDelegate(private val listener: EntranceClickListener) :
    ItemViewBinder<RoomPlayCenterEntrance, BindingViewHolder<ItemPlayCenterEntranceBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemPlayCenterEntranceBinding> =
        BindingViewHolder(ItemPlayCenterEntranceBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemPlayCenterEntranceBinding>, item: RoomPlayCenterEntrance) {
        // Each listed type maps to its own drawable and string pair, and any type not listed falls
        // to the help list icon and name; for example MIC_PK gives room_play_center_mic_pk_ic with
        // room_play_center_mic_pk.
        val (icon, name) = when (item.type) {
            RoomPlayCenterType.STORE -> R.drawable.room_play_center_store_ic to R.string.room_play_center_store
            RoomPlayCenterType.LOVE_STORE -> R.drawable.room_play_center_love_store_ic to R.string.room_play_center_love_store
            RoomPlayCenterType.BACKPACK -> R.drawable.room_play_center_backpack_ic to R.string.room_play_center_backpack
            RoomPlayCenterType.RED_PACKET -> R.drawable.room_play_center_red_packet_ic to R.string.room_play_center_red_packet
            RoomPlayCenterType.ROULETTE -> R.drawable.room_play_center_roulette_ic to R.string.room_play_center_roulette
            RoomPlayCenterType.CHAT_MATCH -> R.drawable.room_play_center_chat_match_ic to R.string.room_play_center_chat_match
            RoomPlayCenterType.PK -> R.drawable.room_play_center_pk_ic to R.string.room_play_center_pk
            RoomPlayCenterType.MIC_PK -> R.drawable.room_play_center_mic_pk_ic to R.string.room_play_center_mic_pk
            RoomPlayCenterType.SUPER_GIFT -> R.drawable.room_play_center_super_gift_ic to R.string.room_play_center_super_gift
            RoomPlayCenterType.GUARD_TREASURE -> R.drawable.room_play_center_guard_treasure_ic to R.string.room_play_center_guard_treasure
            RoomPlayCenterType.MUSIC -> R.drawable.room_play_center_music_ic to R.string.room_play_center_music
            RoomPlayCenterType.GLOBAL_ROOM_BROADCAST -> R.drawable.room_play_center_global_broadcast_ic to R.string.room_play_center_global_broadcast
            else -> R.drawable.room_play_center_help_list_ic to R.string.room_play_center_help_list
        }
        // Both views are set on every bind because a recycled holder still shows the icon and name
        // of the entrance it held before; name is a string resource id, so setText resolves it to
        // text.
        holder.binding.ivIcon.setImageResource(icon)
        holder.binding.tvName.setText(name)
        // The handler is replaced on each bind so that a click reports the item bound now, not the
        // one the holder first showed; repeated quick taps are debounced by the frame's helper.
        holder.binding.root.setDebouncedClickListener { listener.onEntranceClick(item) }
    }
}
