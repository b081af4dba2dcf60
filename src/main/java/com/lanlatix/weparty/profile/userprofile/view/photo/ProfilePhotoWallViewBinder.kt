/*
 * Shows a profile's photo wall as a horizontal strip inside an outer list item. onBindViewHolder
 * passes the ProfilePhotoWall to updatePhotos. That method wraps each picture in a PhotoItem that
 * carries the wall's editable flag, or submits one photo-wall EmptyItem when there are no
 * pictures. The strip's adapter, layout and spacing are built once, when the holder is created.
 */
package com.lanlatix.weparty.profile.userprofile.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemBinder
import com.lanlatix.weparty.profile.userprofile.data.ProfileEmptyType
import com.lanlatix.weparty.profile.userprofile.view.ProfileEmptyViewBinder as EmptyBinder
import databinding.ProfileHeaderBinding
import profileitem.EmptyItem
import profileitem.PhotoItem
import profileitem.PhotoWallItem as ProfilePhotoWall
import diff.ProfileItemDiffCallback as ProfileItemDiff
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration

class ProfilePhotoWallViewBinder : ItemBinder<ProfilePhotoWall, ProfilePhotoWallViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ProfileHeaderBinding) : BindingViewHolder<ProfileHeaderBinding>(binding) {

        /**
         * Owned by this holder and reused across rebinds. The lazy value is first created inside
         * setupRecyclerView during init.
         */
        private val photoListAdapter by lazy {
            MultiTypeListAdapter<Any>(ProfileItemDiff())
        }

        init {
            setupRecyclerView()
        }

        fun updatePhotos(photoWall: ProfilePhotoWall) {
            val list = mutableListOf<Any>()
            // Null and empty are treated alike, and both produce the single placeholder.
            if (photoWall.pictures.isNullOrEmpty()) {
                list.add(EmptyItem(ProfileEmptyType.PhotoWall))
            } else {
                // Every PhotoItem gets the same editable value, taken from the wall rather than
                // from each picture.
                list.addAll(photoWall.pictures.map { PhotoItem(it, photoWall.editable) })
            }
            photoListAdapter.submitList(list)
        }

        private fun setupRecyclerView() {
            photoListAdapter.register(PhotoItem::class.java, PhotoItemBinder())
            photoListAdapter.register(EmptyItem::class.java, EmptyBinder())
            // Configured only here, at construction, so the decoration does not stack up on
            // repeated binds.
            binding.recyclerView.apply {
                // The enclosing list keeps the vertical scroll, and this strip scrolls sideways on
                // its own.
                isNestedScrollingEnabled = false
                adapter = photoListAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(
                    SpaceItemDecoration(
                        5f,
                        0f,
                        0f
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ProfileHeaderBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: ProfilePhotoWall) {
        viewHolder.updatePhotos(item)
    }
}
