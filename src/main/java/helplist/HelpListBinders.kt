/*
 * Binds the two row kinds of the help list: a request row showing either the reported room or the
 * reported user, and a day header that prints its day as a UTC date. A tap on a request row goes
 * to the HelpListViewModel kept by the row view's context.
 */
package helplist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import binding.ItemHelpListDayBinding
import binding.ItemHelpListUserBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.userprotect.viewmodel.HelpListViewModel
import helpitem.HelpDayItem
import helpitem.HelpUserItem
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/**
 * A help request's row: the reported room (cover, name) or user (avatar, name). A tap asks the screen's
 * HelpListViewModel for the go/penalize actions of the request.
 */
class HelpListUserItemBinder : ItemViewBinder<HelpUserItem, BindingViewHolder<ItemHelpListUserBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemHelpListUserBinding> =
        BindingViewHolder(ItemHelpListUserBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemHelpListUserBinding>, item: HelpUserItem) {
        val info = item.info
        val binding = holder.binding
        // isReportRoom picks the room's cover and name, or else the reported user's avatar and
        // name. Both lines read the same flag, so the picture and the name always belong to the
        // same target.
        binding.avatar.setImageUrl(if (info.isReportRoom) info.reportedRoomCover else info.reportedUrl)
        binding.name.text = if (info.isReportRoom) info.reportedRoomName else info.reportedName
        binding.root.setOnClickListener {
            // When the view's context is not a ViewModelStoreOwner, the tap does nothing.
            // Otherwise ViewModelProvider returns that owner's instance, made on first use.
            val owner = binding.root.context as? ViewModelStoreOwner ?: return@setOnClickListener
            ViewModelProvider(owner).get(HelpListViewModel::class.java).showPenalizeActionDialog(info)
        }
    }
}

/** The header of one day's requests: the date (UTC, as UserForHelpInfo.day counts days). */
class HelpListDividerItemBinder : ItemViewBinder<HelpDayItem, BindingViewHolder<ItemHelpListDayBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemHelpListDayBinding> =
        BindingViewHolder(ItemHelpListDayBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemHelpListDayBinding>, item: HelpDayItem) {
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // day counts whole days since the epoch, so it is scaled by 86400000 ms per day. Day 2
        // gives 172800000 ms, the start of the third day. The UTC zone keeps that instant from
        // showing as the day before in zones west of UTC.
        holder.binding.day.text = format.format(Date(item.day * 86400000L))
    }
}
