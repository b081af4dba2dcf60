/*
 * Binds a MemberActionListener item to the wallet record layout, showing its description, score
 * and time. The time uses the same formatRecordTime as the coin spending rows.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import model.MemberActionListener

/**
 * One row of the user's family contribution in the season: what was done, the score it gave, and when.
 */
class MemberActionViewBinder : ItemViewBinder<MemberActionListener, MemberActionViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_wallet_record, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MemberActionListener) {
        holder.title.text = item.desc
        // Shown as a gain, so a score of 20 reads "+20".
        holder.score.text = "+${item.score}"
        // time is passed to formatRecordTime as epoch milliseconds, like the spending rows'
        // recordTs.
        holder.time.text = formatRecordTime(item.time)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val score: TextView = view.findViewById(R.id.tv_amount)
        val time: TextView = view.findViewById(R.id.tv_time)
    }
}
