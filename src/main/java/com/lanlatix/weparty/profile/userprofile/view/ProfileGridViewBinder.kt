package com.lanlatix.weparty.profile.userprofile.view

import profileitem.GiftWallContentItem

/** One gift of the gift wall: its name and how many the user got. */
class ProfileGridViewBinder : ProfileTextBinder<GiftWallContentItem>({ item ->
    "${item.content.gift.name} x${item.content.count}"
})
