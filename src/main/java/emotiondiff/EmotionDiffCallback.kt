package emotiondiff

import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.emotion.data.EmotionInfo

/** Emotions in a panel page: one row per emotion id. */
class EmotionDiffCallback : DiffUtil.ItemCallback<EmotionInfo>() {
    override fun areItemsTheSame(oldItem: EmotionInfo, newItem: EmotionInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: EmotionInfo, newItem: EmotionInfo): Boolean {
        return oldItem == newItem
    }
}
