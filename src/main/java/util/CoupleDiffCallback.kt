package util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** The couple page's rows: a row is the same row when it is of the same kind; it is unchanged when it is equal. */
class CoupleDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem.javaClass == newItem.javaClass

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
