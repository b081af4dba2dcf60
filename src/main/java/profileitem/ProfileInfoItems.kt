package profileitem

import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo as GiftGood
import com.lanlatix.weparty.profile.userprofile.data.ProfileEmptyType
import store.goods.UserGoodInfo
import user.label.UserLabel

// The sections of a user's profile page, as ProfileViewModel builds them.

/** The user's intro: profile text, country and flag. */
data class UserIntroItem(var info: UserInfo) {
    fun isSame(other: UserIntroItem) = info == other.info
    fun updateInfo(info: UserInfo) { this.info = info }
}

/** The user's tags (shown empty on one's own page). */
data class UserTagsItem(val tags: List<UserLabel>)

/** The user's photo wall: at most 9 photo urls (not editable on the profile page). */
data class PhotoWallItem(var pictures: List<String>, val uid: Long, val editable: Boolean = false) {
    fun isSame(other: PhotoWallItem) = pictures == other.pictures
    fun updatePhotos(pictures: List<String>) { this.pictures = pictures }
}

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

/** The user's cars, and one of them. */
data class CarListItem(val goods: List<UserGoodInfo>?)
data class CarItem(val info: UserGoodInfo)

/** The user's avatar frames, and one of them. */
data class AvatarFrameListItem(val goods: List<UserGoodInfo>?)
data class AvatarFrameItem(val info: UserGoodInfo)

/** The placeholder of an empty section. */
data class EmptyItem(val type: ProfileEmptyType)

/** One photo of the photo wall. */
data class PhotoItem(val url: String, val editable: Boolean)

/** One gift good the user received. */
data class ReceivedGoodItem(val good: GiftGood)
