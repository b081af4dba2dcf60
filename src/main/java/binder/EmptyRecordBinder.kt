/*
 * Binds the placeholder of an empty invite record list. The anonymous holder keeps no view fields,
 * and only the invite button's tap is wired.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.operation.R
import record.EmptyRecordItem

/** The invite record list while nobody was invited: a hint and the invite button. */
class EmptyRecordBinder(private val listener: InviteDialogListener) : ItemViewBinder<EmptyRecordItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_big_support_record_empty, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: EmptyRecordItem) {
        // The button is looked up on every bind because the holder stores no reference to it.
        holder.itemView.findViewById<android.view.View>(R.id.tv_invite).setOnClickListener { listener.onInviteClick() }
    }
}
