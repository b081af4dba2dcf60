/*
 * Renders report scenes as TextView rows whose selected state follows the item, and reports a tap
 * by passing the item's value to onSelect. The binder itself never changes the selection.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.userprotect.R
import item.TypeItem

/** One report scene row; a click hands its value to [onSelect]. */
class SceneItemBinder(private val onSelect: (Int) -> Unit) : ItemViewBinder<TypeItem, SceneItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_report_scene, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: TypeItem) {
        holder.text.text = item.text
        holder.text.isSelected = item.selected
        // The listener is replaced on every bind, so a recycled row reports the value of the scene
        // it now shows.
        holder.text.setOnClickListener { onSelect(item.value) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
