/*
 * Fills a party-config row with the activity's description, its formatted start time and its
 * duration text, reading all three from the item's configInfo on each bind.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.formatDateTime
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartyConfigItem

/** Draws a party activity's description, start time (seconds) and duration (hours). */
class PartyConfigItemBinder : ItemViewBinder<PartyConfigItem, PartyConfigItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_party_config, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PartyConfigItem) {
        val config = item.configInfo
        holder.desc.text = config.description
        // The start time arrives in seconds and is multiplied by 1000 before formatting, so a
        // value of 60 is passed on as 60000 milliseconds.
        holder.startTime.text = formatDateTime(config.activityStartupTime * 1000)
        // The duration number is substituted into the common_hours string from the app module's
        // resources, not from the party module's R.
        holder.duration.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_hours, config.activityDuration)
    }

    /**
     * The three text views are found once, when the row is created, so each bind only sets text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val desc: TextView = view.findViewById(R.id.tv_party_desc)
        val startTime: TextView = view.findViewById(R.id.tv_party_start_time)
        val duration: TextView = view.findViewById(R.id.tv_party_duration)
    }
}
