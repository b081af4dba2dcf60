/*
 * Shows a user's profile header as a vertical RecyclerView inside one list row, fed by a
 * multi-type adapter that maps each profile section class to its own binder. bindItem keeps the
 * intro and photo-wall entries and submits the section list. An observer on the profile view
 * model's user-info LiveData then edits those entries in place when newer data differs. Tapping a
 * car or avatar frame asks the store view model to switch its use status, then rewrites the
 * statuses in the matching entries and refreshes those rows. Observers use the attached fragment's
 * view lifecycle, so holders must be created while that view exists.
 */
package com.lanlatix.weparty.profile.userprofile.view

import app.ui.decoration.BottomSpacingDecoration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder as ViewBindingHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.profile.tags.UserTagsEditFragment
import com.lanlatix.weparty.profile.userprofile.UserProfileActivity
import com.lanlatix.weparty.profile.userprofile.view.car.ProfileCarViewBinder
import com.lanlatix.weparty.profile.userprofile.view.frame.ProfileAvatarFrameViewBinder
import com.lanlatix.weparty.profile.userprofile.view.medal.ProfileMedalViewBinder
import com.lanlatix.weparty.profile.userprofile.view.photo.ProfilePhotoWallViewBinder
import com.lanlatix.weparty.profile.userprofile.view.receive.ProfileReceiveGoodViewBinder
import com.lanlatix.weparty.profile.userprofile.view.ring.ProfileRingViewBinder
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.module.store.data.GoodUseStatus
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.google.gson.reflect.TypeToken
import databinding.ProfileHeaderBinding
import profileitem.PhotoWallItem
import profileitem.UserTagsItem as ProfileBasicItem
import profileitem.CarListItem as ProfileCarItem
import profileitem.AvatarFrameListItem as ProfileFrameItem
import profileitem.UserIntroItem as ProfileInfoItem
import profileitem.MedalListItem as ProfileMedalItem
import profileitem.GiftGoodListItem as ProfileReceiveGoodItem
import profileitem.GiftWallHeaderItem as ProfileSectionItem
import profileitem.GoodListItem as RingItem
import profileitem.OtherGoodItem
import profileitem.UserGoodItem
import profileitem.Profile
import listener.TagsEditorListener
import listener.UserGoodItemListener
import listener.UserSelfProvider
import diff.ProfileItemDiffCallback
import store.goods.UserGoodInfo
import toast.ToastUtil
import app.common.LazyFactory
import resource.Resource

/**
 * userId is compared with the current user in isUserSelf and passed to PhotoWallItem.
 * attachFragment supplies the activity for both view models, the child fragment manager for the
 * tag editor and the lifecycle owner for every observer.
 */
class ProfileHeaderViewBinder(
    private val userId: Long,
    private val attachFragment: BaseFragment
) : ItemViewBinder<Profile, ProfileHeaderViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ProfileHeaderBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Profile) {
        holder.bindItem(item)
    }

    /**
     * The holder implements the three listener interfaces so it can pass itself to the binders
     * that need callbacks: basic info, car and avatar frame.
     */
    inner class ViewHolder(binding: ProfileHeaderBinding) : ViewBindingHolder<ProfileHeaderBinding>(binding),
        TagsEditorListener, UserGoodItemListener, UserSelfProvider {

        /**
         * Set by bindItem and used by the observer only to compare against fresh data; while they
         * are null, before the first bind, user-info updates change nothing.
         */
        private var profileItem: ProfileInfoItem? = null
        private var photoWallItem: PhotoWallItem? = null

        /**
         * The adapter is created on first use; ProfileItemDiffCallback decides how submitList
         * diffs successive section lists.
         */
        private val listAdapterHolder: Lazy<MultiTypeListAdapter<Any>> = LazyFactory.create {
            MultiTypeListAdapter<Any>(ProfileItemDiffCallback())
        }

        private val listAdapter by listAdapterHolder

        /**
         * Scoped to the activity, so this StoreViewModel is shared with other screens of the same
         * activity; its nullable type makes every call go through ?.
         */
        private val storeViewModelHolder: Lazy<StoreViewModel?> = LazyFactory.create {
            ViewModelProvider(attachFragment.requireActivity())[StoreViewModel::class.java]
        }

        val storeViewModel by storeViewModelHolder

        /**
         * observeViewModel treats this view model as nullable and skips observing when it is null.
         */
        private val profileViewModelHolder = LazyFactory.create {
            val applicationContext = attachFragment.requireActivity()
            ProfileManager.getProfileViewModel(applicationContext)
        }

        val profileViewModel by profileViewModelHolder

        override fun isUserSelf(): Boolean {
            return userId == ProfileManager.currentUserId()
        }

        /**
         * Shown through the fragment's child manager, so the editor belongs to attachFragment
         * rather than to the activity.
         */
        override fun showTagsEditor() {
            UserTagsEditFragment().apply {
                arguments = Bundle().apply {
                    putInt("extra_from", 0)
                }
            }.show(attachFragment.childFragmentManager)
        }

        /**
         * This block must stay below the lazy holders above: Kotlin runs initializers in
         * declaration order, so moving it up would run setupAdapter before listAdapterHolder is
         * assigned.
         */
        init {
            setupAdapter()
            observeViewModel()
        }

        /**
         * A good whose status is UN_UNS is requested as USE; any other status is requested as
         * NO_USE.
         */
        override fun onUserGoodClick(userGoodInfo: UserGoodInfo) {
            val userGoodOpType = if (userGoodInfo.status == GoodUseStatus.UN_UNS.status) {
                 UserGoodOpType.USE
            } else {
                UserGoodOpType.NO_USE
            }
            // Each click adds a new observer on the returned LiveData, and a toast is shown for
            // every result, not only successes.
            storeViewModel?.useGood(userGoodInfo.goodsId, userGoodOpType, userGoodInfo.goodsType)?.observe(attachFragment.viewLifecycleOwner) { result ->
                ToastUtil.showResult(result)
                if (result is Resource.Success) {
                    if (userGoodInfo.goodsType == StoreGoodType.CAR.type) {

                        // Items are edited in place and the list itself is unchanged, so each
                        // ProfileCarItem row is refreshed with an explicit notify, even when none
                        // of its goods matched.
                        val changedPositions = mutableListOf<Int>()
                        listAdapter.currentList.forEachIndexed { index, item ->
                            if (item is ProfileCarItem) {
                                if (userGoodOpType == UserGoodOpType.USE) {
                                    // The order matters: the old in-use car is cleared before the
                                    // clicked one is marked. Reversed, the first search could find
                                    // the newly marked car and reset it. Example: car 7 in use,
                                    // click car 9 (UN_UNS), so 7 becomes UN_UNS and 9 becomes
                                    // IN_USE.
                                    item.goods?.firstOrNull { it.status == GoodUseStatus.IN_USE.status }?.status = GoodUseStatus.UN_UNS.status
                                    item.goods?.firstOrNull { it.goodsId == userGoodInfo.goodsId }?.status = GoodUseStatus.IN_USE.status
                                } else {
                                    item.goods?.firstOrNull { it.goodsId == userGoodInfo.goodsId }?.status = GoodUseStatus.UN_UNS.status
                                }
                                changedPositions.add(index)
                            }
                        }
                        changedPositions.forEach { listAdapter.notifyItemChanged(it) }

                    } else if (userGoodInfo.goodsType == StoreGoodType.FRAME.type) {
                        // Same in-place status switch as the car branch, applied to every
                        // ProfileFrameItem.
                        val changedPositions = mutableListOf<Int>()
                        listAdapter.currentList.forEachIndexed { index, item ->
                            if (item is ProfileFrameItem) {
                                if (userGoodOpType == UserGoodOpType.USE) {
                                    item.goods?.firstOrNull { it.status == GoodUseStatus.IN_USE.status }?.status = GoodUseStatus.UN_UNS.status
                                    item.goods?.firstOrNull { it.goodsId == userGoodInfo.goodsId }?.status = GoodUseStatus.IN_USE.status
                                } else {
                                    item.goods?.firstOrNull { it.goodsId == userGoodInfo.goodsId }?.status = GoodUseStatus.UN_UNS.status
                                }
                                changedPositions.add(index)
                            }
                        }
                        // After the local rows change, the profile is reloaded only when the host
                        // activity is a UserProfileActivity; for any other activity the cast
                        // yields null and nothing reloads.
                        changedPositions.forEach { listAdapter.notifyItemChanged(it) }
                        // 走重新拉取的策略
                        (attachFragment.activity as? UserProfileActivity)?.reloadProfile()
                    }
                }
            }
        }

        /**
         * Rows whose item class is not registered here cannot be bound. The two
         * ProfileGoodUserViewBinder instances share one binder class and differ only in the lambda
         * that picks the user field from each item type.
         */
        private fun setupAdapter() {
            listAdapter.register(ProfileInfoItem::class.java, ProfileInfoViewBinder())
            listAdapter.register(ProfileBasicItem::class.java, ProfileBasicViewBinder(this, this))
            listAdapter.register(PhotoWallItem::class.java, ProfilePhotoWallViewBinder())
            listAdapter.register(ProfileCarItem::class.java, ProfileCarViewBinder(this))
            listAdapter.register(ProfileFrameItem::class.java, ProfileAvatarFrameViewBinder(this))
            listAdapter.register(RingItem::class.java, ProfileRingViewBinder())
            listAdapter.register(ProfileReceiveGoodItem::class.java, ProfileReceiveGoodViewBinder())
            listAdapter.register(ProfileSectionItem::class.java, ProfileSectionViewBinder())
            listAdapter.register(ProfileMedalItem::class.java, ProfileMedalViewBinder())
            listAdapter.register(UserGoodItem::class.java, ProfileGoodUserViewBinder<UserGoodItem> { it.userInfo })
            listAdapter.register(OtherGoodItem::class.java, ProfileGoodUserViewBinder<OtherGoodItem> { it.other })

            // The header's root view is itself the RecyclerView.
            val recyclerView = binding.root
            recyclerView.adapter = listAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(BottomSpacingDecoration(ScreenUtil.dp(16f)))
            // With no animator, the notifyItemChanged calls elsewhere rebind rows without change
            // animations.
            recyclerView.itemAnimator = null
            // Turned off so this inner list does not join nested scrolling with the list that
            // contains the header.
            recyclerView.isNestedScrollingEnabled = false
        }

        /**
         * Only Resource.Success is handled; loading and error results are ignored.
         */
        private fun observeViewModel() {
            profileViewModel?.getUserInfoLiveData()?.observe(attachFragment.viewLifecycleOwner) { result ->
                if (result is Resource.Success) {
                    val userInfo = result.data

                    // This fresh item is built only for comparison. When it differs from the kept
                    // one, every ProfileInfoItem in the current list is updated with the new
                    // userInfo.
                    val profileInfoBasicItem = ProfileInfoItem(userInfo)
                    val currentProfileItem = profileItem
                    if (currentProfileItem != null && !currentProfileItem.isSame(profileInfoBasicItem)) {

                        val changedPositions = mutableListOf<Int>()
                        listAdapter.currentList.forEachIndexed { index, item ->
                            if (item is ProfileInfoItem) {
                                item.updateInfo(userInfo)
                                changedPositions.add(index)
                            }
                        }
                        changedPositions.forEach { listAdapter.notifyItemChanged(it) }
                    }

                    // photoWall is a JSON string array. A parse exception or a null result both
                    // end as an empty list, so malformed data clears the wall rather than
                    // crashing.
                    val photos = try {
                        getGson().fromJson(userInfo.photoWall, object : TypeToken<List<String>>() {}.type) as List<String>?
                    } catch (e: Exception) {
                        Log.e("tag_gson", "froJsonErrorNull, e:$e")
                        null
                    } ?: emptyList()

                    val photoWallItem = PhotoWallItem(photos, userId)

                    val currentPhotoWallItem = this.photoWallItem
                    // Example: the kept item has three photos and a bad JSON value gives an empty
                    // list; isSame fails, so each PhotoWallItem row is updated to no photos.
                    if (currentPhotoWallItem != null && !currentPhotoWallItem.isSame(photoWallItem)) {
                        // 判断一下如果相同就不去通知UI刷新
                        val changedPositions = mutableListOf<Int>()
                        listAdapter.currentList.forEachIndexed { index, item ->
                            if (item is PhotoWallItem) {
                                item.updatePhotos(photos)
                                changedPositions.add(index)
                            }
                        }
                        changedPositions.forEach { listAdapter.notifyItemChanged(it) }
                    }


                }
            }
        }

        /**
         * Only the first item of each of the two types is kept. The adapter's current list holds
         * these same objects, which is why edits made in place by the observer and click handler
         * show up in the rows.
         */
        fun bindItem(item: Profile) {
            profileItem =  item.items.firstOrNull { it is ProfileInfoItem } as? ProfileInfoItem
            photoWallItem = item.items.firstOrNull { it is PhotoWallItem } as? PhotoWallItem
            listAdapter.submitList(item.items)
        }
    }
}
