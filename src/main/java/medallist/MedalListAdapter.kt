package medallist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewDelegate
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter

/**
 * The medal wall's list: an optional header view as its first row (view type 0: its binder is registered first),
 * then the items, each shown by the binder registered for its class. Setting the items refreshes the rows.
 */
class MedalListAdapter(context: Context) : MultiTypeAdapter() {

    /** A binder with the item class it shows. */
    class Entry<T>(val clazz: Class<T>, val binder: ItemViewDelegate<T, *>)

    private class Header(val view: View)

    private class HeaderBinder : ItemViewDelegate<Header, RecyclerView.ViewHolder>() {
        private var header: View? = null

        fun set(view: View) {
            header = view
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
            val view = header!!
            (view.parent as? ViewGroup)?.removeView(view)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Header) {}
    }

    private val headerBinder = HeaderBinder()
    private var header: Header? = null
    private var rows: List<Any> = emptyList()

    init {
        register(Header::class.java, headerBinder)
    }

    fun <T> register(entry: Entry<T>) = register(entry.clazz, entry.binder)

    fun addHeaderView(view: View) {
        headerBinder.set(view)
        header = Header(view)
        setItems(rows)
    }

    override fun setItems(value: List<Any>) {
        rows = value
        super.setItems(listOfNotNull(header) + value)
        notifyDataSetChanged()
    }
}
