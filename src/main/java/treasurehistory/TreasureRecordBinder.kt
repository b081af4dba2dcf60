/*
 * Binds one BrileLioHistoryItem to a treasure record row. The title falls back to the level
 * number, and each guard's name falls back to that guard's uid. A tap on either name goes to the
 * AvatarClickListener with that guard's uid.
 */
package treasurehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import app.brilelio.data.BrileLioHistoryItem
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import databinding.ItemTreasureRecordBinding

/** One guard record of the history page: the treasure's level name and the two guards; a guard's name opens them. */
class TreasureRecordBinder(
    private val listener: AvatarClickListener
) : ItemViewBinder<BrileLioHistoryItem, BindingViewHolder<ItemTreasureRecordBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemTreasureRecordBinding> =
        BindingViewHolder(ItemTreasureRecordBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemTreasureRecordBinding>, item: BrileLioHistoryItem) {
        val binding = holder.binding
        // With no title, the level's number is shown, e.g. level 3 reads "3".
        binding.tvTitle.text = item.title ?: item.level.toString()
        binding.tvUser.text = item.userInfo?.name ?: item.uid.toString()
        binding.tvOtherUser.text = item.targetUserInfo?.name ?: item.otherUid.toString()
        // Set on every bind, so a reused holder reports the uid of the item it shows now.
        binding.tvUser.setOnClickListener { listener.clickAvatar(item.uid) }
        binding.tvOtherUser.setOnClickListener { listener.clickAvatar(item.otherUid) }
    }
}
