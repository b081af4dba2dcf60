/*
 * Binds KickOutRoomData to the invite record header layout. Binding sets nothing, so the header
 * always shows its layout as inflated.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.operation.R
import record.KickOutRoomData

/** The header row above the invite records (user / state). */
class KickOutRoomBinder : ItemViewBinder<KickOutRoomData, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_big_support_record_header, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: KickOutRoomData) {
    }
}
