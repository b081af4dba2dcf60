/*
 * Binds the rocket reward list's four row kinds through ItemViewBinder: the user's rewards, the
 * line shown when there are none, a title text, and a rewarded user. The reward and empty-line
 * widths come from the listWidth given at construction, so that width must be known before these
 * binders are built. All rows share one plain Holder, so views are looked up again on every bind.
 * Only the user row calls out, passing the tapped uid to RocketRewardDialogCallback.
 */
package rocketbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.game.rocket.viewmodel.EmptyRewardItem
import com.lanlatix.weparty.game.rocket.viewmodel.RewardDetailItem
import com.lanlatix.weparty.game.rocket.viewmodel.RewardHeaderItem
import com.lanlatix.weparty.game.rocket.viewmodel.RocketUserItem
import rocketcallback.RocketRewardDialogCallback

/** The rocket reward dialog's row binders. */
private class Holder(view: View) : RecyclerView.ViewHolder(view)

/** One of the user's own rewards: four share the list's width. */
class ConsumeRecord(private val listWidth: Int) : ItemViewBinder<RewardDetailItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated against parent without attaching, so layoutParams is already set and can be
        // narrowed on the next line.
        val view = inflater.inflate(R.layout.item_operation_reward_detail, parent, false)
        // Integer division: a 1080 px list gives 270 px per reward, and a 1082 px list also gives
        // 270, leaving 2 px over. Assigning layoutParams back, rather than only changing width,
        // makes the view request a new layout.
        view.layoutParams = view.layoutParams.apply { width = listWidth / 4 }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RewardDetailItem) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_reward).setImageUrl(item.reward.rewardResourceUrl)
        holder.itemView.findViewById<TextView>(R.id.tv_reward_name).text = item.reward.getRewardName()
        holder.itemView.findViewById<TextView>(R.id.tv_reward_count).text = item.reward.getCountDesc()
    }
}

/** The user's own rewards are none: a line as wide as the list says so. */
class RocketRewardHeaderBinder(private val listWidth: Int) : ItemViewBinder<EmptyRewardItem, RecyclerView.ViewHolder>() {
    /**
     * The text is set once, at creation, so every EmptyRewardItem row reads the same and
     * onBindViewHolder has nothing to do.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_rocket_reward_text, parent, false)
        view.layoutParams = view.layoutParams.apply { width = listWidth }
        (view as TextView).setText(R.string.game_rocket_reward_none)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: EmptyRewardItem) {}
}

/** The title over a group of rewarded users. */
class RocketRewardEmptyBinder : ItemViewBinder<RewardHeaderItem, RecyclerView.ViewHolder>() {
    /**
     * Uses the same layout as the empty line, but keeps the layout's own width, and its text comes
     * from each item.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(inflater.inflate(R.layout.item_rocket_reward_text, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RewardHeaderItem) {
        (holder.itemView as TextView).text = item.title
    }
}

/** A rewarded user: rank, avatar, name and coins sent; a tap opens the user. */
class RocketRewardUserBinder(private val callback: RocketRewardDialogCallback) :
    ItemViewBinder<RocketUserItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(inflater.inflate(R.layout.item_rocket_reward_user, parent, false))

    /**
     * The click listener is replaced on each bind, so a recycled row reports the uid of the user
     * it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RocketUserItem) {
        val user = item.user
        holder.itemView.findViewById<TextView>(R.id.tv_rank).text = user.rank.toString()
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_avatar).setImageUrl(user.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = user.name
        holder.itemView.findViewById<TextView>(R.id.tv_coins).text = user.coins.toString()
        holder.itemView.setOnClickListener { callback.clickUser(user.uid) }
    }
}
