/*
 * Feeds the user level screen by fetching a user's profile, level info and level configs and
 * turning them into one flat list of rows with section titles. It publishes the rows, the
 * sections, a group type per row, the gift groups, the privilege levels and a gift scroll position
 * through LiveData. Each config list, looked up by its string key, becomes a section only when it
 * yields at least one entry; the profile background, theme and custom gift sections are always
 * appended. The view model registers with levelManager on creation and unregisters on clear, so
 * upgrade notices arrive through onLevelUpgrade, which republishes them and may rebuild the list.
 * Claiming a reward or leveling up another user goes through LevelHttpService and reports back on
 * a fresh event LiveData for each call.
 */
package com.lanlatix.weparty.level.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.level.R
import com.lanlatix.weparty.level.data.GiftItemData
import com.lanlatix.weparty.level.data.LevelStatus
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import com.lanlatix.weparty.module.level.data.RewardItemSource
import com.lanlatix.weparty.module.level.data.UserLevelConfigData
import com.lanlatix.weparty.level.manager.levelManager
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.module.profile.ProfileModule
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import levelapi.LevelHttpService
import levelitem.BadgeItem
import levelitem.CustomGiftItem
import levelitem.CustomIdList
import levelitem.CustomProfileBgItem
import levelitem.CustomThemeItem
import levelitem.HeaderItem
import levelitem.ItemTitle
import levelitem.LevelListItem
import levelitem.LevelProgressItem
import levelitem.LevelTitle
import levelitem.MedalGroup
import levelitem.MedalItem
import app.level2.LevelUpOtherReq
import levelitem.PrivilegeItem
import levelitem.PrivilegeLevel
import levelitem.PrivilegeList
import levelitem.RewardGroup
import levelitem.RewardHeader
import levelitem.TitleItem
import app.level2.UserLevelInfo
import levelitem.VehicleItem
import levelitem.VehicleList
import levellistener.LevelListener
import level.notify.LevelUpgradeSource
import resource.toResource
import resource.Resource
import app.socket.ApiResponse
import com.lanlatix.weparty.module.profile.data.UserInfo

class LevelViewModel : BaseViewModel(), ILevelViewModel, LevelListener, LevelUpgradeSource {

    /**
     * Created on first use, so the network service is only looked up once a request is actually
     * made.
     */
    private val levelHttpService by lazy { App.instance.getNetworkService().getService(LevelHttpService::class.java) }

    /**
     * Holds the latest level-info result; getUserLevelInfo writes it and getLevelInfoLiveData
     * hands it out as read-only LiveData.
     */
    private val levelInfoLiveData = MutableLiveData<Resource<ApiResponse<UserLevelInfo>>>()

    override fun getLevelInfoLiveData(): LiveData<Resource<ApiResponse<UserLevelInfo>>> {
        return levelInfoLiveData
    }

    override fun levelUpOther(
        uid: Long,
        rewardItemId: Long,
    ): LiveData<Resource<Any>> {
        // Each call gets its own event LiveData, so the caller observes only this request's
        // result; the request runs on getScope and the wrapped result is sent when it completes.
        return MutableEventLiveData<Resource<Any>>().apply {
            getScope.launch {
                val result = levelHttpService.levelUpOther(LevelUpOtherReq(uid, rewardItemId)).toResource()
                send(this@apply, result)
            }
        }
    }

    /**
     * Written by onLevelUpgrade for every notice levelManager delivers, whatever the uid.
     */
    private val levelUpgradeLiveData = MutableLiveData<LevelUpgradeNotify>()

    override fun getLevelUpgradeLiveData(): LiveData<LevelUpgradeNotify> {
        return levelUpgradeLiveData
    }

    // The level module's view of the same events (LevelModule.observeLevelState).
    override val levelUpgradeNotify: LiveData<LevelUpgradeNotify?> = levelUpgradeLiveData.map<LevelUpgradeNotify, LevelUpgradeNotify?> { it }

    override val visibleState = MutableLiveData<Boolean>()

    /**
     * Downloads the effect at url through levelManager and sends the wrapped path, or the failure,
     * to the LiveData the caller passes in.
     */
    fun getLevelEffectPath(liveData: MutableEventLiveData<Resource<String>>, url: String) {
        getScope.launch {
            val path = levelManager.downloadLevelEffectPath(url).toResource()
            send(liveData, path)
        }
    }


    /**
     * Builds privilege levels from the "24" config list alone and sends them to
     * privilegesLiveData, the same target loadUserLevelInfoList uses. If the config request fails
     * or the key is absent, nothing is sent.
     */
    fun loadLevelUpgradePrivilege(uid: Long) {
        getScope.launch {
            val configs = async {
                levelHttpService.getLevelConfigs().toResource()
            }.await()
            val cfgs = (configs as? Resource.Success<ApiResponse<Map<String, List<UserLevelConfigData>>>>)?.data?.data
            cfgs?.get("24")?.let { templates ->
                val newPrivileges = mutableListOf<PrivilegeLevel>()
                // Templates with null or empty rewards are skipped; each kept template becomes one
                // PrivilegeLevel with its level, the id of its first reward and one PrivilegeItem
                // per reward.
                templates.forEach { template ->
                    template.rewards?.takeIf { it.isNotEmpty() }?.let { rewards ->
                        val privilegeLevel = PrivilegeLevel(
                            template.level,
                            rewards[0].rewardResourceId,
                            rewards.map {
                                PrivilegeItem(template.level, it, 1)
                            }
                        )
                        newPrivileges.add(privilegeLevel)
                    }
                }
                // Orders by ascending level; a single entry needs no sort.
                if (newPrivileges.size > 1) {
                    newPrivileges.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                }
                send(privilegesLiveData, newPrivileges)
            }
        }
    }


    /**
     * The flat row list for the screen; sectionsLiveData and itemTypesLiveData are sent from the
     * same build.
     */
    private val itemsLiveData = MutableLiveData<List<LevelListItem>>()

    fun getItemsLiveData(): MutableLiveData<List<LevelListItem>> {
        return itemsLiveData
    }

    /**
     * Each LevelTitle records the index in the row list where its title row sits, so a section can
     * be located by position.
     */
    private val sectionsLiveData = MutableLiveData<List<LevelTitle>>()

    fun getSectionsLiveData(): MutableLiveData<List<LevelTitle>> {
        return sectionsLiveData
    }

    /**
     * Parallel to the row list: entry i is the group of row i, which is -1 for the header row and
     * otherwise the index of that row's section in the sections list.
     */
    private val itemTypesLiveData = MutableLiveData<List<Int>>()

    fun getItemTypesLiveData(): MutableLiveData<List<Int>> {
        return itemTypesLiveData
    }

    /**
     * Set to 0 once a header row is built and stays -1 until then.
     */
    private var userLevelIndex = -1

    fun getUserLevelIndex(): Int {
        return userLevelIndex
    }

    /**
     * Row index of the first section title: 1 when a header row was added, 0 otherwise, and -1
     * before the first build.
     */
    private var headerIndex = -1

    fun getHeaderIndex(): Int {
        return headerIndex
    }

    /**
     * Last published rows, kept so onLevelUpgrade can find the header row and its uid.
     */
    private var items = mutableListOf<LevelListItem>()

    /**
     * Runs the profile, level and config fetches concurrently, then builds rows in a fixed section
     * order: header, medal, honor medal, gifts, upgrade privileges, vehicles, custom id, profile
     * background, theme and custom gift. Without a profile only empty sections and items are sent,
     * and the other fields keep their old values.
     */
    fun loadUserLevelInfoList(uid: Long) {
        getScope.launch {
            val userDef = async {
                ProfileModule.getUserInfoByUid(uid).toResource()
            }

            val levelDef = async {
                levelManager.fetchLevelInfo(uid).toResource()
            }

            val userLevelConfigInfoDef = async {
                levelHttpService.getLevelConfigs().toResource()
            }

            // A failed fetch is turned into null data instead of stopping the build.
            val user = (userDef.await() as? Resource.Success<UserInfo>)?.data
            val levelInfo = (levelDef.await() as? Resource.Success<ApiResponse<UserLevelInfo>>)?.data?.data
            val configs = (userLevelConfigInfoDef.await() as? Resource.Success<ApiResponse<Map<String, List<UserLevelConfigData>>>>)?.data?.data
            if (user == null) {
                send(sectionsLiveData, emptyList())
                send(itemsLiveData, emptyList())
            } else {
                val newItems = mutableListOf<LevelListItem>()
                val itemTypes = mutableListOf<Int>()
                val sections = mutableListOf<LevelTitle>()
                var userLevel = -1
                // Without level info there is no header row and userLevel stays -1, so no medal
                // counts as reached and the progress row shows level 0.
                levelInfo?.let {
                    userLevel = it.level
                    userLevelIndex = 0
                    newItems.add(HeaderItem(user, it))
                    itemTypes.add(-1)
                }

                headerIndex = newItems.size
                // Each later section sets groupType to sections.size before adding its title,
                // which keeps every itemTypes entry equal to its section's index; the first
                // section is index 0.
                var groupType = 0

                var title = ResourceUtil.getString(R.string.level_medal)
                sections.add(LevelTitle(title, newItems.size))
                newItems.add(TitleItem(ItemTitle(title), height = 15))
                itemTypes.add(groupType)

                newItems.add(LevelProgressItem(levelInfo?.level ?: 0))
                itemTypes.add(groupType)

                // Two passes: first collect the first reward id of each config so all medals are
                // fetched in one call, then build a MedalItem only for configs whose medal came
                // back in the map.
                configs?.get("20")?.let { configs ->
                    val medalIds = mutableListOf<Long>()
                    configs.forEach {
                        it.rewards?.firstOrNull()?.let { data ->
                            medalIds.add(data.rewardResourceId)
                        }
                    }
                    if (medalIds.isNotEmpty()) {
                        val rewards = MedalModule.getMedalsByIds(medalIds)
                        val cfgs = mutableListOf<MedalItem>()
                        configs.forEach { cfg ->
                            cfg.rewards?.firstOrNull()?.let {
                                // A medal counts as reached once userLevel is at least the
                                // config's maxLevel; with maxLevel 10, level 10 is reached and
                                // level 9 is not.
                                rewards[it.rewardResourceId]?.let { medal ->
                                    cfgs.add(
                                        MedalItem(
                                            cfg.level,
                                            medal.name,
                                            medal.url,
                                            userLevel >= cfg.maxLevel,
                                            medal,
                                            cfg.isReceived,
                                        )
                                    )
                                }
                            }
                        }

                        if (cfgs.isNotEmpty()) {
                            if (cfgs.size > 1) {
                                cfgs.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                            }
                            groupType = sections.size
                            title = ResourceUtil.getString(R.string.level_honor_medal)
                            sections.add(LevelTitle(title, newItems.size))
                            newItems.add(TitleItem(ItemTitle(title)))
                            itemTypes.add(groupType)

                            newItems.add(MedalGroup(cfgs))
                            itemTypes.add(groupType)
                        }
                    }
                }

                // Index into the gift config list that the screen is asked to scroll to; -1 means
                // no scroll position is sent.
                var selectGiftIndex = -1
                configs?.get("21")?.let { giftConfigs ->
                    val giftList = mutableListOf<RewardGroup>()
                    giftConfigs.forEachIndexed { index, template ->
                        template.rewards?.takeIf { rewards -> rewards.isNotEmpty() }?.let { rewards ->

                            if (selectGiftIndex == -1) {
                                // The first template with rewards that yields a value other than
                                // -1 decides. With levels 1, 3, 6: user level 3 picks index 1;
                                // level 5 gets -1 at 1 and 3, then index 2 minus one, so 1; level
                                // 10 picks lastIndex 2 at the first template; level 0 gives -1
                                // coerced up to 0.
                                selectGiftIndex = if (userLevel == template.level) {
                                    index
                                } else if (userLevel < template.level) {
                                    (index - 1).coerceAtLeast(0)
                                } else if (userLevel > giftConfigs.last().level) {
                                    giftConfigs.lastIndex
                                } else {
                                    -1
                                }
                            }

                            giftList.add(
                                RewardGroup(
                                    level = template.level,
                                    list = rewards.map {
                                        // The duration is divided by 86,400 with integer division,
                                        // so 259,200 gives 3 and 100,000 gives 1.
                                        GiftItemData(
                                            it.rewardResourceId.toInt(),
                                            it.rewardResourceUrl,
                                            it.getRewardName(getLanguageManager().currentLanguage()),
                                            it.num.toInt(),
                                            it.rewardNum,
                                            it.rewardDuration / (24 * 60 * 60),
                                        )
                                    },
                                    state = resolveLevelStatus(template)
                                )
                            )
                        }
                    }
                    // The gift groups also go on their own to giftsLiveData; the section itself
                    // appears only when some template had rewards.
                    if (giftList.isNotEmpty()) {
                        send(giftsLiveData, giftList)
                        if (giftList.size > 1) {
                            giftList.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                        }
                        groupType = sections.size
                        title = ResourceUtil.getString(R.string.level_gift)
                        sections.add(LevelTitle(title, newItems.size))
                        newItems.add(TitleItem(ItemTitle(title)))
                        itemTypes.add(groupType)

                        newItems.add(RewardHeader(giftList))
                        itemTypes.add(groupType)
                    }
                }

                // privilegesLevel takes every template with rewards, while privileges takes only
                // templates holding a reward whose source is the level-reward source; the section
                // is shown only when privileges is non-empty.
                configs?.get("24")?.let { privilegeConfigs ->

                    val privilegesLevel = mutableListOf<PrivilegeLevel>()
                    val privileges = mutableListOf<PrivilegeItem>()
                    privilegeConfigs.forEach { template ->
                        val rewards = template.rewards
                        if (rewards != null && rewards.isNotEmpty()) {
                            val privilegeLevel = PrivilegeLevel(
                                template.level,
                                rewards[0].rewardResourceId,
                                rewards.map {
                                    PrivilegeItem(template.level, it, 1)
                                }
                            )
                            privilegesLevel.add(privilegeLevel)
                            // Takes the first reward from that source; a template without one adds
                            // a PrivilegeLevel but no row item.
                            val originalItem = rewards.firstOrNull { c -> c.source == RewardItemSource.LevelReward.source }
                            if (originalItem != null) {
                                rewards.sortedWith { o1, o2 ->
                                    compareValues(o2.status, o1.status)
                                }
                                privileges.add(PrivilegeItem(template.level, originalItem, 1))
                            }
                        }
                    }

                    if (privileges.isNotEmpty()) {
                        if (privileges.size > 1) {
                            privileges.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                        }
                        if (privilegesLevel.size > 1) {
                            privilegesLevel.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                        }
                        send(privilegesLiveData, privilegesLevel)
                        groupType = sections.size
                        title = ResourceUtil.getString(R.string.level_level_upgrade_privilege)
                        sections.add(LevelTitle(title, newItems.size))
                        // The title row shows the level_upgrade_other text, and a tap opens the
                        // upgrade privilege route from the current activity; with no current
                        // activity the tap does nothing.
                        newItems.add(
                            TitleItem(
                                ItemTitle(
                                    ResourceUtil.getString(R.string.level_upgrade_other)
                                ),
                                action = {
                                    AppUtil.currentActivity()?.let { context ->
                                        Router
                                            .build(context, "/upgrade_level_privilege")
                                            .navigate()
                                    }
                                }
                            )
                        )
                        itemTypes.add(groupType)
                        newItems.add(PrivilegeList(privileges))
                        itemTypes.add(groupType)
                    }
                }

                // Vehicles, like medals and custom ids, use only the first reward of each config
                // and skip configs that have none.
                configs?.get("4")?.let { cfgs ->
                    val vehicleList = mutableListOf<VehicleItem>()
                    cfgs.forEach { cfg ->
                        cfg.rewards?.firstOrNull()?.also {
                            vehicleList.add(
                                VehicleItem(
                                    cfg.level,
                                    it.rewardResourceId,
                                    it.rewardResourceUrl,
                                    it.getRewardName(getLanguageManager().currentLanguage()),
                                    it.num,
                                    it.rewardDuration / (24 * 60 * 60),
                                    cfg.isReceived
                                )
                            )
                        }
                    }

                    if (vehicleList.isNotEmpty()) {
                        if (vehicleList.size > 1) {
                            vehicleList.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                        }
                        groupType = sections.size
                        title = ResourceUtil.getString(R.string.level_vehicles)
                        sections.add(LevelTitle(title, newItems.size))
                        newItems.add(TitleItem(ItemTitle(title)))
                        itemTypes.add(groupType)

                        newItems.add(VehicleList(vehicleList))
                        itemTypes.add(groupType)
                    }
                }

                // Same build pattern as vehicles, producing BadgeItem rows from the first reward
                // of each config.
                configs?.get("12")?.let { cfgs ->
                    val customVIDs = mutableListOf<BadgeItem>()
                    cfgs.forEach { cfg ->
                        cfg.rewards?.firstOrNull()?.also {
                            customVIDs.add(
                                BadgeItem(
                                    cfg.level,
                                    it.rewardResourceUrl,
                                    it.getRewardName(getLanguageManager().currentLanguage()),
                                    cfg.isReceived
                                )
                            )
                        }
                    }

                    if (customVIDs.isNotEmpty()) {
                        if (customVIDs.size > 1) {
                            customVIDs.sortWith { o1, o2 -> compareValues(o1.level, o2.level) }
                        }
                        groupType = sections.size
                        title = ResourceUtil.getString(R.string.level_custom_id)
                        sections.add(LevelTitle(title, newItems.size))
                        newItems.add(TitleItem(ItemTitle(title)))
                        itemTypes.add(groupType)

                        newItems.add(CustomIdList(customVIDs))
                        itemTypes.add(groupType)
                    }
                }

                // These three sections do not depend on configs and are added whenever a profile
                // was loaded.
                groupType = sections.size
                title = ResourceUtil.getString(R.string.level_custom_profile_bg)
                sections.add(LevelTitle(title, newItems.size))
                newItems.add(TitleItem(ItemTitle(title, 20, ResourceUtil.getString(R.string.level_custom_profile_bg_desc))))
                itemTypes.add(groupType)

                newItems.add(CustomProfileBgItem())
                itemTypes.add(groupType)

                groupType = sections.size
                title = ResourceUtil.getString(R.string.level_custom_theme)
                sections.add(LevelTitle(title, newItems.size))
                newItems.add(TitleItem(ItemTitle(title, 15, ResourceUtil.getString(R.string.level_custom_theme_desc))))
                itemTypes.add(groupType)

                newItems.add(CustomThemeItem)
                itemTypes.add(groupType)

                groupType = sections.size
                title = ResourceUtil.getString(R.string.level_custom_gift)
                sections.add(LevelTitle(title, newItems.size))
                newItems.add(TitleItem(ItemTitle(title, 25, ResourceUtil.getString(R.string.level_custom_gift_desc)), height = 0))
                itemTypes.add(groupType)

                newItems.add(CustomGiftItem)
                itemTypes.add(groupType)

                // The scroll position is sent before the rows; a -1 index is never sent.
                if (selectGiftIndex != -1) {
                    send(scrollPositionLiveData, selectGiftIndex)
                }
                send(sectionsLiveData, sections)
                // The cached rows are replaced only after the whole build, so onLevelUpgrade sees
                // the previous rows until then.
                items.clear()
                items.addAll(newItems)
                send(itemsLiveData, newItems)
                send(itemTypesLiveData, itemTypes)
            }
        }
    }

    /**
     * Fetches level info for uid and sends the result, success or failure, to levelInfoLiveData.
     */
    fun getUserLevelInfo(uid: Long) {
        getScope.launch {
            val data = getLevelInfoLiveData()
            val result = levelManager.fetchLevelInfo(uid).toResource()
            send(data, result)
        }
    }



    private val scrollPositionLiveData = MutableLiveData<Int>()

    fun getScrollPositionLiveData(): MutableLiveData<Int> {
        return scrollPositionLiveData
    }

    private val giftsLiveData = MutableLiveData<List<RewardGroup>>()

    fun getGiftsLiveData(): MutableLiveData<List<RewardGroup>> {
        return giftsLiveData
    }

    private val privilegesLiveData = MutableLiveData<List<PrivilegeLevel>>()

    fun getPrivilegesLiveData(): MutableLiveData<List<PrivilegeLevel>> {
        return privilegesLiveData
    }

    /**
     * Every notice is republished; the list is rebuilt only when the cached rows contain a header
     * whose user uid matches the notice, so with no header or another user's page nothing more
     * happens.
     */
    override fun onLevelUpgrade(notify: LevelUpgradeNotify) {
        getScope.launch {
            send(getLevelUpgradeLiveData(), notify)
            val userItem = items.firstOrNull { it is HeaderItem } as? HeaderItem ?: return@launch
            if (userItem.info.uid == notify.uid) {
                loadUserLevelInfoList(notify.uid)
            }
        }
    }

    /**
     * Pairs with the init block; removing the listener stops levelManager from calling back into a
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        levelManager.removeListener(this)
    }

    init {
        levelManager.addListener(this)
    }

    /**
     * Claims the reward for level; on success it starts a list rebuild for the current uid on its
     * own coroutine and emits Success(true) without waiting for it, while a failure is passed
     * through unchanged.
     */
    fun getLevelReward(level: Int): LiveData<Resource<Boolean>> {
        return MutableEventLiveData<Resource<Boolean>>().apply {
            getScope.launch {
                val result = when (val response = levelHttpService.claimLevelReward(level).toResource()) {
                    is Resource.Success -> {
                        loadUserLevelInfoList(ProfileModule.getCurrentUid())
                        Resource.Success(true)
                    }
                    is Resource.Failure -> response
                }
                send(this@apply, result)
            }
        }
    }

    /**
     * Being received wins over status; otherwise a status of 0 maps to WAIT_GET and any other
     * value to NOT_REACHED.
     */
    private fun resolveLevelStatus(config: UserLevelConfigData): LevelStatus {
        return if (config.isReceived) {
            LevelStatus.ALREADY_GET
        } else {
            if (config.status == 0) {
                LevelStatus.WAIT_GET
            } else {
                LevelStatus.NOT_REACHED
            }
        }
    }
}
