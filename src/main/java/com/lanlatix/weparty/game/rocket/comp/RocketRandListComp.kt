/*
 * Shows the rocket game's top three users in three fixed slots. On create it subscribes to
 * RocketViewModel's topUsers and then sets each slot's rank icon and avatar frame. Every emission
 * rebinds all three slots by looking up ranks 1 to 3, and any missing rank gets a blank
 * placeholder whose uid 0 turns off the profile click.
 */
package com.lanlatix.weparty.game.rocket.comp

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.rocket.viewmodel.RocketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import databinding.CompRocketRandListBinding
import databinding.ItemRocketTopBinding
import rocketdata.RocketTopUser
import viewext.findActivity

class RocketRandListComp(
    lifecycleOwner: LifecycleOwner,
    val binding: CompRocketRandListBinding,
) : ViewComponent(lifecycleOwner) {

    /**
     * Resolved from viewModelStoreOwner through DefaultViewModelFactory; its topUsers value is
     * indexed by rank number.
     */
    private val rocketViewModel by viewModels<RocketViewModel>(
        { viewModelStoreOwner },
        { DefaultViewModelFactory() }
    )

    override fun onCreate() {
        super.onCreate()
        observeViewModel()
        setRankIcons()
    }

    /**
     * These icons depend only on the slot, so they are set once, while bindRankItem changes only
     * the avatar, name, score and click action.
     */
    private fun setRankIcons() {
        binding.vTop1.apply {
            rankIcon.setImageResource(R.drawable.game_rocket_top1_ic)
            avatarFrame.setImageResource(R.drawable.game_rocket_top1_avatar_frame_ic)
        }
        binding.vTop2.apply {
            rankIcon.setImageResource(R.drawable.game_rocket_top2_ic)
            avatarFrame.setImageResource(R.drawable.game_rocket_top2_avatar_frame_ic)
        }
        binding.vTop3.apply {
            rankIcon.setImageResource(R.drawable.game_rocket_top3_ic)
            avatarFrame.setImageResource(R.drawable.game_rocket_top3_avatar_frame_ic)
        }
    }

    private fun observeViewModel() {
        // Throws if lifecycleOwner is null at this point; observe ties updates to that owner's
        // lifecycle.
        rocketViewModel.topUsers.observe(lifecycleOwner!!) { topUsers ->
            val top1 = topUsers[1] ?: RocketTopUser(
                rank = 1,
                uid = 0,
                score = 0,
                avatarUrl = "",
                nickname = ""
            )
            // Binding the placeholder when rank 1 is absent overwrites any earlier winner with an
            // empty name and a score of 0.
            binding.vTop1.bindRankItem(top1)

            // 第2名
            val top2 = topUsers[2] ?: RocketTopUser(
                rank = 2,
                uid = 0,
                score = 0,
                avatarUrl = "",
                nickname = ""
            )
            binding.vTop2.bindRankItem(top2)

            // 第3名
            val top3 = topUsers[3] ?: RocketTopUser(
                rank = 3,
                uid = 0,
                score = 0,
                avatarUrl = "",
                nickname = ""
            )
            binding.vTop3.bindRankItem(top3)
        }
    }

    /**
     * Each call replaces the text, avatar and click listener, and the listener captures this
     * rankInfo, so a rebind never leaves an older user clickable.
     */
    private fun ItemRocketTopBinding.bindRankItem(rankInfo: RocketTopUser) {
        avatarIv.setImageUrl(rankInfo.avatarUrl)
        nameTv.text = rankInfo.nickname
        scoreTv.text = rankInfo.score.toString()
        // Does nothing if the view has no hosting Activity; otherwise it opens /userProfile with
        // the uid as extra_uid.
        root.setOnClickListener {
            it.findActivity()?.let { activity ->
                // Users without a uid have no profile to open
                rankInfo.takeIf { info -> info.uid != 0L }?.let { info ->
                    Router.build(activity, "/userProfile")
                        .putExtra("extra_uid", info.uid)
                        .navigate()
                }
            }
        }
    }
}
