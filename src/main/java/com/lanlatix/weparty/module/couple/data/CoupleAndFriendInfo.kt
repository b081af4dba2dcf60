package com.lanlatix.weparty.module.couple.data

//<editor-fold desc="情侣+闺蜜信息">
data class CoupleAndFriendInfo(
    // 情侣信息
    var cp: CoupleUserInfo?,
    // 闺蜜信息
    var friends: List<CoupleUserInfo>,
    // 在friends中的位置
    var friendPosition: Int,
)
//</editor-fold>
