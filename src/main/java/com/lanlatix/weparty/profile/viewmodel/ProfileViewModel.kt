/*
 * Builds the data for a user profile page and carries out profile edits, likes and user lookups,
 * posting every result to LiveData for the UI. loadUserProfileInfo runs its section requests in
 * parallel and turns the results into an ordered list: a single Profile that wraps the header
 * sections, then one item per gift wall gift. Most other methods launch in viewModelScope and
 * either post to a shared LiveData field or return a new MutableEventLiveData that gets one value
 * later. getLikeYouInfo fills profileState, and likePhoto then changes it in place. Image edits
 * compress and upload each file through OssService before the user info update is sent.
 */
package com.lanlatix.weparty.profile.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import app.common.Result2
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.store.StoreModule
import com.lanlatix.weparty.gift.data.MedalGiftWallGift
import com.lanlatix.weparty.profile.ProfileManager
import resource.toResource
import service.ProfileHttpService as ProfileSocketService
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import profileitem.AvatarFrameListItem
import profileitem.CarListItem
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.weparty.imageselect.util.CompressResult
import com.lanlatix.weparty.imageselect.util.compressImage
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.frame.oss.OssService
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.profile.data.LikePhotoReq
import com.lanlatix.weparty.profile.data.ProfileEditBirthdayLimitError
import com.lanlatix.weparty.profile.data.UserProfileListResponse
import com.lanlatix.weparty.profile.manager.profileManager
import api.DecorRepository
import profilestate.ProfileState
import profilephoto.LikePhoto
import profilephoto.PhotoWallItem as PhotoWallPhoto
import logging.Logger
import kotlin.math.max

class ProfileViewModel : BaseViewModel(), IProfileViewModel {

    /**
     * Receives the list built by loadUserProfileInfo. A value is posted on the success path and on
     * the early gift wall failure path, so observers always get a page, even a partly empty one.
     */
    val profileInfoLiveData = MutableEventLiveData<List<Any>>()


    /**
     * Suspends until every request has finished and the list is posted. Sections are added in a
     * fixed order: intro, tags, photo wall, car, avatar frame, liked goods, medals, gift goods,
     * then the gift wall header. A section whose request failed is either left out or added in its
     * empty form, as each branch below decides.
     */
    private suspend fun loadUserProfileInfo(
        uId: Long,
    ) = coroutineScope {
        // resultList is the value that gets posted. dataList collects the header sections, which
        // are wrapped in one Profile placed first in resultList.
        val resultList = ArrayList<Any>()
        val dataList = ArrayList<Any>()

        val deferredUserInfo: Deferred<Resource<UserInfo>> =
            async { fetchUserInfo(uId) }
        val deferredUserTags =
            async { fetchUserTags(uId) }
        //跟他有主题的喜欢礼物
        val deferredUserGoodListRlt =
            async { fetchUserGoodList(uId) }
        //跟他有主题的抽奖礼物 and 他有但是我没有的礼物
        val deferredGiftGoodListRlt =
            async { fetchGiftGoodList(uId) }
        //荣誉勋章
        val deferredMedalListRlt =
            async { fetchMedalList(uId) }
        //礼物墙
        val deferredGiftWallData =
            async { fetchGiftWallData(uId) }
        //座驾和头像框 (the own user's without a uid)
        val deferredUserGoods =
            async { StoreModule.fetchGoodsInfo(if (uId == ProfileManager.selfUid()) null else uId) }

        // All seven requests are already running, so awaiting them in sequence costs only as long as
        // the slowest one.
        val awaitUserInfo = deferredUserInfo.await()
        val awaitUserTags = deferredUserTags.await()
        val awaitUserGoodList = deferredUserGoodListRlt.await()
        val awaitGiftGoodList = deferredGiftGoodListRlt.await()
        val awaitMedalList = deferredMedalListRlt.await()
        val awaitGiftWallList = deferredGiftWallData.await()
        // fetchGoodsInfo returns a Result2, not a Resource. Any result other than Result2.Success
        // becomes null here.
        val awaitUserGoods = (deferredUserGoods.await() as? Result2.Success)?.data

        // When user info fails, the intro, tags and photo wall are all left out, even if the tags
        // request succeeded.
        if (awaitUserInfo is Resource.Success) {
            //添加个人简介
            val info = awaitUserInfo.data
            // The intro needs either profile text or both a country and a flag. For example, a
            // country with an empty flag and no profile text adds no intro.
            if (!info.profile.isNullOrEmpty() || (!info.country.isNullOrEmpty() && !info.flag.isNullOrEmpty())) {
                dataList.add(UserIntroItem(info))
            }
            // An empty tag list is still added when uId is the viewer's own uid. For other users
            // it is added only when non-empty.
            if (awaitUserTags is Resource.Success) {
                //由于被移除了也要展示空的
                if (awaitUserTags.data.isNotEmpty() || uId == ProfileManager.getMyUid()) {
                    dataList.add(UserTagsItem(awaitUserTags.data))
                }
            }
            //添加照片墙数据
            val pics: List<String> = try {
                // photoWall is stored as a JSON string array. A parse exception is logged and,
                // like a null result, becomes an empty list.
                getGson().fromJson<List<String>>(info.photoWall, object : TypeToken<List<String>>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            } ?: emptyList()

            // Only the first nine pictures are kept. For example, 12 stored URLs show indices 0 to
            // 8.
            val pictures = if (pics.size > 9) pics.subList(0, 9) else pics

            // Added even when the list is empty, so the photo wall section always follows a
            // successful user info.
            dataList.add(PhotoWallItem(pictures, uId))
        }
        // A failed request shows both sections' empty views.
        dataList.add(CarListItem(awaitUserGoods?.carList))
        dataList.add(AvatarFrameListItem(awaitUserGoods?.photoFrameList))

        // On failure, both items are still added with null data, so those sections keep their
        // place in the list.
        if (awaitUserGoodList is Resource.Success) {
            //添加礼物 喜欢 朕
            val data = awaitUserGoodList.data
            dataList.add(UserGoodItem(data.userInfo))
            dataList.add(OtherGoodItem(data.other))

            // The goods list is added only when there is at least one entry. The user and "other"
            // items above are added either way.
            if (data.list.isNotEmpty()) {
                dataList.add(GoodListItem(data.list))
            }
        } else {
            dataList.add(UserGoodItem(null))
            dataList.add(OtherGoodItem(null))
        }


        // A medal section is always present. A null payload and a failed request both give an
        // empty list.
        if (awaitMedalList is Resource.Success) {
            //添加荣誉勋章数据
            dataList.add(MedalListItem(awaitMedalList.data.data ?: emptyList()))
        } else {
            // 荣誉勋章类型 没有数据也加入
            dataList.add(MedalListItem(emptyList()))
        }

        // Gift goods appear only when the request succeeds and returns at least one entry.
        // Otherwise the section is left out entirely.
        if (awaitGiftGoodList is Resource.Success) {
            val data = awaitGiftGoodList.data
            if (data.isNotEmpty()) {
                dataList.add(GiftGoodListItem(data))
            }

        }

        val giftContent = ArrayList<Content>()
        // A failed gift wall request still builds the Profile, with the empty gift wall header.
        if (awaitGiftWallList !is Resource.Success) {
            dataList.add(GiftWallHeaderItem(true))
            resultList.add(Profile(dataList))
            setLiveDataValue(profileInfoLiveData, resultList)
            return@coroutineScope
        }
        // Each gift wall entry is keyed by medal_id. The ids are sent to the gift lookup, and the
        // map later supplies each gift's count.
        val medalGiftwall = awaitGiftWallList.data.data
        val medalGiftwallIds = mutableListOf<Long>()
        val giftMap = HashMap<Long, MedalGiftWallGift>()
        if (medalGiftwall != null) {
            val gift = medalGiftwall.gift
            for (item in gift) {
                medalGiftwallIds.add(item.medal_id)
                giftMap[item.medal_id] = item
            }
        }

        if (medalGiftwallIds.isNotEmpty()) {
            // The ids are made a set, so a repeated medal_id is looked up once. Its map entry
            // holds the last item with that id.
            val al = GiftModule.getGiftInfos(medalGiftwallIds.toSet())

            if (al is Resource.Success) {
                val laa = al.data
                if (!laa.isNullOrEmpty()) {
                    laa.mapTo(giftContent) {
                        // The count is matched by the returned gift's id. For example, a wall
                        // entry (medal_id 5, count 3) plus gift info with id 5 gives Content(info,
                        // 3). A returned id with no wall entry gets count 0.
                        Content(it, giftMap[it.id]?.count ?: 0)
                    }
                }
            }
        }

        // An empty wall, a failed gift lookup or an empty lookup result all show the header in its
        // empty state.
        if (giftContent.isEmpty()) {
            //添加无礼物状态提示
            dataList.add(GiftWallHeaderItem(true))
            resultList.add(Profile(dataList))
        } else {
            dataList.add(GiftWallHeaderItem(false))
            resultList.add(Profile(dataList))
            // Gift items follow the Profile as separate list entries, in the order the gift lookup
            // returned them.
            resultList.addAll(giftContent.map { GiftWallContentItem(it) })
        }
        setLiveDataValue(profileInfoLiveData, resultList)
    }

    /**
     * 根据用户id集合，批量获取用户信息
     */
    private fun getUsersInfoBySids(
        liveData: MutableEventLiveData<Resource<List<UserInfo>>>,
        sidList: List<Long>,
        attrSet: Set<UserAttr>?
    ) {
        // Each UserAttr is sent as its attr value; a null attrSet is passed on as null. A success
        // with no payload is turned into CommonDataNullError.
        viewModelScope.launch {
            val rspAttr = attrSet?.map { it.attr }
            val rlt = getProfileService().getUsersInfoBySids(sidList, rspAttr).toResource()
            val response = when (rlt) {
                is Resource.Success -> {
                    val data = rlt.data.data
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


    /**
     * Filled by getUidUserInfo with every lookup it makes, in addition to the LiveData that call
     * returns.
     */
    private val userInfoLiveData: MutableLiveData<Resource<UserInfo>> = MutableLiveData()

    // 获取用户的 userInfo
    override fun getUserInfoLiveData(): LiveData<Resource<UserInfo>> = userInfoLiveData

    /**
     * Receives results from both updateUserInfo overloads, including compression and upload
     * failures from the image path.
     */
    private val otherUserInfoLiveData: MutableLiveData<Resource<UserInfo>> = MutableLiveData()

    override fun getOtherUserInfoLiveData(): LiveData<Resource<UserInfo>> = otherUserInfoLiveData

    /**
     * Filled by getUserInRoomStatus with the uid-to-room map.
     */
    private val userInRoomStatusLiveData: MutableLiveData<Resource<Map<Long, Long>>> = MutableLiveData()

    private val ladyPrivilegeLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    /**
     * Filled by getUserProfileInfo. It is left unchanged when that request fails or returns no
     * data.
     */
    private val likePhotoListLiveData: MutableLiveData<List<LikePhoto>> = MutableLiveData()

    private val likeStateLiveData: MutableLiveData<ProfileState> = MutableLiveData<ProfileState>()

    /**
     * Set only by getLikeYouInfo. likePhoto changes it only after getLikeYouInfo has stored a
     * value.
     */
    private var profileState:ProfileState? = null

    /**
     * Created on first use and reused by every request below that goes through it.
     */
    private val profileHttpService: DecorRepository by lazy { ProfileHttpService() }

    /**
     * Sent with every getUserProfileInfo request. getExtraParams returns this same map, so entries
     * a caller adds are included in later requests.
     */
    private var extraParams = HashMap<String, String>()

    override fun getUserInRoomStatusLiveData(): LiveData<Resource<Map<Long, Long>>> = userInRoomStatusLiveData



    override fun getLadyPrivilegeLiveData(): LiveData<Resource<Boolean>> = ladyPrivilegeLiveData

    fun getLikePhotoListLiveData(): LiveData<List<LikePhoto>> = likePhotoListLiveData


    /**
     * Each call returns a new LiveData. It receives the response payload, or null both on failure
     * and when the payload is missing.
     */
    fun getLikePhotoList(page: Long,pageSize: Long): LiveData<UserProfileListResponse?> {
        val liveData = MutableEventLiveData<UserProfileListResponse?>()
        viewModelScope.launch {
            when (val result = profileHttpService.getLikePhotoList(page, pageSize).toResource()) {
                is Resource.Success -> {
                    setLiveDataValue(liveData, result.data.data)
                }
                is Resource.Failure -> setLiveDataValue(liveData, null)
            }
        }
        return liveData
    }


    fun getUserProfileInfo(uid: Long) {
        // loadUserProfileInfo suspends until its own requests finish, so the like photo request
        // starts only after the profile list has been posted.
        viewModelScope.launch {
            // The page's sections, delivered in profileInfoLiveData.
            loadUserProfileInfo(uid)
            when (val result = profileHttpService.getUserProfileInfo(uid, extraParams).toResource()) {
                is Resource.Success -> {
                    val likePhotoList = result.data.data
                    if (likePhotoList != null) {
                        setLiveDataValue(likePhotoListLiveData, likePhotoList)
                    }
                }
                is Resource.Failure -> {}
            }
        }
    }

    fun getLikeStateLiveData(): MutableLiveData<ProfileState> {
       return likeStateLiveData
    }

    // 获取喜欢状态
    fun getLikeYouInfo(uid: Long) {
        viewModelScope.launch {
            when (val result = profileHttpService.getLikeYouInfo(uid).toResource()) {
                is Resource.Success -> {
                    val likeYouEntity = result.data?.data
                    // A missing payload or missing fields fall back to not liked with zero counts.
                    // For example, {liked: null, likeNum: 4} gives ProfileState(false, 4, 0).
                    profileState = ProfileState(likeYouEntity?.liked == true,likeYouEntity?.likeNum?:0, likeYouEntity?.unreadNum?:0)
                }
                else ->{ profileState = ProfileState(false, 0, 0) }
            }
            // Both branches assign profileState just above, so it is non-null here.
            setLiveDataValue(likeStateLiveData, profileState!!)
        }
    }

    // 更新个人信息
    override fun updateUserInfo(userInfo: UserInfo) {
        viewModelScope.launch {
            // The result goes to otherUserInfoLiveData, not userInfoLiveData. A success with no
            // payload is reported as CommonDataNullError.
            when (val result = profileHttpService.updateUserInfo(userInfo).toResource()) {
                is Resource.Success -> {
                    val resultData = result.data.data
                    if (resultData == null) {
                        setLiveDataValue(otherUserInfoLiveData, Resource.Failure(CommonDataNullError()))
                    } else {
                        setLiveDataValue(otherUserInfoLiveData, Resource.Success(resultData))
                    }
                }

                is Resource.Failure -> {
                    // Server code 556 is turned into ProfileEditBirthdayLimitError so the UI can
                    // tell it apart. Any other failure is passed on unchanged.
                    if (result.error.serverCode == 556) {
                        setLiveDataValue(otherUserInfoLiveData, Resource.Failure(ProfileEditBirthdayLimitError()))
                    } else {
                        setLiveDataValue(otherUserInfoLiveData, result)
                    }
                }
            }
        }
    }

    fun likePhoto(uid: Long,isLike:Boolean):LiveData<Resource<Any?>> {
        var liveData = MutableEventLiveData<Resource<Any?>>()
        viewModelScope.launch {
            // The local like state is updated and posted before the request is sent. The request's
            // own result goes only to the returned LiveData.
            if(profileState != null){
                if (isLike){
                    profileState!!.liked = true
                    profileState!!.likeCount +=1

                }else{
                    profileState!!.liked = false
                    // Unliking never drops the count below zero. For example, a count of 0 stays 0
                    // rather than becoming -1.
                    profileState!!.likeCount = max(0L, profileState!!.likeCount-1)
                }
                setLiveDataValue(likeStateLiveData, profileState!!)
            }
            // The cover sent with the like is the personal cover if it is not blank, otherwise the
            // avatar url, otherwise an empty string. A failed lookup gives the empty string.
            val userInfo = (ProfileManager.getUserInfo(uid, false) as? Resource.Success<UserInfo>)?.data
            val personalCover = userInfo?.personalCover ?: ""
            val url = userInfo?.url ?: ""
            val coverUrl: String = if (personalCover.isNotBlank()) {
                personalCover
            } else if (url.isNotBlank()) {
                url
            } else {
                ""
            }
            val result = profileHttpService.likePhoto(LikePhotoReq(uid, if (isLike) 1 else 0,coverUrl)).toResource()
            setLiveDataValue(liveData,result)
        }
        return liveData
    }



    // 获取某人状态
    override fun getUserInRoomStatus(uid: Long) {
        viewModelScope.launch {
            // Only one uid is queried, but the full uid-to-room map from the response is posted.
            val uidsList = arrayListOf<Long>().apply {
                add(uid)
            }
            val result = profileHttpService.getUserRoomStatus(uids = uidsList).toResource()
            when (result) {
                is Resource.Success -> {
                    val roomStatusList = result.data.data
                    if (roomStatusList == null) {
                        setLiveDataValue(userInRoomStatusLiveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        setLiveDataValue(userInRoomStatusLiveData, Resource.Success(roomStatusList.uid2Room))
                    }
                }

                is Resource.Failure -> {
                    setLiveDataValue(userInRoomStatusLiveData, Resource.Failure(result.error))
                }
            }
        }
    }

    // 通过靓号查找人
    override fun getUserInfoByGoodOrShortId(uid: Long) : LiveData<Resource<UserInfo>> {
        // Each call returns a new LiveData. A success with no payload is reported as
        // NetworkResultNullError.
        var liveData = MutableEventLiveData<Resource<UserInfo>>()
        viewModelScope.launch {
            when (val result = profileHttpService.getUserInfoByGoodOrShortId(uid).toResource()) {
                is Resource.Success -> {
                    val resultData = result.data.data
                    if (resultData == null) {
                        setLiveDataValue(liveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        setLiveDataValue(liveData, Resource.Success(resultData))
                    }
                }

                is Resource.Failure -> {
                    setLiveDataValue(liveData, Resource.Failure(result.error))
                }
            }
        }
        return liveData
    }

    fun updateProfileCover(userInfo: UserInfo, coverUrl: String?) {
        viewModelScope.launch {
            // The cover is written into the passed object itself, so the caller's UserInfo changes
            // even if the update fails.
            userInfo.personalCover = coverUrl
            updateUserInfo(userInfo)
        }
    }

    // 更新个人头像和相册照片墙
    fun updateUserInfo(userInfo: UserInfo, avatarFilePath: String?, photoWallFileList: List<PhotoWallPhoto>) {
        viewModelScope.launch {
            // The avatar is uploaded first. If it fails, the failure is posted and nothing else is
            // uploaded or saved.
            if (!avatarFilePath.isNullOrEmpty()) {
                when (val avatarResult = uploadAvatar(avatarFilePath)) {
                    is Resource.Success -> userInfo.url = avatarResult.data
                    is Resource.Failure -> {
                        setLiveDataValue(otherUserInfoLiveData, avatarResult)
                        return@launch
                    }
                }
            }
            // Photos are uploaded one at a time, in list order. Items without a local path are
            // skipped and keep their current url. The first failure stops the loop, and photos
            // already uploaded stay on their items.
            for (photoWallItem in photoWallFileList) {
                val localPath = photoWallItem.localPath
                if (localPath.isNullOrEmpty()) {
                    continue
                }
                when (val photoResult = uploadPhotoWall(localPath)) {
                    is Resource.Success -> photoWallItem.url = photoResult.data
                    is Resource.Failure -> {
                        setLiveDataValue(otherUserInfoLiveData, photoResult)
                        return@launch
                    }
                }
            }
            // Runs only after every upload has succeeded. The update itself is launched as a
            // separate coroutine.
            updateUserInfo(userInfo)
        }
    }

    override fun checkLadyPrivilege() {
        viewModelScope.launch {
            // A success with no payload is reported as NetworkResultNullError. Otherwise only the
            // hasLadyPrivilege flag is posted.
            when (val result = profileHttpService.checkLadyPrivilege().toResource()) {
                is Resource.Success -> {
                    val resultData = result.data.data
                    if (resultData == null) {
                        setLiveDataValue(ladyPrivilegeLiveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        setLiveDataValue(ladyPrivilegeLiveData, Resource.Success(resultData.hasLadyPrivilege))
                    }
                }

                is Resource.Failure -> {
                    setLiveDataValue(ladyPrivilegeLiveData, Resource.Failure(result.error))
                }
            }
        }
    }

    override fun getUidUserInfo(uid: Long, useCache: Boolean, attrSet: Set<UserAttr>?): LiveData<Resource<UserInfo>> {
        var liveData = MutableEventLiveData<Resource<UserInfo>>()
        viewModelScope.launch {
            // The same result is posted to the shared userInfoLiveData and to this call's own
            // LiveData.
            val result = profileManager.getUserInfoByUid(uid, useCache, attrSet)
            setLiveDataValue(userInfoLiveData,result)
            setLiveDataValue(liveData,result)
        }
        return liveData
    }

    /**
     * 获取某人是否在房间
     * @param uid 需要查询的uid
     * @return LiveData<Resource<Long>> roomId =0 说明不在，其它说明在
     */
    override fun getUserInRoomId(uid: Long): LiveData<Resource<Long>> {
        val liveData = MutableEventLiveData<Resource<Long>>()
        viewModelScope.launch {
            when (val roomStatusListResult = profileHttpService.getUserRoomStatus(arrayListOf(uid)).toResource()) {
                is Resource.Success -> {
                    val roomStatusList = roomStatusListResult.data.data
                    if (roomStatusList == null) {
                        setLiveDataValue(liveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        // A uid missing from the response map counts as room 0, meaning not in a
                        // room.
                        val roomId = roomStatusList.uid2Room[uid] ?: 0L
                        setLiveDataValue(liveData, Resource.Success(roomId))
                    }
                }

                is Resource.Failure -> {
                    setLiveDataValue(liveData, Resource.Failure(roomStatusListResult.error))
                }
            }
        }
        return liveData
    }

    override fun isUserOnline(uid: Long): LiveData<Boolean> {
        val liveData = MutableEventLiveData<Boolean>()
        viewModelScope.launch {
            val result = profileHttpService.getOnlineUids(listOf(uid)).toResource()
            val onlineFlag = when (result) {
                is Resource.Success -> {
                    result.data.data
                }

                is Resource.Failure -> {
                    null
                }
            }
            // Only one uid is asked about, so any non-empty result means online. A failure or a
            // null list reports false.
            setLiveDataValue(liveData, !onlineFlag.isNullOrEmpty())
        }
        return liveData
    }

    /**
     * 获取用户资料集合
     * @param uidSet 用户uid集合
     * @return LiveData<Resource<Map<Long, UserInfo>>> 用户uid和与之对应的用户资料 Map
     */
    override fun getUsersInfoByUid(
        uidSet: Set<Long>,
        useCache: Boolean,
        attrSet: Set<UserAttr>?
    ): LiveData<Resource<Map<Long, UserInfo>>> {
        val liveData = MutableEventLiveData<Resource<Map<Long, UserInfo>>>()
        viewModelScope.launch {
            // The lookup and its caching are done by profileManager; this method only posts the
            // result.
            val usersInfoResult = profileManager.getUsersInfoByUid(uidSet, useCache, attrSet)
            setLiveDataValue(liveData, usersInfoResult)
        }
        return liveData
    }

    // 压缩后上传头像，返回上传结果
    private suspend fun uploadAvatar(filePath: String): Resource<String> {
        // A compression failure is logged and returned as is, so the caller gets the compression
        // error rather than an upload error.
        val compressResult = compressImage(filePath, 150, 150, 50, 50).toResource()
        if (compressResult is Resource.Failure) {
            Logger.e("tag_profile", "uploadAvatar, compress failed, filePath:$filePath", compressResult)
            return compressResult
        }
        // The Failure case has already returned above, so this cast holds.
        val compressedPath = (compressResult as Resource.Success<CompressResult>).data.path
        val ossService: OssService = App.instance.getOssService()
        // The compressed copy is deleted after upload only when it is a different file, so the
        // user's original file is never deleted here. Compression has already been done, so the
        // upload is told not to compress again.
        val uploadFile = UploadFile.LocalFile(
            compressedPath,
            UploadFile.FileType.IMAGE,
            public = true,
            compress = false,
            deleteAfterUploaded = filePath != compressedPath
        )
        // On success, the data is the uploaded file's address string. The caller stores it in the
        // user info.
        val uploadResult = ossService.suspendUploadFile(uploadFile).toResource()
        if (uploadResult is Resource.Failure) {
            Logger.e("tag_profile", "uploadAvatar, upload failed, filePath:$filePath", uploadResult)
        }
        return uploadResult
    }

    // 压缩后上传照片墙图片，返回上传结果
    private suspend fun uploadPhotoWall(filePath: String): Resource<String> {
        // Same steps as uploadAvatar, but with the photo wall's compression arguments.
        val compressResult = compressImage(filePath, 750, 1334, 500, 50).toResource()
        if (compressResult is Resource.Failure) {
            Logger.e("tag_profile", "uploadPhotoWall, compress failed, filePath:$filePath", compressResult)
            return compressResult
        }
        val compressedPath = (compressResult as Resource.Success<CompressResult>).data.path
        val ossService: OssService = App.instance.getOssService()
        val uploadFile = UploadFile.LocalFile(
            compressedPath,
            UploadFile.FileType.IMAGE,
            public = true,
            compress = false,
            deleteAfterUploaded = filePath != compressedPath
        )
        val uploadResult = ossService.suspendUploadFile(uploadFile).toResource()
        if (uploadResult is Resource.Failure) {
            Logger.e("tag_profile", "uploadPhotoWall, upload failed, filePath:$filePath", uploadResult)
        }
        return uploadResult
    }

    /**
     * Returns the live map, not a copy.
     */
    internal fun getExtraParams(): HashMap<String, String> = extraParams

    /**
     * Give internal code access to the private upload functions without changing them.
     */
    internal suspend fun uploadAvatarAccess(filePath: String): Resource<String> = uploadAvatar(filePath)

    internal suspend fun uploadPhotoWallAccess(filePath: String): Resource<String> = uploadPhotoWall(filePath)

    /**
     * The socket service is fetched from the network service on every call, not cached.
     */
    private fun getProfileService(): ProfileSocketService =
        App.instance.getNetworkService().getSocketService(ProfileSocketService::class.java)
}
