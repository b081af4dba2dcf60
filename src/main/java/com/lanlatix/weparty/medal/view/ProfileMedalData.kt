package com.lanlatix.weparty.medal.view

/** One item of a user's profile medal row (the VIP level item or a medal). */
typealias ProfileMedalData = MedalListItem
