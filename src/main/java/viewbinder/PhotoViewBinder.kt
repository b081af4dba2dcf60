package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.profile.ProfileManager
import databinding.ItemLikePhotoBinding
import listitem.PhotoItem

/**
 * A user who liked the photo: avatar and name (as the list gives them); the avatar opens the user, the row previews
 * the user's photo (as far as the profile cache knows the user).
 */
class PhotoViewBinder(private val listener: PhotoActionListener) :
    ItemViewBinder<PhotoItem, BindingViewHolder<ItemLikePhotoBinding>>() {

    interface PhotoActionListener {
        fun onAvatarClick(uid: Long)
        fun onPhotoClick(url: String)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemLikePhotoBinding> =
        BindingViewHolder(ItemLikePhotoBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemLikePhotoBinding>, item: PhotoItem) {
        val uid = item.profile.uid
        val info = ProfileManager.getUserInfo(uid)
        holder.binding.avatar.setImageUrl(item.profile.url)
        holder.binding.name.text = item.profile.name
        holder.binding.avatar.setOnClickListener { listener.onAvatarClick(uid) }
        holder.binding.root.setOnClickListener { listener.onPhotoClick(info?.personalCover.orEmpty()) }
    }
}
