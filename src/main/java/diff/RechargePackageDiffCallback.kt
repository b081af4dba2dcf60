package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig

/** Diffs the first-recharge package's rewards: a reward is its type and value; its contents are all its values. */
class RechargePackageDiffCallback : DiffUtil.ItemCallback<RechargePackageConfig>() {
    override fun areItemsTheSame(oldItem: RechargePackageConfig, newItem: RechargePackageConfig): Boolean =
        oldItem.rewardType == newItem.rewardType && oldItem.rewardValue == newItem.rewardValue

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: RechargePackageConfig, newItem: RechargePackageConfig): Boolean =
        oldItem == newItem
}
