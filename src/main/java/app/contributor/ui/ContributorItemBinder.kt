/*
 * Binds one contributor row for a list: avatar, name, flag icon and count, plus a tap on the
 * avatar that opens that user's profile. The row's adapter position decides how the avatar is
 * framed: the first row, the second row and all later rows each look different.
 */
package app.contributor.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.room.model.FlagUserInfo
import app.ui.binding.FlagUserItemBinding
import app.ui.extensions.findBaseActivity
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder

class ContributorItemBinder : ItemViewBinder<FlagUserInfo, BindingViewHolder<FlagUserItemBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<FlagUserItemBinding>, item: FlagUserInfo) {
        // Every branch sets both the frame visibility and the border color because holders are
        // reused; a holder bound at position 0 and reused at 5 would otherwise keep its frame. A
        // position of -1 falls into the else branch.
        when (holder.adapterPosition) {
            0 -> {
                holder.binding.avatarFrameIv.visibility = View.VISIBLE
                // Changes the current rounding params and assigns them back so the hierarchy
                // applies the new border; if none are set, the value stays null and no border is
                // drawn.
                holder.binding.avatarIv.hierarchy.roundingParams = holder.binding.avatarIv.hierarchy.roundingParams?.apply {
                    setBorderColor(ResourceHelper.getColorForResId(com.lanlatix.weparty.R.color.transparent))
                }
            }
            1 -> {
                holder.binding.avatarFrameIv.visibility = View.GONE
                holder.binding.avatarIv.hierarchy.roundingParams = holder.binding.avatarIv.hierarchy.roundingParams?.apply {
                    setBorderColor(Color.parseColor("#e0e3ea"))
                }
            }
            else -> {
                holder.binding.avatarFrameIv.visibility = View.GONE
                holder.binding.avatarIv.hierarchy.roundingParams = holder.binding.avatarIv.hierarchy.roundingParams?.apply {
                    setBorderColor(Color.parseColor("#eec2a8"))
                }
            }
        }
        holder.binding.avatarIv.setImageUrl(item.avatar)
        holder.binding.nameTv.text = item.name
        holder.binding.flagIv.setImageUrl(item.flagImg)
        // The count is passed as a string argument into the commonui_count resource text.
        holder.binding.flagNumTv.text = ResourceHelper.getString(com.lanlatix.weparty.R.string.commonui_count, item.num.toString())

        // Set on each bind so the listener captures the current item's uid; nothing happens when
        // no base activity is found from the view.
        holder.binding.avatarIv.setOnClickListener {
            it.findBaseActivity()?.let { activity ->
                Router.build(activity, "/userProfile")
                    .putExtra("extra_uid", item.uid)
                    .navigate()
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<FlagUserItemBinding> {
        // attachToRoot is false because the list attaches the row itself.
        return BindingViewHolder(FlagUserItemBinding.inflate(inflater, parent, false))
    }
}
