/*
 * Inflates item_gift_record_header for a GiftRecordHeader. The bind step sets nothing, so the
 * header shows only what its layout holds.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.roomtask.R
import com.lanlatix.weparty.roomtask.help.GiftRecordHeader

/** The header row above the gift records. */
class GiftRecordHeaderBinder : ItemViewBinder<GiftRecordHeader, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_gift_record_header, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GiftRecordHeader) {}
}
