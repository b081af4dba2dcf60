package com.lanlatix.weparty.profile.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.data.MedalGiftWallGift
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import profileitem.Content
import profileitem.GiftGoodListItem
import profileitem.GiftWallContentItem
import profileitem.GiftWallHeaderItem
import profileitem.GoodListItem
import profileitem.MedalListItem
import profileitem.OtherGoodItem
import profileitem.PhotoWallItem
import profileitem.Profile
import profileitem.UserGoodItem
import profileitem.UserIntroItem
import profileitem.UserTagsItem
import resource.Resource

class ProfileViewModel : BaseViewModel() {

    val userInfoLiveData = MutableEventLiveData<List<Any>>()


    private suspend fun getUserProfileInfo(
        uId: Long,
    ) = coroutineScope {
        val resultList = ArrayList<Any>()
        val dataList = ArrayList<Any>()

        val deferredUserInfo: Deferred<Resource<UserInfo>> =
            async { ProfileModule.getUserInfo(uId) }
        val deferredUserTags =
            async { ProfileModule.getUserTags(uId) }
        //跟他有主题的喜欢礼物
        val deferredUserGoodListRlt =
            async { ProfileModule.getUserGoodList(uId) }
        //跟他有主题的抽奖礼物 and 他有但是我没有的礼物
        val deferredGiftGoodListRlt =
            async { ProfileModule.getGiftGoodList(uId) }
        //荣誉勋章
        val deferredMedalListRlt =
            async { ProfileModule.getMedalList(uId) }
        //礼物墙
        val deferredGiftWallData =
            async { ProfileModule.getGiftWallDataList(uId) }

        // All six requests are already running, so awaiting them in sequence costs only as long as
        // the slowest one.
        val awaitUserInfo = deferredUserInfo.await()
        val awaitUserTags = deferredUserTags.await()
        val awaitUserGoodList = deferredUserGoodListRlt.await()
        val awaitGiftGoodList = deferredGiftGoodListRlt.await()
        val awaitMedalList = deferredMedalListRlt.await()
        val awaitGiftWallList = deferredGiftWallData.await()

        if (awaitUserInfo is Resource.Success) {
            //添加个人简介
            val info = awaitUserInfo.data
            if (!info.profile.isNullOrEmpty() || (!info.country.isNullOrEmpty() && !info.flag.isNullOrEmpty())) {
                dataList.add(UserIntroItem(info))
            }
            if (awaitUserTags is Resource.Success) {
                //由于被移除了也要展示空的
                if (awaitUserTags.data.isNotEmpty() || uId == ProfileModule.getMyUid()) {
                    dataList.add(UserTagsItem(awaitUserTags.data))
                }
            }
            //添加照片墙数据
            val pics: List<String> = try {
                // A null or malformed photoWall JSON gives an empty list, and the photo wall is
                // still added.
                getGson().fromJson<List<String>>(info.photoWall, object : TypeToken<List<String>>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            } ?: emptyList()

            // At most 9 photos are kept. For example, 12 URLs become the first 9.
            val pictures = if (pics.size > 9) pics.subList(0, 9) else pics

            dataList.add(PhotoWallItem(pictures, uId))
        }

        if (awaitUserGoodList is Resource.Success) {
            //添加礼物 喜欢 朕
            val data = awaitUserGoodList.data
            dataList.add(UserGoodItem(data.userInfo))
            dataList.add(OtherGoodItem(data.other))

            if (data.list.isNotEmpty()) {
                dataList.add(GoodListItem(data.list))
            }
        } else {
            // Null placeholders keep both good sections in the list when the request fails.
            dataList.add(UserGoodItem(null))
            dataList.add(OtherGoodItem(null))
        }


        if (awaitMedalList is Resource.Success) {
            //添加荣誉勋章数据
            dataList.add(MedalListItem(awaitMedalList.data.data ?: emptyList()))
        } else {
            // 荣誉勋章类型 没有数据也加入
            dataList.add(MedalListItem(emptyList()))
        }

        if (awaitGiftGoodList is Resource.Success) {
            val data = awaitGiftGoodList.data
            if (data.isNotEmpty()) {
                dataList.add(GiftGoodListItem(data))
            }

        }

        val giftContent = ArrayList<Content>()
        // Only the gift wall result decides whether a Profile is built here.
        if (awaitGiftWallList !is Resource.Success) {
            setLiveDataValue(userInfoLiveData, resultList)
            return@coroutineScope
        }
        val medalGiftwall = awaitGiftWallList.data.data
        val medalGiftwallIds = mutableListOf<Long>()
        val giftMap = HashMap<Long, MedalGiftWallGift>()
        if (medalGiftwall != null) {
            val gift = medalGiftwall.gift
            // A repeated medal_id leaves one entry in giftMap (the last one), and toSet() drops
            // the duplicate id.
            for (item in gift) {
                medalGiftwallIds.add(item.medal_id)
                giftMap[item.medal_id] = item
            }
        }

        if (medalGiftwallIds.isNotEmpty()) {
            val al = GiftModule.getGiftInfoList(medalGiftwallIds.toSet())

            if (al is Resource.Success) {
                val laa = al.data
                if (!laa.isNullOrEmpty()) {
                    laa.mapTo(giftContent) {
                        // Counts are looked up by gift id against medal_id, and a gift with no
                        // match gets 0.
                        Content(it, giftMap[it.id]?.count ?: 0)
                    }
                }
            }
        }

        // The gift wall header is always the last section inside Profile. Content items follow as
        // separate top-level entries after the Profile.
        if (giftContent.isEmpty()) {
            //添加无礼物状态提示
            dataList.add(GiftWallHeaderItem(true))
            resultList.add(Profile(dataList))
        } else {
            dataList.add(GiftWallHeaderItem(false))
            resultList.add(Profile(dataList))
            resultList.addAll(giftContent.map { GiftWallContentItem(it) })
        }
        setLiveDataValue(userInfoLiveData, resultList)
    }

    /**
     * 根据用户id集合，批量获取用户信息
     */
    private fun getUsersInfoBySids(
        liveData: MutableEventLiveData<Resource<List<UserInfo>>>,
        sidList: List<Long>,
        attrSet: Set<UserAttr>?
    ) {
        viewModelScope.launch {
            // A null attrSet passes null attributes instead of an empty list.
            val rspAttr = attrSet?.map { it.attr }
            val rlt = getProfileService().getUsersInfo(sidList, rspAttr)
            val response = when (rlt) {
                is Resource.Success -> {
                    val data = rlt.data.data
                    // A success with a null body is turned into a Failure, so observers never
                    // receive a Success holding null.
                    if (data == null) {
                        Resource.Failure(CommonDataNullError())
                    } else {
                        Resource.Success(data.map { it.info })
                    }
                }

                is Resource.Failure -> rlt
            }
            setLiveDataValue(liveData, response)
        }
    }
}
