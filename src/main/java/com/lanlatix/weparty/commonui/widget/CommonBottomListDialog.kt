package com.lanlatix.weparty.commonui.widget

import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewDelegate
import com.lanlatix.weparty.databinding.DialogCommonBottomListBinding
import app.common.lazyNone
import app.ui.switcher.SwitchAdapter

/**
 * Bottom sheet that lists CommonBottomListItem rows. Title, items and the switch callback are
 * stored as fields by newInstance and read only in initViews, so they must be set before the view
 * is created. A dialog the system recreates has none of them and closes.
 */
class CommonBottomListDialog : BottomDialogFragment(R.layout.dialog_common_bottom_list) {

    private val binding by viewBinding(DialogCommonBottomListBinding::bind)
    private val listAdapter: MultiTypeListAdapter<CommonBottomListItem<*>> by lazyNone { MultiTypeListAdapter<CommonBottomListItem<*>>() }

    private var title: CharSequence? = null
    private var list: List<CommonBottomListItem<*>>? = null
    private var onSwitchListener: ((Boolean?, CommonBottomListItem<*>) -> Unit)? = null
    private var binderList: List<ItemViewDelegate<CommonBottomListItem<*>, *>>? = null

    fun getAdapter(): MultiTypeListAdapter<CommonBottomListItem<*>> {
        return listAdapter
    }

    override fun initViews() {
        super.initViews()
        // newInstance always sets the list; a recreated dialog has lost its rows and callback.
        if (list == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.titleText.text = title
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.list.adapter = listAdapter
        // Every delegate is registered for the same item class, CommonBottomListItem. Which one
        // binds a row depends on how MultiTypeListAdapter resolves several delegates for one
        // class, so the registration order here matters.
        listAdapter.register(CommonBottomListItem::class.java, SwitchAdapter(onSwitchListener))
        binderList?.forEach {
            listAdapter.register(CommonBottomListItem::class.java, it)
        }
        // Runs after the delegates are registered, so the first bind can find them. A null list
        // leaves the adapter with no items.
        list?.let { listAdapter.submitList(it) }
    }

    /**
     * Replaces every row. The title and the registered delegates stay as they are.
     */
    fun updateList(list: List<CommonBottomListItem<*>>) {
        listAdapter.submitList(list)
    }

    class Builder<T> {

        private var title: CharSequence? = null
        private var list: List<CommonBottomListItem<T>>? = null
        private var onSwitchListener: ((Boolean?, CommonBottomListItem<T>, CommonBottomListDialog?) -> Unit)? = null

        private var dialog: CommonBottomListDialog? = null

        fun setTitle(title: CharSequence?): Builder<T> {
            this.title = title
            return this
        }

        fun setList(list: List<CommonBottomListItem<T>>): Builder<T> {
            this.list = list
            return this
        }

        fun setOnSwitchListener(listener: ((Boolean?, CommonBottomListItem<T>, CommonBottomListDialog?) -> Unit)?): Builder<T> {
            onSwitchListener = listener
            return this
        }

        fun build(): CommonBottomListDialog {
            // A missing list becomes an empty one, so the dialog opens with no rows instead of
            // failing.
            val finalList = list.orEmpty()
            // The wrapper reads the dialog field when a switch fires, not when build() runs.
            // Because also() fills that field after creation, the listener gets the dialog from
            // the latest build() call, and null if it fires before that.
            return newInstance(title, finalList) { isSel, data ->
                @Suppress("UNCHECKED_CAST")
                onSwitchListener?.invoke(isSel, data as CommonBottomListItem<T>, dialog)
            }.also { dialog = it }
        }
    }

    companion object {

        @JvmStatic
        private fun newInstance(
            title: CharSequence?,
            list: List<CommonBottomListItem<*>>,
            onSwitchListener: (Boolean?, CommonBottomListItem<*>) -> Unit
        ): CommonBottomListDialog {
            // Values go straight into fields rather than fragment arguments. Only this instance
            // sees them, so a recreated dialog closes.
            return CommonBottomListDialog().apply {
                this.title = title
                this.list = list
                this.onSwitchListener = onSwitchListener
            }
        }
    }
}
