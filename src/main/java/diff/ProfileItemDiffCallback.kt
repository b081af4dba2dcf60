package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Diffs the profile page's items (data classes): the same item is an equal one. */
class ProfileItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
