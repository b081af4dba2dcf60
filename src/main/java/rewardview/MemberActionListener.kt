/*
 * Binds a RewardItem to item_operation_reward_detail in a multitype list. Each row is sized to a
 * quarter of screenWidth and shows the item's icon url and desc.
 */
package rewardview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.operation.R
import reward.RewardItem

/** A reward of the big-supporter invite's reward row: its picture and text, a quarter of the screen wide. */
class MemberActionListener(private val screenWidth: Int) : ItemViewBinder<RewardItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_operation_reward_detail, parent, false)
        // The width is set after inflation, when the parent's layout params exist. With a
        // screenWidth of 1080 px, each row is 270 px wide, so four rows fill the width.
        view.layoutParams = view.layoutParams.apply { width = screenWidth / 4 }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RewardItem) {
        // The views are looked up on every bind because the plain holder keeps no references to
        // them.
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_reward).setImageUrl(item.iconUrl)
        holder.itemView.findViewById<TextView>(R.id.tv_reward_name).text = item.desc
    }
}
