package vip

import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.module.level.LevelModule

/** Shows the VIP level's online-list background (VipConfig.vipOnlineListBg) behind a member row; none clears it. */
fun applyVipBackground(vipLevel: Int, view: NetworkImageView) {
    view.setImageUrl(LevelModule.getLevelConfig(vipLevel)?.vipOnlineListBg)
}
