/*
 * Fills a reward row of the finished-task dialog with the reward's description and count text. It
 * looks up both views by id on each bind, because the anonymous holder caches nothing.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishRewardItem
import com.lanlatix.weparty.roomtask.R

/** A reward row of the finished-task dialog: the reward's name and its count (or days). */
class RoomTaskFinishRewardItemBinder : ItemViewBinder<RoomTaskFinishRewardItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_room_task_finish_reward, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RoomTaskFinishRewardItem) {
        holder.itemView.findViewById<TextView>(R.id.tv_reward_name).text = item.rewardDesc
        // rewardCount is shown exactly as given, so any count or days wording is already part of
        // that text.
        holder.itemView.findViewById<TextView>(R.id.tv_reward_count).text = item.rewardCount
    }
}
