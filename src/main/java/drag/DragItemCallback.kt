package drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import photo.PhotoItem

/**
 * Long-press dragging of a photo wall's photos (the "add a photo" entry stays put): each move is told to the callback,
 * which reorders its list; the end of a drag too.
 */
class DragItemCallback(
    private val callback: Callback,
    private val adapter: MultiTypeAdapter
) : ItemTouchHelper.Callback() {

    interface Callback {
        fun onMoved(fromPosition: Int, toPosition: Int)
        fun onDragCleared()
    }

    private fun isFixed(position: Int): Boolean = (adapter.items.getOrNull(position) as? PhotoItem)?.isAdd != false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (isFixed(viewHolder.bindingAdapterPosition)) return 0
        val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val to = target.bindingAdapterPosition
        if (isFixed(to)) return false
        callback.onMoved(viewHolder.bindingAdapterPosition, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback.onDragCleared()
    }
}
