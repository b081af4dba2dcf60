/*
 * Pages of the room's game entrance banner: each page inflates item_game_entrance, and the entry's
 * concrete KickOutRoomData type decides where its picture comes from and whether a label is shown.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.room.R
import com.youth.banner.adapter.BannerAdapter
import entrance.ConsumeRecord
import entrance.KickOutRoomData
import entrance.LuckyFruitEntry
import entrance.SlotEntry
import entrance.TransferRecord

/**
 * The room's game entrance banner (GameComp): one page per entry, its picture and, where it has
 * one, a label.
 */
class GameEntranceAdapter(datas: List<KickOutRoomData>) :
    BannerAdapter<KickOutRoomData, GameEntranceAdapter.EntranceHolder>(datas) {

    /**
     * Looks up the picture and label views once, when the holder is created, so binding only has
     * to set them.
     */
    class EntranceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: NetworkImageView = view.findViewById(R.id.iv_entrance)
        val label: TextView = view.findViewById(R.id.tv_entrance)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): EntranceHolder =
        EntranceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game_entrance, parent, false))

    override fun onBindView(holder: EntranceHolder, data: KickOutRoomData, position: Int, size: Int) {
        // Stays null unless the entry's type supplies a text, so a type without one ends with a
        // hidden label.
        var label: String? = null
        when (data) {
            is LuckyFruitEntry -> {
                holder.image.setImageUrl(data.uri)
                label = data.title
            }
            is SlotEntry -> holder.image.setImageUrl(data.uri)
            is ConsumeRecord -> holder.image.setImageUrl(data.title)
            is TransferRecord -> {
                // A TransferRecord uses a bundled rocket icon and formats its level into the
                // label, e.g. level 3 fills room_rocket_entry_level with 3.
                holder.image.setImageResource(R.drawable.room_rocket_entry_ic)
                label = ResourceUtil.getString(R.string.room_rocket_entry_level, data.level)
            }
        }
        holder.label.text = label
        holder.label.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
