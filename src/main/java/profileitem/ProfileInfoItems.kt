package profileitem

import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo as GiftGood
import user.label.UserLabel

// The sections of a user's profile page, as ProfileViewModel builds them.

/** The user's intro: profile text, country and flag. */
data class UserIntroItem(val info: UserInfo)

/** The user's tags (shown empty on one's own page). */
data class UserTagsItem(val tags: List<UserLabel>)

/** The user's photo wall: at most 9 photo urls. */
data class PhotoWallItem(val pictures: List<String>, val uid: Long)

/** The goods section's user (null when the goods could not be had). */
data class UserGoodItem(val userInfo: UserInfo?)

/** The goods section's other user (null when the goods could not be had). */
data class OtherGoodItem(val other: UserInfo?)

/** The goods the two users share. */
data class GoodListItem(val list: List<GiftGood>)

/** The user's medals (empty when none or not had). */
data class MedalListItem(val medals: List<MedalData>)

/** The gift goods of the user. */
data class GiftGoodListItem(val goods: List<GiftGood>)

/** One gift of the gift wall and how many of it the user got. */
data class Content(val gift: GiftInfo, val count: Int)

/** The gift wall's header; isEmpty: no gift to show. */
data class GiftWallHeaderItem(val isEmpty: Boolean)

/** The profile's sections before the gift wall's gifts. */
data class Profile(val items: List<Any>)

/** One gift of the gift wall as a row of its own. */
data class GiftWallContentItem(val content: Content)
