package com.lanlatix.frame.commonui.widget.upload

import app.common.LazyFactory

import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter

/**
 * Title : 上传文件的添加控件布局
 */
class UploadFileAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), UploadActionListener {

    /**
     * Receives add and remove events; with no callback set, those events are ignored.
     */
    var callback: UploadCallback? = null
    private var maxCount = 3

    private val fileAdapter by LazyFactory.create { MultiTypeListAdapter<UploadFileItem>() }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadFileAddView)
        maxCount = typedArray.getInt(R.styleable.UploadFileAddView_maxCount, maxCount)
        typedArray.recycle()
        adapter = fileAdapter
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(SpaceItemDecoration(5f, 16f, 16f))
        fileAdapter.register(UploadFileItem::class.java, UploadFileItemBinder(this))
        // The list starts with only the add placeholder, at position 0.
        setItemsLimited(listOf(UploadFileItem(isAddPlaceholder = true)))
    }

    override fun onFileRemoved(index: Int) {
        // Items without a URL or local path are skipped, so the two lists can differ in length.
        val httpUrls = ArrayList<String>().apply { addAll(getItems().mapNotNull { it.url }) }
        val localPaths = ArrayList<String>().apply { addAll(getItems().mapNotNull { it.localPath }) }
        // The add placeholder occupies the first position, so it is not counted
        callback?.onRemove(httpUrls, localPaths, if (hasAddPlaceholder()) index - 1 else index)
    }

    override fun onAddClicked() {
        callback?.onAdd()
    }

    fun setItemsLimited(files: List<UploadFileItem>) {
        // Remaining slots are maxCount minus the files already held, the add placeholder not
        // counted. Example: maxCount 3 with placeholder plus one file (itemCount 2) leaves 2
        // slots.
        val maxCount = maxCount - (fileAdapter.itemCount - if (hasAddPlaceholder()) 1 else 0)
        if (files.size >= maxCount) {
            // When the new files fill the remaining slots, the add placeholder is removed
            // first, and only the first files that fit are added.
            if (hasAddPlaceholder()) fileAdapter.removeFirst()
            fileAdapter.addAll(files.take(maxCount))
        } else {
            fileAdapter.addAll(files)
        }
    }

    fun getItems(): List<UploadFileItem> {
        // The add placeholder is excluded, so only real files are returned.
        return fileAdapter.submitAsync().mapNotNull { it as? UploadFileItem }.filterNot { it.isAddPlaceholder }
    }

    override fun addItem(file: UploadFileItem) {
        // Checked before removal; a missing placeholder means it must be put back at the front.
        val addItemNotVisible = !hasAddPlaceholder()
        fileAdapter.remove(file)
        if (addItemNotVisible) {
            fileAdapter.addFirst(UploadFileItem(isAddPlaceholder = true))
        }
    }

    fun hasAddPlaceholder(): Boolean {
        // An empty adapter yields null here, which counts as no placeholder.
        return fileAdapter.getItem(0)?.isAddPlaceholder == true
    }
}
