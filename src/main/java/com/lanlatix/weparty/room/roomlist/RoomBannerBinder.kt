package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R

/** A configured banner row of a room list (the config carries only its id and row). */
class RoomBannerBinder : ItemViewBinder<RoomBannerItem, RoomBannerBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_room_list_banner, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: RoomBannerItem) {
        holder.itemView.tag = item.banner.id
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
