/*
 * Two binders draw rewards into the same guard treasure reward layout.
 * GuardTreasureRewardItemViewBinder inflates it and fills the picture and value from an item's
 * data through bindReward. FirstRewardItemViewBinder registers the FirstRewardItem type but hands
 * both holder creation and binding to a private GuardTreasureRewardItemViewBinder.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.brilelio.data.BrileLioRewardData
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem
import com.lanlatix.weparty.brilelio.data.FirstRewardItem
import databinding.ItemGuardTreasureRewardBinding

/** A reward of the treasure preview's grid: its picture and its value (name or count). */
open class GuardTreasureRewardItemViewBinder :
    ItemViewBinder<BrileLioRewardItem, BindingViewHolder<ItemGuardTreasureRewardBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemGuardTreasureRewardBinding> =
        BindingViewHolder(ItemGuardTreasureRewardBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemGuardTreasureRewardBinding>, item: BrileLioRewardItem) {
        bindReward(holder.binding, item.data)
    }

    /**
     * Fills the picture from rewardResourceUrl and the value text from getValue(). The class is
     * open and this method protected, so only subclasses can call it.
     */
    protected fun bindReward(binding: ItemGuardTreasureRewardBinding, data: BrileLioRewardData) {
        binding.ivReward.setImageUrl(data.rewardResourceUrl)
        binding.tvValue.text = data.getValue()
    }
}

/** The preview's first reward (the grid gives it both rows). */
class FirstRewardItemViewBinder : ItemViewBinder<FirstRewardItem, BindingViewHolder<ItemGuardTreasureRewardBinding>>() {
    private val rewardBinder = GuardTreasureRewardItemViewBinder()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemGuardTreasureRewardBinding> =
        rewardBinder.onCreateViewHolder(inflater, parent)

    /**
     * Passing a FirstRewardItem where a BrileLioRewardItem is taken means FirstRewardItem is a
     * BrileLioRewardItem, so the first reward is drawn exactly like the others.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ItemGuardTreasureRewardBinding>, item: FirstRewardItem) =
        rewardBinder.onBindViewHolder(holder, item)
}
