package dragdrop

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press dragging of a list's rows in every direction while shouldDrag() allows it: the listener hears the start,
 * each move, and the end of a drag (onDragReset when the row was dropped where it was picked up).
 */
class DragAndDropCallback2(
    private val shouldDrag: () -> Boolean,
    private val dragListener: DragListener
) : ItemTouchHelper.Callback() {

    interface DragListener {
        fun onDragStart()
        fun onDragReset()
        fun onDragEnd()
        fun onMoved(fromPosition: Int, toPosition: Int)
    }

    private var moved = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!shouldDrag()) return 0
        val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        moved = true
        dragListener.onMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            moved = false
            dragListener.onDragStart()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (moved) dragListener.onDragEnd() else dragListener.onDragReset()
    }
}
