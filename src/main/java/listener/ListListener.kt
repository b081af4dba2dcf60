package listener

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.follow.model.FansItemData
import app.follow.model.FollowItemData
import app.follow.model.RelationItemBase
import app.follow.model.isSameFansItem
import app.follow.model.isSameFollowItem

/**
 * Diffs the rows of the fans and follow lists: a user row is the same row when it holds the same user (the looser
 * isSame* check), other rows when they are equal. With [compareContents] a same row is redrawn when anything in it
 * changed (equals); without, a same row is never redrawn.
 */
class ListListener(private val compareContents: Boolean) : DiffUtil.ItemCallback<RelationItemBase>() {

    override fun areItemsTheSame(oldItem: RelationItemBase, newItem: RelationItemBase): Boolean = when {
        oldItem is FansItemData && newItem is FansItemData -> oldItem.isSameFansItem(newItem)
        oldItem is FollowItemData && newItem is FollowItemData -> oldItem.isSameFollowItem(newItem)
        else -> oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: RelationItemBase, newItem: RelationItemBase): Boolean =
        !compareContents || oldItem == newItem
}
