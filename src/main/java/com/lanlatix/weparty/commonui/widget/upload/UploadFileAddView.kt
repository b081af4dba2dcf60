/*
 * Shows chosen files in a horizontal list that starts with an add tile while there is room for
 * more. The view is the click listener handed to UploadFileItemBinder and turns taps into
 * UploadFileAddCallback calls. Add taps pass straight through, photo taps become a preview with
 * the uri and path lists, and deletes bring back the add tile if it had been removed.
 */
package com.lanlatix.weparty.commonui.widget.upload

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.lazyNone
import app.ui.decoration.EdgeSpacingDecoration
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter

class UploadFileAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr), UploadFileActionListener {

    var callback: UploadFileAddCallback? = null

    private var maxCount: Int = 3

    private val fileAdapter by lazyNone { MultiTypeListAdapter<UploadFileItem>() }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UploadFileAddView).apply {
            maxCount = getInt(R.styleable.UploadFileAddView_maxCount, maxCount)
        }.recycle()
        adapter = fileAdapter
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(EdgeSpacingDecoration(5f, 16f, 16f))
        fileAdapter.register(UploadFileItem::class.java, UploadFileItemBinder(this))
        // Starts with only the add tile, which is what hasAddItem expects at position 0.
        setItems(listOf(UploadFileItem(addBtn = true)))

    }

    /**
     * Files only, without the add tile; setItems uses this size to work out the remaining room.
     */
    val items: List<UploadFileItem>
        get() = fileAdapter.items.filterIsInstance<UploadFileItem>()
            .filterNot { it.addBtn }

    override fun onPhotoClick(position: Int) {
        val uriList = arrayListOf<String>()
        val pathList = arrayListOf<String>()
        uriList.addAll(items.mapNotNull { it.uri })
        pathList.addAll(items.mapNotNull { it.path })

        // Adapter positions count the add tile at 0, so the first photo at position 1 previews
        // index 0.
        val index = if (hasAddItem()) position - 1 else position
        callback?.onPreview(uriList, pathList, index)
    }

    override fun onAddClick() {
        callback?.onAddClick()
    }

    override fun onDeleteClick(item: UploadFileItem) {
        // Checked before removal: no add tile means the list was full, and freeing a slot puts the
        // tile back at the front.
        val needAddItem = !hasAddItem()
        fileAdapter -= item
        if (needAddItem) fileAdapter.addFirst(UploadFileItem(addBtn = true))
    }

    fun setItems(items: List<UploadFileItem>) {
        // E.g. maxCount 3 with only the add item: capacity 3; three or more items replace the
        // add item, and the first 3 are kept.
        val capacity = maxCount - this.items.size
        if (items.size >= capacity) {
            if (hasAddItem()) fileAdapter.removeFirst()
            fileAdapter.addAll(items.take(capacity))
        } else {
            // Below capacity the add tile stays and the new items follow it.
            fileAdapter.addAll(items)
        }
    }

    private fun hasAddItem(): Boolean {
        val addItem = fileAdapter.getItem(0)
        return addItem is UploadFileItem && addItem.addBtn
    }
}
