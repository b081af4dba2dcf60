/*
 * Fills a day of the sign-in reward grid with the reward's image and description. It marks the
 * whole cell through view states: selected when the day is today, and activated when its status
 * equals the status value of SIGNED_IN.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.signinreward.data.SignInStatus

/** A day of the sign-in reward grid: the reward's image and text, marked when it is today or already signed. */
class SignRewardItemBinder : ItemViewBinder<DailySignInRewardsInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_sign_in_reward, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DailySignInRewardsInfo) {
        holder.itemView.findViewById<NetworkImageView>(R.id.iv_reward).setImageUrl(item.url)
        holder.itemView.findViewById<TextView>(R.id.tv_reward_desc).text = item.rewardDesc
        // Both states are set on every bind, so a recycled cell drops the marks of the day it
        // showed before.
        holder.itemView.isSelected = item.today
        // The status is compared as a raw value with SignInStatus.SIGNED_IN.status. Any other
        // value, including an unknown one, leaves the cell not activated.
        holder.itemView.isActivated = item.status == SignInStatus.SIGNED_IN.status
    }
}
