/*
 * Holds one user's profile, filled by Gson from the keys named in each SerializedName, and sent
 * between Android components as a Parcelable. Parts of the profile can be refreshed later.
 * updateWithUserAttr copies only the fields of the requested attribute groups from a fresher
 * instance and records those groups in attrSet. isCacheValid then checks whether the recorded
 * groups cover a new request. writeToParcel and UserInfoCreator.createFromParcel share one fixed
 * field order, and each nullable value is written behind an int flag, so any change to one side
 * must be mirrored on the other.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.country.Region
import com.lanlatix.weparty.ui.tab.HomeTab
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import java.util.LinkedHashMap
import kotlinx.parcelize.parcelableCreator
import java.util.LinkedHashSet
import rocket.util.RocketAssets

/**
 * Gson reads and writes this class through ExtReflectiveTypeAdapterFactory rather than its default
 * adapter. As a data class, equals, hashCode and copy cover every constructor property, attrSet
 * included, so two users with the same data but different loaded groups are not equal.
 */
@JsonAdapter(value=ExtReflectiveTypeAdapterFactory::class)
public data class UserInfo(
    @SerializedName(value="uid") val uid: Long,
    @SerializedName(value="sid") val shortId: Long,
    @SerializedName(value="name") var name: String,
    @SerializedName(value="url") var url: String,
    @SerializedName(value="birthday") var birthday: Long,
    @SerializedName(value="gender") var gender: Int = Gender.NO_INIT.gender,
    @SerializedName(value="extraInfo") val extraInfo: Map<String, String>? = null,
    @SerializedName(value="profile") var profile: String? = "",
    // 国家名称
    @SerializedName(value="country") var country: String? = "",
    // 国家Flag
    @SerializedName(value="flag") var flag: String? = "",
    // 相册
    @SerializedName(value="photoWall") var photoWall: String? = "",
    // 是否是新用户
    @SerializedName(value="isNew") var isNew: Boolean = false,
    // 角色Role
    @SerializedName(value="role") var role: Int = UserRole.NORMAL.role,
    // 等级
    @SerializedName(value="level") var level: Int = 0,
    // VIP等级
    @SerializedName(value="vipLevel") var vipLevel: Int = 0,
    // SVIP等级
    @SerializedName(value="svipLevel") var sVipLevel: Int = 0,
    // svip配置信息
    @SerializedName(value="userSvipConfigInfo") @field:GsonNullable val userSvipConfigInfo: UserSvipConfigInfo? = null,
    // 靓号
    @SerializedName(value="goodIdInfo") @field:GsonNullable var goodIdInfo: GoodIdInfo? = null,
    // str靓号
    @SerializedName(value="strGoodIdInfo") @field:GsonNullable var strGoodIdInfo: StrGoodIdInfo? = null,
    // 是否显示新用户标识
    @SerializedName(value="showNewTag") var showNewTag: Boolean = false,
    // 是否是高潜力用户
    @SerializedName(value="highPotential") var highPotential: Boolean = false,
    // 收益商
    @SerializedName(value="currencySeller") var currencySeller: Boolean = false,
    // 注册时间
    @SerializedName(value="registerTs") @field:GsonNullable var registerTs: Long? = null,
    // 家族信息
    @SerializedName(value="familyInfo") @field:GsonNullable var familyInfo: UserFamilyInfo? = null,
    // 用户帐号类型，1普通用户
    @SerializedName(value="accountType") @field:GsonNullable var accountType: Int? = null,
    // 星座
    @SerializedName(value="constellation") @field:GsonNullable var constellation: Int? = null,
    // 是否被风控
    @SerializedName(value="isBanned") @field:GsonNullable var isBanned: Boolean = false,
    // 徽章
    @SerializedName(value="medals") @field:GsonNullable var medalIds: List<Long>? = null,
    // 标签
    @SerializedName(value="tagIds") @field:GsonNullable var tagIds: List<Long>? = null,
    // 用户徽章等级
    @SerializedName(value="medalLevels") @field:GsonNullable var medalLevels: Map<Long, Int>? = null,
    // 个人主页动态封面
    @SerializedName(value="personalCover") @field:GsonNullable var personalCover: String? = null,
    // 个人主页封面历史列表
    @SerializedName(value="personalCoverList") @field:GsonNullable var personalCoverList: List<String>? = null,
    // 地区
    @SerializedName(value="region") @field:GsonNullable var region: String? = null,
    @SerializedName(value="agreeUsingCoinToUpload") @field:GsonNullable var agreeUsingCoinToUpload: Int? = null,
    // 是否是当前家族族长
    @SerializedName(value="isFamilyOwner") val isFamilyOwner: Boolean = false,
    // 是否是当前家族管理员
    @SerializedName(value="isFamilyAdmin") val isFamilyAdmin: Boolean = false,
    // 是否是当前用户关注的对象
    @SerializedName(value="isFollow") val isFollow: Boolean = false,
    // 是否是当前用户自己
    @SerializedName(value="isMyself") val isMyself: Boolean = false,
    // 首页Tab
    @SerializedName(value="homeTab") @field:GsonNullable var homeTab: Int? = null,
    // 游戏类型
    @SerializedName(value="gameType") @field:GsonNullable var gameType: Int? = null,
    // 已加载的用户属性
    var attrSet: Set<UserAttr>? = null) : Parcelable {

    // Returns an empty string when birthday is 0, meaning no birthday is set. Otherwise it returns
    // the text of RocketAssets.getAge(birthday), so callers can put the result straight into a
    // label.
    public val age: String
        get() {
            return if (this.birthday == 0L) "" else RocketAssets.getAge(this.birthday).toString()
        }

    // Picks the id to show, in this order: a non-empty strGoodId, then a non-zero numeric goodId,
    // then shortId. Example: strGoodId "" with goodId 0 and shortId 1234 gives "1234".
    public val goodIdOrSid: String
        get() {
            val strInfo = this.strGoodIdInfo
            if (strInfo != null && strInfo.strGoodId.length > 0) {
                return strInfo.strGoodId
            }
            val info = this.goodIdInfo
            return if (info != null && info.goodId != 0) info.goodId.toString() else this.shortId.toString()
        }

    // Each check runs only while the earlier ones have failed. The name match ignores case, while
    // the ids are matched as decimal text. An empty keyword always matches, because contains("")
    // is true. Example: keyword "23" with shortId 1234 returns true at the first check.
    public fun containsKeywordBySearch(keyword: String): Boolean {
        var result = this.name.contains(keyword, true) || this.shortId.toString().contains(keyword)
        if (!result) {
            val goodId = this.goodIdInfo
            if (goodId != null) {
                result = goodId.goodId.toString().contains(keyword)
            }
            if (!result) {
                val strGoodId = this.strGoodIdInfo
                if (strGoodId != null) {
                    result = strGoodId.strGoodId?.contains(keyword) == true
                }
            }
        }
        return result
    }

    // A goodIdInfo whose goodId is 0 counts as having no good id, the same rule goodIdOrSid uses.
    public fun hasGoodId(): Boolean {
        val goodId = this.goodIdInfo
        return if (goodId != null && goodId.goodId != 0) true else false
    }

    // True only when strGoodIdInfo is present and its strGoodId has at least one character.
    public fun hasStrGoodInfo(): Boolean {
        val strGoodId = this.strGoodIdInfo
        return if (strGoodId != null && strGoodId.strGoodId.length > 0) true else false
    }

    // Answers whether this instance already holds every requested attribute group, so a caller can
    // skip a reload. A null or empty request is always satisfied. A null attrSet fails any
    // non-empty request. Example: attrSet {Basic} with request {Basic, Vip} returns false.
    public fun isCacheValid(newAttrSet: Set<UserAttr>?): Boolean {
        if (newAttrSet.isNullOrEmpty()) {
            return true
        }
        val currentAttrSet = this.attrSet
        // 已包含全部属性时缓存始终有效
        if (currentAttrSet != null && currentAttrSet.containsAll(UserAttr.entries.toSet())) {
            return true
        }
        return currentAttrSet != null && currentAttrSet.containsAll(newAttrSet)
    }

    // All three conditions must hold: showNewTag is set, homeTab equals the ROOM_LIST tab index,
    // and gameType is present and non-zero. A null homeTab never equals the index, so it gives
    // false.
    public fun isLuckyGameBuyUser(): Boolean {
        return if (this.showNewTag && this.homeTab == HomeTab.ROOM_LIST.index && this.gameType != null && this.gameType != 0) true else false
    }

    // A null accountType gives false, as does any value other than 1.
    public fun isNormalAccount(): Boolean {
        return if (this.accountType == 1) true else false
    }

    public fun isOfficial(): Boolean {
        return if (this.role == UserRole.OFFICIAL.role) true else false
    }

    // Matches when region equals the region string of either of the two Region constants.
    public fun isRURegion(): Boolean {
        return if (this.region == Region.RU.region || this.region == Region.RU2.region) true else false
    }

    // Merges fields from userInfo, a fresher copy of the same user, one attribute group at a time.
    // Fields outside the requested groups keep their current values, and uid and shortId are never
    // touched.
    public fun updateWithUserAttr(userInfo: UserInfo, attrSet: Set<UserAttr>) {
        // The union keeps insertion order, and a group requested twice is stored once.
        val newAttrSet = LinkedHashSet<UserAttr>()
        val currentAttrSet = this.attrSet
        if (currentAttrSet != null) {
            newAttrSet.addAll(currentAttrSet)
            newAttrSet.addAll(attrSet)
        }
        this.attrSet = newAttrSet
        // Loops over the requested groups, not the merged set, so groups loaded earlier are not
        // copied again.
        for (attr in attrSet) {
            when (attr) {
                UserAttr.Basic -> {
                    this.name = userInfo.name
                    this.url = userInfo.url
                    this.birthday = userInfo.birthday
                    this.gender = userInfo.gender
                    this.role = userInfo.role
                    this.level = userInfo.level
                    this.registerTs = userInfo.registerTs
                    this.photoWall = userInfo.photoWall
                    this.profile = userInfo.profile
                }
                UserAttr.Country -> {
                    this.flag = userInfo.flag
                    this.country = userInfo.country
                    this.region = userInfo.region
                }
                // Only vipLevel is copied; sVipLevel and userSvipConfigInfo are left as they were.
                UserAttr.Vip -> {
                    this.vipLevel = userInfo.vipLevel
                }
                // Only the numeric goodIdInfo is copied; strGoodIdInfo, which goodIdOrSid checks
                // first, is left as it was.
                UserAttr.GoodId -> {
                    this.goodIdInfo = userInfo.goodIdInfo
                }
                UserAttr.New -> {
                    this.showNewTag = userInfo.showNewTag
                }
                UserAttr.HighPotential -> {
                    this.highPotential = userInfo.highPotential
                }
                UserAttr.CurrencySeller -> {
                    this.currencySeller = userInfo.currencySeller
                }
                else -> {
                }
            }
        }
    }

    // Zero tells Android the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order below is the whole wire format; createFromParcel reads the values back in
    // the same order. Each nullable value is written as a flag, 0 for absent and 1 for present,
    // then the value. Each collection is written as its size, then its elements. Example: medalIds
    // [5, 9] is written as 1, 2, 5L, 9L. Booleans are written as ints, 1 or 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.uid)
        out.writeLong(this.shortId)
        out.writeString(this.name)
        out.writeString(this.url)
        out.writeLong(this.birthday)
        out.writeInt(this.gender)
        // Each entry is written as its key string followed by its value string.
        val extraInfo = this.extraInfo
        if (extraInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(extraInfo.size)
            for (entry in extraInfo.entries) {
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        }
        // writeString encodes a null string on its own, so these nullable strings need no flag,
        // and the reader calls readString directly.
        out.writeString(this.profile)
        out.writeString(this.country)
        out.writeString(this.flag)
        out.writeString(this.photoWall)
        out.writeInt(if (this.isNew) 1 else 0)
        out.writeInt(this.role)
        out.writeInt(this.level)
        out.writeInt(this.vipLevel)
        out.writeInt(this.sVipLevel)
        val userSvipConfigInfo = this.userSvipConfigInfo
        if (userSvipConfigInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested Parcelables are written inline after the flag, without their class name. The
            // reader therefore has to call the matching creator for each one.
            userSvipConfigInfo.writeToParcel(out, flags)
        }
        val goodIdInfo = this.goodIdInfo
        if (goodIdInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            goodIdInfo.writeToParcel(out, flags)
        }
        val strGoodIdInfo = this.strGoodIdInfo
        if (strGoodIdInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            strGoodIdInfo.writeToParcel(out, flags)
        }
        out.writeInt(if (this.showNewTag) 1 else 0)
        out.writeInt(if (this.highPotential) 1 else 0)
        out.writeInt(if (this.currencySeller) 1 else 0)
        val registerTs = this.registerTs
        if (registerTs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(registerTs)
        }
        val familyInfo = this.familyInfo
        if (familyInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            familyInfo.writeToParcel(out, flags)
        }
        val accountType = this.accountType
        if (accountType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accountType)
        }
        val constellation = this.constellation
        if (constellation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(constellation)
        }
        out.writeInt(if (this.isBanned) 1 else 0)
        val medalIds = this.medalIds
        if (medalIds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(medalIds.size)
            for (medalId in medalIds) {
                out.writeLong(medalId)
            }
        }
        val tagIds = this.tagIds
        if (tagIds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tagIds.size)
            for (tagId in tagIds) {
                out.writeLong(tagId)
            }
        }
        val medalLevels = this.medalLevels
        if (medalLevels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(medalLevels.size)
            for (entry in medalLevels.entries) {
                out.writeLong(entry.key)
                out.writeInt(entry.value)
            }
        }
        out.writeString(this.personalCover)
        // writeStringList marks a null list itself, and createStringArrayList on the reading side
        // turns that mark back into null, so no flag is needed.
        out.writeStringList(this.personalCoverList)
        out.writeString(this.region)
        val agreeUsingCoinToUpload = this.agreeUsingCoinToUpload
        if (agreeUsingCoinToUpload == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(agreeUsingCoinToUpload)
        }
        out.writeInt(if (this.isFamilyOwner) 1 else 0)
        out.writeInt(if (this.isFamilyAdmin) 1 else 0)
        out.writeInt(if (this.isFollow) 1 else 0)
        out.writeInt(if (this.isMyself) 1 else 0)
        val homeTab = this.homeTab
        if (homeTab == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(homeTab)
        }
        val gameType = this.gameType
        if (gameType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gameType)
        }
        val attrSet = this.attrSet
        if (attrSet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attrSet.size)
            for (attr in attrSet) {
                // Groups are stored by enum constant name. Renaming a constant changes what is
                // written, and the reader's valueOf throws on a name that matches no constant.
                out.writeString(attr.name)
            }
        }
    }

    companion object {

        /**
         * JvmField turns CREATOR into a plain static field, which Android needs to find a
         * Parcelable's creator by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()

        /** A user known only by uid and name (e.g. a placeholder with an empty name). */
        public fun create(uid: Long, name: String): UserInfo = UserInfo(uid, 0L, name, "", 0L)

        /**
         * Builds a user known only by uid and avatar url. The arguments are positional and follow
         * the constructor's order, from gender through level. Unlike create, it sets gender to
         * FEMALE instead of leaving the NO_INIT default.
         */
        public fun createWithUidAndUrl(uid: Long, url: String): UserInfo {
            return UserInfo(uid, 0L, "", url, 0L, Gender.FEMALE.gender, null, "", "", "", "", false, UserRole.NORMAL.role, 0)
        }
    }

    // Rebuilds a UserInfo by reading values in exactly the order writeToParcel writes them. A
    // single read out of step shifts every later field.
    class UserInfoCreator : Parcelable.Creator<UserInfo> {
        @Suppress("UNCHECKED_CAST")
        public override fun createFromParcel(parcel: Parcel): UserInfo {
            val uid = parcel.readLong()
            val shortId = parcel.readLong()
            // writeToParcel always writes a non-null name and url, so the non-null assertions hold
            // for parcels it produced.
            val name = parcel.readString()!!
            val url = parcel.readString()!!
            val birthday = parcel.readLong()
            val gender = parcel.readInt()
            // readString returns nullable strings, so the map is built with nullable types and
            // cast to the declared map type when the object is constructed.
            var extraInfo: LinkedHashMap<String?, String?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                extraInfo = LinkedHashMap(size)
                var i = 0
                // The loop runs exactly size times; size is the count written just before the
                // entries.
                while (i != size) {
                    extraInfo.put(parcel.readString(), parcel.readString())
                    i++
                }
            }

            val profile = parcel.readString()
            val country = parcel.readString()
            val flag = parcel.readString()
            val photoWall = parcel.readString()
            val isNew = parcel.readInt() != 0
            val role = parcel.readInt()
            val level = parcel.readInt()
            val vipLevel = parcel.readInt()
            val sVipLevel = parcel.readInt()
            var userSvipConfigInfo: UserSvipConfigInfo? = null
            if (parcel.readInt() != 0) {
                // parcelableCreator fetches the generated creator of a Parcelize class, while the
                // other nested types below expose CREATOR directly.
                userSvipConfigInfo = parcelableCreator<UserSvipConfigInfo>().createFromParcel(parcel)
            }

            var goodIdInfo: GoodIdInfo? = null
            if (parcel.readInt() != 0) {
                goodIdInfo = GoodIdInfo.CREATOR.createFromParcel(parcel)
            }

            var strGoodIdInfo: StrGoodIdInfo? = null
            if (parcel.readInt() != 0) {
                strGoodIdInfo = StrGoodIdInfo.CREATOR.createFromParcel(parcel)
            }

            val showNewTag = parcel.readInt() != 0
            val highPotential = parcel.readInt() != 0
            val currencySeller = parcel.readInt() != 0
            var registerTs: Long? = null
            if (parcel.readInt() != 0) {
                registerTs = parcel.readLong()
            }

            var familyInfo: UserFamilyInfo? = null
            if (parcel.readInt() != 0) {
                familyInfo = UserFamilyInfo.CREATOR.createFromParcel(parcel)
            }

            var accountType: Int? = null
            if (parcel.readInt() != 0) {
                accountType = parcel.readInt()
            }

            var constellation: Int? = null
            if (parcel.readInt() != 0) {
                constellation = parcel.readInt()
            }

            // isBanned is written as a plain int with no presence flag, matching its non-null
            // Boolean type.
            val isBanned = parcel.readInt() != 0
            var medalIds: ArrayList<Long>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                medalIds = ArrayList(size)
                var i = 0
                while (i != size) {
                    medalIds.add(parcel.readLong())
                    i++
                }
            }

            var tagIds: ArrayList<Long>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                tagIds = ArrayList(size)
                var i = 0
                while (i != size) {
                    tagIds.add(parcel.readLong())
                    i++
                }
            }

            // Each entry is read as a Long key followed by an Int level, the same order the writer
            // uses.
            var medalLevels: LinkedHashMap<Long, Int>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                medalLevels = LinkedHashMap(size)
                var i = 0
                while (i != size) {
                    medalLevels.put(parcel.readLong(), parcel.readInt())
                    i++
                }
            }

            val personalCover = parcel.readString()
            // Pairs with writeStringList: a list written as null comes back as null, otherwise a
            // new ArrayList.
            val personalCoverList = parcel.createStringArrayList()
            val region = parcel.readString()
            var agreeUsingCoinToUpload: Int? = null
            if (parcel.readInt() != 0) {
                agreeUsingCoinToUpload = parcel.readInt()
            }

            val isFamilyOwner = parcel.readInt() != 0
            val isFamilyAdmin = parcel.readInt() != 0
            val isFollow = parcel.readInt() != 0
            val isMyself = parcel.readInt() != 0
            var homeTab: Int? = null
            if (parcel.readInt() != 0) {
                homeTab = parcel.readInt()
            }

            var gameType: Int? = null
            if (parcel.readInt() != 0) {
                gameType = parcel.readInt()
            }

            // A LinkedHashSet keeps the written order of the groups, and a repeated name is stored
            // only once.
            var attrSet: LinkedHashSet<UserAttr>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                attrSet = LinkedHashSet(size)
                var i = 0
                while (i != size) {
                    attrSet.add(UserAttr.valueOf(parcel.readString()!!))
                    i++
                }
            }

            // The arguments are positional, so they must follow the constructor's declaration
            // order. Swapping two neighbours of the same type, such as isFamilyOwner and
            // isFamilyAdmin, still compiles but puts the values in the wrong fields.
            return UserInfo(
                uid,
                shortId,
                name,
                url,
                birthday,
                gender,
                extraInfo as Map<String, String>?,
                profile,
                country,
                flag,
                photoWall,
                isNew,
                role,
                level,
                vipLevel,
                sVipLevel,
                userSvipConfigInfo,
                goodIdInfo,
                strGoodIdInfo,
                showNewTag,
                highPotential,
                currencySeller,
                registerTs,
                familyInfo,
                accountType,
                constellation,
                isBanned,
                medalIds,
                tagIds,
                medalLevels,
                personalCover,
                personalCoverList,
                region,
                agreeUsingCoinToUpload,
                isFamilyOwner,
                isFamilyAdmin,
                isFollow,
                isMyself,
                homeTab,
                gameType,
                attrSet
            )
        }

        /**
         * Android calls this to make an array for a list of parcelled users; its slots start as
         * null.
         */
        public override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
