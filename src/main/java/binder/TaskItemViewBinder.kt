package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.weparty.module.roomtask.data.TaskInfo
import com.lanlatix.weparty.roomtask.R
import com.lanlatix.weparty.roomtask.home.viewmodel.RoomTaskViewModel

/**
 * A task row of the room task screen: the task's name, its progress (when the task shows one) and, once the task is
 * finished and its reward not yet taken, the take button, which asks the screen's view model to take the reward.
 */
class TaskItemViewBinder : ItemViewBinder<TaskInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_room_task, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: TaskInfo) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_task_name).text = item.getTaskName(getLanguageManager().getLocale().language)
        view.findViewById<TextView>(R.id.tv_task_progress).apply {
            visibility = if (item.showTaskProcess()) View.VISIBLE else View.GONE
            text = "${item.taskDimensionProgress}/${item.taskDimensionTarget}"
        }
        view.findViewById<TextView>(R.id.tv_take_reward).apply {
            visibility = if (item.taskStatus == TaskInfo.TASK_STATUS_FINISH_NO_TAKE_REWARD) View.VISIBLE else View.GONE
            setOnClickListener {
                val activity = context as? FragmentActivity ?: return@setOnClickListener
                ViewModelProvider(activity)[RoomTaskViewModel::class.java].takeReward(item.activityId, item.taskId)
            }
        }
    }
}
