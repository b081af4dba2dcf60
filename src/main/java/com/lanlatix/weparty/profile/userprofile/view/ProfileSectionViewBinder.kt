package com.lanlatix.weparty.profile.userprofile.view

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import profileitem.GiftWallHeaderItem

/** The gift wall's title, telling when the user has no gift. */
class ProfileSectionViewBinder : ProfileTextBinder<GiftWallHeaderItem>({ item ->
    ResourceUtil.getString(if (item.isEmpty) R.string.profile_gift_wall_empty else R.string.profile_gift_wall)
})
