/*
 * Shows each subscriber of a party activity as an avatar, loaded from the user's URL, next to the
 * user's name. The holder finds both views once, at creation, and each bind copies the userInfo
 * fields into them. There are no click handlers.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartySubscriberItem

/** Draws a user who subscribed to a party activity: avatar and name. */
class PartySubscriberItemBinder : ItemViewBinder<PartySubscriberItem, PartySubscriberItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_party_subscriber, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PartySubscriberItem) {
        // The avatar is loaded again on every bind, replacing whatever a recycled row showed
        // before.
        holder.avatar.setImageUrl(item.userInfo.url)
        holder.name.text = item.userInfo.name
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: NetworkImageView = view.findViewById(R.id.iv_subscriber_avatar)
        val name: TextView = view.findViewById(R.id.tv_subscriber_name)
    }
}
