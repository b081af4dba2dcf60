/*
 * Holds the medal screen's state: the equipped medals in stand order, the owned medals indexed by
 * id and grouped by MedalType, and per-ViewHolder selected and expanded flags, each published
 * through LiveData. loadMedalInfo fills these from two parallel requests and has to succeed first,
 * since selectMedalListByType, getMedalsOfType, equipMedal and unEquipMedal read what it stored.
 * Equip and unequip change equippedMedals and the status of the affected MedalData inside scope()
 * coroutines, then push the id order to the server. The one-shot loaders return a new
 * MutableEventLiveData per call, filled by MedalModule. Views can also be captured to a compressed
 * image, then saved to the album or uploaded.
 */
package com.lanlatix.weparty.medal.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.medal.repository.MedalRepository
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.ext.saveToAlbum
import com.lanlatix.weparty.imageselect.util.compressImage
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ViewShotUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.data.MedalStatus
import com.lanlatix.weparty.module.medal.data.MedalType
import com.lanlatix.weparty.medal.manager.MedalService
import com.lanlatix.weparty.medal.manager.getMedalManager as medalService
import com.lanlatix.weparty.medal.view.ProfileMedalData
import com.lanlatix.weparty.module.medal.MedalModule as MedalServiceModule
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.medal.model.UpdateMyEquippedPosition as UpdateEquippedMedalReq
import api.MedalHttpService
import resource.toResource
import item.EmptyMedalItem
import item.MedalItem
import item.OwnedMedalItem
import item.EquippedMedalItem
import log.Logger
import medal.MedalBase

/**
 * Acts as the medal manager's listener and as IMedalViewModel and MedalRepository, so one instance
 * serves the screen and the repository calls.
 */
class MedalViewModel : BaseViewModel(), MedalService.Listener, IMedalViewModel, MedalRepository {

    init {
        // Registered as soon as the object is built, and paired with removeListener in onCleared,
        // so achieved medals arrive for the whole lifetime of the view model.
        medalService().addListener(this)
    }

    // 装备的勋章列表
    private val equippedMedals = mutableListOf<EquippedMedalItem>()
    /**
     * A cast view of the same backing list, not a copy, so callers see every later add, remove and
     * move.
     */
    val equippedMedalList get() = equippedMedals as List<MedalItem>
    /**
     * Each send passes the same mutable list instance, so a held reference also changes between
     * emissions.
     */
    val equippedMedalsLiveData = MutableLiveData<List<EquippedMedalItem>>()

    // 用户拥有的勋章信息数据，key为勋章Id
    private val medalDataById = mutableMapOf<Long, MedalData>()

    // 用户拥有的勋章列表，数据按照类型区分
    private val medalsByType = mutableMapOf<MedalType, MutableList<OwnedMedalItem>>()
    /**
     * Set to true only after the all-medals request succeeds and both lookup maps are rebuilt;
     * nothing here sets it back to false.
     */
    val medalLoadedLiveData = MutableLiveData<Boolean>()

    // 选择的勋章类型
    private var selectedType = MedalType.OTHER

    //选中的勋章列表更新数据
    val selectedMedalListLiveData = MutableLiveData<List<MedalItem>>()

    // 位置发生改变，通知从旧位置fromPosition移动到新位置toPosition
    val positionSwapLiveData = MutableLiveData<Pair<Int, Int>>()

    // 某个管理的ViewHolder是否处于选中状态
    private val holderSelectedMap = ConcurrentHashMap<BaseViewHolder<*>, MutableLiveData<Boolean>>()

    // 某个管理的ViewHolder是否处于展开状态
    private val holderExpandedMap = ConcurrentHashMap<BaseViewHolder<*>, MutableLiveData<Boolean>>()

    // 装备勋章的结果状态通知
    val equipResultLiveData = MutableLiveData<Int>()

    val medalCountLiveData = MutableLiveData<Int>()

    override val currentMedalLiveData = MutableLiveData<MedalData>()
    override fun setCurrentMedal(medalData: MedalData) {
        // Both the manager callback and outside callers go through here, so medalSummary, which is
        // mapped from this LiveData, updates on either path.
        send(currentMedalLiveData, medalData)
    }

    // The medal achieved that the medal manager hands on (the head of its queue), as the home shows it.
    override val medalSummary: LiveData<MedalData?> = currentMedalLiveData.map<MedalData, MedalData?> { it }

    override fun onMedalAchieved(medal: MedalData) {
        setCurrentMedal(medal)
    }

    override fun loadMedals(count: Int, prioritizedMedals: List<Long>?, prioritizedMedalLevel: Map<Long, Int>?): LiveData<List<MedalBase>> {
        // A fresh event LiveData per call, so each caller observes only its own result, posted
        // once the coroutine finishes.
        val medals = MutableEventLiveData<List<MedalBase>>()
        scope().launch {
            send(medals, MedalServiceModule.getMedalBases(count, prioritizedMedals, prioritizedMedalLevel))
        }
        return medals
    }

    override fun getUserMedals(userInfo: UserInfo): LiveData<List<MedalBase>> {
        val medals = MutableEventLiveData<List<MedalBase>>()
        scope().launch {
            send(medals, MedalServiceModule.getUserMedalBases(userInfo))
        }
        return medals
    }

    /**
     * Lazy, so the network service is looked up on the first request rather than at construction.
     */
    private val medalHttpService by lazy { App.instance.getNetworkService().getService(MedalHttpService::class.java) }

    override fun getUserProfileMedalList(
        vipLevel: Int,
        medalIds: List<Long>?,
        medalLevels: Map<Long, Int>?
    ): LiveData<List<ProfileMedalData>?> {
        // This overload works from a VIP level and optional id and level filters instead of a
        // UserInfo.
        val medalListLive = MutableEventLiveData<List<ProfileMedalData>?>()
        scope().launch {
            val res = MedalModule.getVipMedalList(vipLevel, medalIds, medalLevels)
            send(medalListLive, res)
        }
        return medalListLive
    }

    override fun getUserProfileMedalList(userInfo: UserInfo): LiveData<List<ProfileMedalData>?> {
        val medalListLive = MutableEventLiveData<List<ProfileMedalData>?>()
        scope().launch {
            val res = MedalModule.getUserProfileMedalList(userInfo)
            send(medalListLive, res)
        }
        return medalListLive
    }

    private suspend fun loadUserProfileMedalList(
        uid: Long,
        result: MutableEventLiveData<List<ProfileMedalData>?>
    ) {
        val userInfoResult = ProfileManager.getUserInfo(uid, false)
        // A failed profile lookup does not stop the load; MedalModule receives a null user
        // instead.
        val userInfo = (userInfoResult as? Resource.Success)?.data
        val medalList = MedalModule.getUserProfileMedalList(userInfo)
        send(result, medalList)
    }

    override fun onCleared() {
        super.onCleared()
        medalService().removeListener(this)
    }

    private suspend fun getMedalDataBy(
        medalIds: List<Long>,
        result: MutableEventLiveData<Map<Long, MedalData>>
    ) {
        val map = medalService().getMedalDataBy(medalIds)
        send(result, map)
    }

    // 调整装备勋章的位置
    fun adjustEquippedMedalPosition(fromPosition: Int, toPosition: Int) {
        // Both indices must be valid in the current list: with three medals, moving 0 to 2 passes
        // and 0 to 3 returns without a change.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= equippedMedals.size || toPosition >= equippedMedals.size) return
        scope().launch {
            // Remove then insert is a move, not a swap: [A,B,C] with (0,2) becomes [B,C,A], and
            // observers get the pair (0,2) to replay it.
            val swapped = equippedMedals.removeAt(fromPosition)
            equippedMedals.add(toPosition, swapped)
            send(positionSwapLiveData, Pair(fromPosition, toPosition))
        }
    }

    // 根据类型获取勋章列表
    fun selectMedalListByType(type: MedalType) {
        scope().launch {
            // The type is remembered so that equip and unequip can refresh the same tab later.
            this@MedalViewModel.selectedType = type
            val medalListByType = this@MedalViewModel.medalsByType[type]
            // A missing or empty group shows a single EmptyMedalItem placeholder instead of a
            // blank list.
            if (medalListByType == null || medalListByType.isEmpty()) {
                send(selectedMedalListLiveData, listOf(EmptyMedalItem()))
            } else {
                // Sends the stored group itself, whose items carry the status changes made by
                // equip and unequip.
                send(selectedMedalListLiveData, medalListByType)
            }
        }
    }

    // 根据类型获取勋章数据
    fun getMedalsOfType(type: Int): List<MedalData> =
        medalsByType[MedalType.getMedalTypeBy(type)]?.filter { it.data.type == type }
            ?.map { it.data } ?: emptyList()

    /**
     * 加载勋章信息
     */
    fun loadMedalInfo() {
        scope().launch {
            // Both requests start before either is awaited, so they run concurrently; the results
            // are then handled equipped list first.
            val equippedMedalRltDef = async {
                medalHttpService.getMedalList(
                    status = MedalStatus.EQUIPPED.status,
                    type = 1
                ).toResource()
            }
            val allMedalRltDef = async {
                medalHttpService.getMedalList(
                    type = 1
                ).toResource()
            }

            val equipedResource = equippedMedalRltDef.await()
            val getAllResource = allMedalRltDef.await()

            // Stays empty if the equipped request fails; in that case no medal in the full list
            // gets marked as equipped, and equippedMedals keeps its previous content.
            val equipedIds = HashSet<Long>()
            if (equipedResource is Resource.Success) {
                val equipedList = equipedResource.data.data
                val equipedMedalList = equipedList?.map { EquippedMedalItem(it) } ?: emptyList()
                equippedMedals.clear()
                equippedMedals.addAll(equipedMedalList)
                equipedIds.addAll(equipedMedalList.map { it.data.medalId })
                send(equippedMedalsLiveData, equippedMedals)
            }

            if (getAllResource is Resource.Success) {
                val myMedals = mutableListOf<OwnedMedalItem>()
                val tempMap = mutableMapOf<Long, MedalData>()
                val medalList = getAllResource.data.data
                // The full list's status field is overwritten to EQUIPPED for ids found in the
                // equipped response, since the two responses hold separate objects.
                medalList?.forEach { medalData ->
                    if (equipedIds.contains(medalData.medalId)) {
                        medalData.status = MedalStatus.EQUIPPED.status
                    }
                    val data = OwnedMedalItem(medalData)
                    myMedals.add(data)
                    // If an id appears twice, the later entry wins in the map, while both stay in
                    // the list.
                    tempMap[data.data.medalId] = medalData
                }

                // Sorts by createTime with the arguments reversed, so the newest medal comes
                // first.
                if (myMedals.size > 1) {
                    myMedals.sortWith { o1, o2 ->
                        compareValues(
                            o2.data.createTime,
                            o1.data.createTime
                        )
                    }
                }

                // 按照类型分组
                val tmpMedalsTyped = mutableMapOf<MedalType, MutableList<OwnedMedalItem>>()
                // Items are appended in sorted order, so each type group keeps the newest-first
                // order.
                myMedals.forEach { medal ->
                    val type = MedalType.getMedalTypeBy(medal.data.type)
                    tmpMedalsTyped.getOrPut(type) { mutableListOf() }.add(medal)
                }
                // The shared maps are swapped only after the new data is fully built, so a failed
                // request leaves the previous data in place.
                medalDataById.clear()
                medalDataById.putAll(tempMap)
                medalsByType.clear()
                medalsByType.putAll(tmpMedalsTyped)
                send(medalLoadedLiveData, true)
            }
        }
    }

    // 获取viewHolder展开状态的权柄
    fun getHolderExpandedLiveData(viewHolder: BaseViewHolder<*>): MutableLiveData<Boolean> {
        // One LiveData per holder, created on first request and reused on rebind until
        // removeHolderExpanded drops it.
        var liveData = holderExpandedMap[viewHolder]
        if (liveData == null) {
            liveData = MutableLiveData()
            holderExpandedMap[viewHolder] = liveData
        }
        return liveData
    }

    // 获取viewHolder选中状态的权柄
    fun getHolderSelectedLiveData(viewHolder: BaseViewHolder<*>): MutableLiveData<Boolean> {
        // Same get-or-create pattern as the expanded map, but for selection state.
        var liveData = holderSelectedMap[viewHolder]
        if (liveData == null) {
            liveData = MutableLiveData()
            holderSelectedMap[viewHolder] = liveData
        }
        return liveData
    }

    // 保存图片到相册，返回是否保存成功及图片路径
    fun saveImageToAlbum(targetView: View): LiveData<Pair<Boolean, String>> {
        val liveData = MutableEventLiveData<Pair<Boolean, String>>()
        scope().launch {
            val shotPath = shotViewAndSave(targetView)
            // An empty capture path or file name reports (false, "") without touching the album.
            if (shotPath.isNullOrEmpty()) {
                send(liveData, false to "")
                return@launch
            }
            val imgName = FileUtils.getFileName(shotPath)
            if (imgName.isNullOrEmpty()) {
                send(liveData, false to "")
                return@launch
            }
            // The album write runs on the WENEXT_THREAD_POOL dispatcher, and "lama" is passed as
            // given.
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                File(shotPath).saveToAlbum(
                    AppUtil.appContext,
                    imgName,
                    "lama"
                )
            }
            // On success the compressed local path is returned with true.
            send(liveData, true to shotPath)
        }
        return liveData
    }

    fun saveImgAndUpload(targetView: View): LiveData<Pair<Boolean, String>>{
        val liveData = MutableEventLiveData<Pair<Boolean, String>>()
        scope().launch {
            val filePath = shotViewAndSave(targetView)

            if (filePath.isNullOrEmpty()) {
                send(liveData, false to "")
                return@launch
            }

            // On success the string carried by the upload Resource is sent along with true.
            when (val resource = uploadImg(filePath)) {
                is Resource.Failure -> {
                    send(liveData, false to "")
                    return@launch
                }
                is Resource.Success -> {
                    send(liveData, true to resource.data)
                }
            }
        }
        return liveData
    }

    // 移除viewHolder选中状态的权柄
    fun removeHolderSelected(viewHolder: BaseViewHolder<*>) {
        holderSelectedMap.remove(viewHolder)
    }

    suspend fun shotViewAndSave(targetView: View): String? {
        // Without a share directory no capture is attempted, and null is returned.
        val dest = FilePath.shareImagePath
        if (dest.isNullOrEmpty()) {
            Logger.error(TAG, "shotViewAndSave fail, for shareImagePath is null.")
            return null
        }
        // The capture goes into the share directory under the name medal_share.
        val result = ViewShotUtil.create(targetView)
            .setPath(dest)
            .setFileName("medal_share")

        val filePath = result.save()
        if (filePath.isNullOrEmpty()) {
            Logger.error(TAG, "shotViewAndSave fail, for ViewShot fail.")
            return null
        }
        // Asks for an image within 600 by 1068, at most 500 KB, with quality not below 50.
        val compressResult = compressImage(
            path = filePath,
            reqWidth = 600,
            reqHeight = 1068,
            maxSizeKB = 500,
            minQuality = 50
        ).toResource()
        if (compressResult is Resource.Failure) {
            Logger.logFailure(
                TAG,
                "shotViewAndSave fail, for compress failed, filePath:$filePath",
                compressResult
            )
            return null
        }
        // Returns the path of the compressed result, which can differ from the raw capture path.
        return ((compressResult as? Resource.Success)?.data)?.path
    }

    // 所有勋章的展开状态都置为true
    fun setAllExpanded() {
        // Only holders still in the map get the update; ones removed through removeHolderExpanded
        // are skipped.
        holderExpandedMap.values.forEach { liveData ->
            send(liveData, true)
        }
    }

    // 设置所有勋章的选中状态
    fun setAllSelected(selected: Boolean) {
        // Pushes the given value to every registered holder, for example clearing every selection
        // when it is false.
        holderSelectedMap.values.forEach { liveData ->
            send(liveData, selected)
        }
    }

    // 移除viewHolder展开状态的权柄
    fun removeHolderExpanded(viewHolder: BaseViewHolder<*>) {
        holderExpandedMap.remove(viewHolder)
    }

    private suspend fun uploadImg(filePath: String): Resource<String> {
        // Wraps the path as an IMAGE LocalFile for the OSS service; a failure is logged and still
        // returned to the caller.
        val resource = App.instance.getOssService().suspendUploadFile(
            UploadFile.LocalFile(
                filePath,
                UploadFile.FileType.IMAGE
            )
        ).toResource()
        if (resource is Resource.Failure) {
            Logger.logFailure(TAG, "uploadShareImg, upload failed, filePath:$filePath", resource)
        }
        return resource
    }

    // 更新装备勋章到服务器
    fun updateEquippedMedalToNet() {
        scope().launch {
            // Sends the ids in the current stand order, so a move made by
            // adjustEquippedMedalPosition is saved only when this runs.
            val equippedIds = equippedMedals.mapTo(ArrayList(equippedMedals.size)) { it.data.medalId }
            medalHttpService.updateEquippedMedals(UpdateEquippedMedalReq(equippedIds))
        }
    }

    // 装备勋章到勋章台，已经满了提示失败
    fun equipMedal(medal: MedalData) {
        scope().launch {
            // A medal that is already equipped is ignored, so the same medal is not added twice.
            if (medal.isEquipped()) return@launch
            // The stand holds five medals; at five or more, 0 is sent on equipResultLiveData and
            // nothing changes.
            if (equippedMedals.size >= 5) {
                send(equipResultLiveData, 0)
                return@launch
            }
            // Status is set on the passed object and on the stored copy with the same id, since
            // the two can be different instances.
            medal.status = MedalStatus.EQUIPPED.status
            equippedMedals.add(EquippedMedalItem(medal))
            send(equippedMedalsLiveData, equippedMedals)
            val newMedal = medalDataById[medal.medalId]
            newMedal?.status = MedalStatus.EQUIPPED.status
            // Re-sends the current tab so its items show the new status; this launches its own
            // coroutine.
            selectMedalListByType(selectedType)
            updateEquippedMedalToNet()
        }
    }

    // 取消装备勋章
    fun unEquipMedal(medal: MedalData) {
        scope().launch {
            if (!medal.isEquipped()) return@launch
            if (equippedMedals.isEmpty()) return@launch
            // Matched by medalId rather than by identity, because the stand items wrap objects
            // from the equipped request.
            val equippedMedal = equippedMedals.find { it.data.medalId == medal.medalId }
            equippedMedal?.let {
                equippedMedals.remove(it)
            }
            // The list is sent even when no match is found, and the status still falls back to
            // OWN.
            send(equippedMedalsLiveData, equippedMedals)
            medal.status = MedalStatus.OWN.status
            val newMedal = medalDataById[medal.medalId]
            newMedal?.status = MedalStatus.OWN.status
            selectMedalListByType(selectedType)
            updateEquippedMedalToNet()
        }
    }

    companion object {
        private const val TAG = "MedalViewModel"
    }
}
