package com.lanlatix.weparty.profile.userprofile.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.ScreenUtil
import profileitem.PhotoItem

/** One photo of the profile's photo wall strip. */
class PhotoItemBinder : ItemViewBinder<PhotoItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val size = ScreenUtil.dp(80f)
        val view = NetworkImageView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PhotoItem) {
        (holder.itemView as NetworkImageView).setImageUrl(item.url)
    }
}
