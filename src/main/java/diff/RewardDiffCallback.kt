package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo

/** Diffs the days of the sign-in reward list: a day is its reward (url and text); its contents are all its values. */
class RewardDiffCallback : DiffUtil.ItemCallback<DailySignInRewardsInfo>() {
    override fun areItemsTheSame(oldItem: DailySignInRewardsInfo, newItem: DailySignInRewardsInfo): Boolean =
        oldItem.url == newItem.url && oldItem.rewardDesc == newItem.rewardDesc

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DailySignInRewardsInfo, newItem: DailySignInRewardsInfo): Boolean =
        oldItem == newItem && oldItem.today == newItem.today
}
