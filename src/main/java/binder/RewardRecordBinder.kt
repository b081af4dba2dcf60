/*
 * Shows one invited user in the big-supporter record list: an avatar, a name, and a state line
 * that reads rewarded or pending depending on the record's rewarded flag. Tapping the avatar
 * passes the record's uid to the InviteDialogListener. The rest of the row has no click handling.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.operation.R
import record.RewardRecordItem

/** A user the big supporter invited: avatar (opens the profile), name, and whether the reward for them was taken. */
class RewardRecordBinder(private val listener: InviteDialogListener) : ItemViewBinder<RewardRecordItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_big_support_record, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RewardRecordItem) {
        val record = item.record
        val avatar = holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar)
        avatar.setImageUrl(record.avatar)
        // The listener is replaced on each bind, so a recycled row opens the profile for the uid
        // it now shows.
        avatar.setOnClickListener { listener.onAvatarClick(record.uid) }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = record.name
        holder.itemView.findViewById<TextView>(R.id.tv_state).setText(
            if (record.rewarded) R.string.operation_big_support_invite_record_rewarded else R.string.operation_big_support_invite_record_pending
        )
    }
}
