/*
 * Lets the signed-in user edit their own profile: a copy of the cached user info fills the name,
 * bio, birthday, constellation, avatar and a horizontal photo wall, and edits are gathered into
 * that state until save. Image picks come back through SelectImageLifecycleObserver with a type
 * tag; the tag decides whether the result goes to the avatar or into `photos`, the list the photo
 * adapter displays. Dragging and deleting photos reorder or edit that same list. Saving checks the
 * name, builds a new user info and launches `updateUserInfoWithUploads`; `observeViewModel` then
 * either finishes the screen or shows the error. Every accepted local image path is deleted on a
 * background thread in `onDestroy`.
 */
package com.lanlatix.weparty.profile.userprofile

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.commonui.widget.wheel.WheelBirthdayPickerDialogFragment
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.ext.filterName
import com.lanlatix.frame.imageselect.SelectImageLifecycleObserver
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.data.Constellation
import com.lanlatix.weparty.profile.data.ProfileEditBirthdayLimitError
import com.lanlatix.weparty.profile.datasource.local.ProfileLocalService
import com.lanlatix.weparty.profile.userprofile.dialog.SelectConstellationCallback
import com.lanlatix.weparty.profile.userprofile.dialog.SelectConstellationDialog
import com.lanlatix.weparty.profile.userprofile.view.PhotoBinder
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import com.lanlatix.weparty.profile.viewmodel.updateUserInfoWithUploads
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.gson.reflect.TypeToken
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import databinding.ActivityEditProfileBinding
import photo.PhotoItem
import profilephoto.PhotoWallItem
import preview.ImagePreviewHelper
import drag.DragItemCallback
import statusbar.StatusBarUtil
import resource.Resource
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import toast.ToastUtil

/**
 * 编辑个人资料界面
 */
class EditProfileActivity : BaseActivity(),

    DragItemCallback.Callback,
    PhotoBinder.Callback {

    /**
     * Inflated on first access with no locking, so it is only read on the main thread: by
     * `initViews` and by both text watchers through their `activity` reference.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditProfileBinding.inflate(layoutInflater)
    }

    /**
     * Serves two roles: `observeViewModel` watches its result LiveData, and `saveProfile` passes
     * it to `updateUserInfoWithUploads` and launches in its `viewModelScope`.
     */
    private val profileViewModel by viewModels<ProfileViewModel> { ProfileViewModelFactory() }

    /**
     * Local path of the newly picked avatar; it stays null until an avatar is chosen and is passed
     * as-is to `updateUserInfoWithUploads`.
     */
    private var avatarPath: String? = null
    /**
     * Computed once from the cached current user info. When it is null, `bindUserInfo` and
     * `saveProfile` return early. The birthday picker and `refreshBirthday` write their birthday
     * into this object.
     */
    private val userInfo by lazy {
        ProfileManager.Defaults.currentUserInfo()?.copy()
    }
    /**
     * Set only by the constellation picker callback. When it is non-null, saving first asks for
     * confirmation, and its id is then written into the saved user info.
     */
    private var selectedConstellation: Constellation? = null

    /**
     * Tag "1" is launched for the avatar and "2" for the photo wall. Every pick is routed to
     * `handleImageResult` with its tag. The observer is added to the lifecycle at the end of
     * `initViews`.
     */
    private val selectImageObserver by lazy {
        object : SelectImageLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                type: String,
                index: Int,
                path: String?,
                url: String?,
                mediaType: MediaType
            ) {
                handleImageResult(type, path, url)
            }
        }
    }

    /**
     * Collects every accepted local image path, from both avatar and photo wall picks, so that
     * `deleteTempImages` can remove them when the screen is destroyed.
     */
    private val selectedImagePaths by lazy { mutableListOf<String>() }

    /**
     * An anonymous-style subclass so that Gson can read the generic `List<String>` type when
     * parsing the photo wall JSON.
     */
    private class StringListTypeToken : TypeToken<List<String>>()

    /** 照片墙适配器 */
    private val photoAdapter = MultiTypeAdapter()

    /** 照片数据 */
    private var photos = mutableListOf<PhotoItem>()

    /** 拖动回调 */
    private var dragCallback: DragItemCallback? = null

    /** ItemTouchHelper */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The adapter must register PhotoBinder before `bindUserInfo` hands it items. The drag helper
     * is attached to the same RecyclerView, so drags report back through `onMoved`.
     */
    override fun initViews() {
        super.initViews()
        StatusBarUtil.setStatusBarTransparent(this)
        setContentView(binding.root)

        binding.titleBar.backCallback = {
            hideKeyboard()
            finish()
        }

        binding.ivEditName.setOnClickListener {
            onEditNameClicked(it)
        }

        binding.layoutBirthday.setOnClickListener {
            onBirthdayClicked(it)
        }

        binding.btnSave.setOnClickListener {
            onSaveClicked(it)
        }

        // Both watchers cap the length of their field and keep the character counters up to date.
        binding.etName.addTextChangedListener(NameTextWatcher(this))
        binding.etAddBio.addTextChangedListener(BioTextWatcher(this))

        binding.layoutAvatar.setOnClickListener {
            onAvatarClicked(it)
        }

        // 初始化照片墙
        photoAdapter.register(PhotoItem::class.java, PhotoBinder(this))
        binding.rvPhotos.apply {
            adapter = photoAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            addItemDecoration(SpaceItemDecoration(5f, 14f, 14f))
        }

        // 初始化拖动功能
        dragCallback = DragItemCallback(this, photoAdapter)
        // DragItemCallback receives this activity as its callback, so a completed drag calls
        // `onMoved`, which reorders `photos` to match.
        itemTouchHelper = ItemTouchHelper(dragCallback!!).apply {
            attachToRecyclerView(binding.rvPhotos)
        }

        binding.layoutConstellation.setOnClickListener {
            onConstellationClicked(it)
        }

        // 加载用户信息
        bindUserInfo()

        lifecycle.addObserver(selectImageObserver)
    }

    /**
     * 绑定用户信息
     */
    private fun bindUserInfo() {
        // Shadows the lazy property with a non-null local; with no user info, nothing is bound.
        val userInfo = this.userInfo ?: return
        binding.ivAvatar.setImageUrl(userInfo.url)
        binding.etName.setText(userInfo.name)
        binding.layoutNameDisplay.visibility = View.VISIBLE
        // A birthday of 0 or less leaves the birthday text as laid out.
        if (userInfo.birthday > 0) {
            binding.tvBirthday.text =
                ViewUtils.formatBirthday(userInfo.birthday)
        }

        // 设置星座信息
        val constellation = Constellation.fromId(userInfo.constellation)
        // Once a constellation is stored, this screen cannot change it: the row is disabled and
        // dimmed to half opacity.
        if (constellation != null) {
            // 已设置星座，禁用点击空间
            binding.layoutConstellation.isEnabled = false
            binding.layoutConstellation.alpha = 0.5f
            binding.tvConstellation.text = constellation.displayName
        } else {
            // 未设置星座，显示选择提示
            binding.layoutConstellation.isEnabled = true
            binding.layoutConstellation.alpha = 1f
            binding.tvConstellation.text = ""
        }

        binding.etAddBio.setText(userInfo.profile)

        // 加载照片墙数据
        val photoListJson = this.userInfo?.photoWall
        // A null photoWall string makes Gson return null, and malformed JSON is logged and also
        // becomes null; both end up as an empty list. For example, `["a","b"]` gives the add item
        // plus 2 photos, 3 items in all. With 12 URLs there is no add item and only the first 9
        // are shown.
        val photoList = try {
            gson.fromJson<List<String>>(
                photoListJson,
                StringListTypeToken().type
            )
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        } ?: emptyList()
        val photoItems = mutableListOf<PhotoItem>()
        // 添加"添加照片"按钮
        if (photoList.size < 9) {
            photoItems.add(PhotoItem(isAdd = true))  // 添加到最前面
        }
        // 最多显示 9 张照片
        photoList.take(9).mapTo(photoItems) { PhotoItem(it) }
        // The adapter is given this same list object, so the later in-place changes to `photos`
        // are what it displays after each notify call.
        photos = photoItems
        // 更新照片墙UI
        photoAdapter.items = photos
        photoAdapter.notifyDataSetChanged()

    }

    /**
     * Every result hides the loading indicator. On success the screen closes. A birthday-limit
     * failure turns off birthday editing in local storage and restores the cached birthday before
     * the error toast. Any other Resource value shows the generic failure toast.
     */
    override fun observeViewModel() {
        profileViewModel.getOtherUserInfoLiveData().observe(this) {
            hideLoading()
            if (it is Resource.Success) {
                // 保存成功
                ToastUtil.showToast(R.string.profile_save_success, 0)
                finish()
            } else if (it is Resource.Failure) {
                if (it.error is ProfileEditBirthdayLimitError) {
                    // 关闭生日更改权限
                    ProfileLocalService.userModifyBirthdayEnable = false
                    // 刷新生日显示
                    refreshBirthday()
                }
                ToastUtil.showError(it)
            } else {
                // 保存失败
                ToastUtil.showToast(R.string.profile_save_fail, 0)
            }
        }
    }

    /**
     * Focus is cleared on both fields before the keyboard is hidden for each of them.
     */
    private fun hideKeyboard() {
        binding.etName.clearFocus()
        binding.etAddBio.clearFocus()
        ViewUtils.hideKeyboard(binding.etName)
        ViewUtils.hideKeyboard(binding.etAddBio)
    }

    /**
     * A result missing either its local path or its url is ignored entirely. The avatar preview
     * shows the url, while the path is what gets uploaded.
     */
    private fun handleImageResult(type: String, path: String?, url: String?) {
        if (path.isNullOrEmpty() || url.isNullOrEmpty()) return
        // The path is recorded before the type check, so avatar and wall images alike are cleaned
        // up in `onDestroy`.
        selectedImagePaths.add(path)

        // "1" 为头像，"2" 为照片墙
        if (type == "1") {
            avatarPath = path
            binding.ivAvatar.setImageUrl(url)
        } else if (type == "2") {
            // 添加到照片墙
            val size = photos.size
            // size counts the add item too. Below 9, the new photo goes to index 1, just after the
            // add item at index 0; when only the add item exists, appending also lands at index 1.
            // At exactly 9, the add item at index 0 is replaced by the new photo, so the list
            // holds 9 photos.
            if (size < 9) {
                // 添加到"添加照片"控件之后
                if (photos.size == 1) {
                    // 只有添加的控件
                    photos.add(PhotoItem(photo = null, url = url, path = path))
                } else {
                    // For example, `[add, p1, p2]` (size 3) becomes `[add, new, p1, p2]`, so the
                    // newest pick is shown first.
                    photos.add(1, PhotoItem(photo = null, url = url, path = path))
                }
                photoAdapter.notifyDataSetChanged()
            } else if (size == 9) {
                // 删除"添加照片"控件再添加
                photos.removeAt(0)
                // For example, `[add, p1…p8]` (size 9) becomes `[new, p1…p8]`. With no add item
                // left, further picks fall through both branches.
                photos.add(0, PhotoItem(photo = null, url = url, path = path))
                photoAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The picker opens on the previous choice, or on Aquarius if nothing has been picked yet. A
     * selection only updates the field and the label; nothing is saved until Save.
     */
    private fun showConstellationPicker() {
        val currentConstellationId =
            selectedConstellation?.id ?: Constellation.Aquarius.id
        val fragment = SelectConstellationDialog.newInstance(
            currentConstellationId,
            object : SelectConstellationCallback {
                override fun onConstellationSelected(constellation: Constellation) {
                    selectedConstellation = constellation
                    binding.tvConstellation.text = constellation.displayName
                }
            }
        )
        fragment.show(supportFragmentManager, "SelectConstellationDialog")
    }

    private fun showBirthdayPicker() {
        // The picker starts at the birthday in the editable copy, or at the current time if there
        // is no user info. A selection is written back into that copy, and `saveProfile` reads it
        // from there.
        val currentBirthday = userInfo?.birthday ?: System.currentTimeMillis()
        val fragment = WheelBirthdayPickerDialogFragment.newInstance(currentBirthday)
        fragment.selectBirthdayCallback =
            object : WheelBirthdayPickerDialogFragment.BirthdaySelectCallback {
                override fun onBirthdaySelected(longValue: Long, birthdayYYHHDDStr: String) {
                    binding.tvBirthday.text = birthdayYYHHDDStr
                    userInfo?.birthday = longValue
                }
            }
        fragment.show(supportFragmentManager, "WheelBirthdayPicker")
    }

    /**
     * Resets the editable copy to the cached birthday, so that a rejected birthday is not sent
     * again. A cached value of 0 clears the label.
     */
    private fun refreshBirthday() {
        val birthday = ProfileManager.Defaults.currentUserInfo()?.birthday ?: 0L
        userInfo?.birthday = birthday
        if (birthday > 0) {
            binding.tvBirthday.text =
                ViewUtils.formatBirthday(birthday)
        } else {
            binding.tvBirthday.text = null
        }
    }

    /**
     * Enables the field, puts the caret after the last character and opens the keyboard. The
     * counter starts at the current length, and from then on NameTextWatcher keeps it updated,
     * since it only acts while the field is enabled.
     */
    private fun enterNameEditMode() {
        val currentName = binding.etName.text
        // 启用 EditText 并进入编辑状态
        binding.etName.isEnabled = true
        binding.etName.setSelection(currentName.length)
        binding.etName.requestFocus()
        ViewUtils.showKeyboard(binding.etName)
        // 切换显示状态
        binding.layoutNameDisplay.visibility = View.INVISIBLE
        // 显示字数统计
        binding.tvNameCount.visibility = View.VISIBLE
        binding.tvNameCount.text =
            ResourceUtil.getString(R.string.profile_name_edit_num, currentName.length)
    }

    private fun tryEditBirthday() {
        // When the locally stored flag is off, shows the same error a server-side birthday limit
        // produces. Otherwise the user must confirm a dialog that cannot be cancelled before the
        // picker opens.
        if (!ProfileLocalService.userModifyBirthdayEnable) {
            // 显示提示
            ToastUtil.showError(Resource.Failure(ProfileEditBirthdayLimitError()))
            return
        }
        // 提示生日修改次数有限，确认后再选择
        CommonDialog.Builder()
            .setMessage(ResourceUtil.getString(R.string.profile_edit_birthday_limit))
            .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm))
            .setCancelable(false)
            .setOnPositive {
                showBirthdayPicker()
            }
            .show(supportFragmentManager)
    }

    private fun saveProfile() {
        // Works on a further copy of `userInfo`, so the save request is built without changing the
        // fields kept for this screen.
        val newUserInfo = userInfo?.copy() ?: return
        // 更新数据到 ViewModel
        val name = binding.etName.text.toString()
        if (name.isEmpty()) {
            ToastUtil.showToast(R.string.profile_no_input_name, 0)
            return
        }
        // The filtered name is used only for this check; an input whose filtered form is empty is
        // rejected.
        val filteredName = name.filterName()
        if (filteredName.isEmpty()) {
            ToastUtil.showToast(R.string.profile_input_name_invalid, 0)
            return
        }
        newUserInfo.profile = binding.etAddBio.text.toString()
        newUserInfo.name = binding.etName.text.toString()
        // The constellation is overwritten only when one was picked here, so a stored value is
        // otherwise kept.
        selectedConstellation?.let { constellation ->
            newUserInfo.constellation = constellation.id
        }

        // 显示加载中
        showLoading()

        // The photo wall is sent in display order with the add item dropped, each entry carrying
        // either its existing photo value or a newly picked local path. The outcome comes back
        // through the LiveData watched in `observeViewModel`, which also hides the loading
        // indicator.
        profileViewModel.viewModelScope.launch {
            updateUserInfoWithUploads(
                profileViewModel,
                newUserInfo,
                avatarPath,
                photos.filter { !it.isAdd }.map { PhotoWallItem(it.photo, it.path) }
            )
        }
    }

    private fun onEditNameClicked(view: View) {
        enterNameEditMode()
    }

    private fun onBirthdayClicked(view: View) {
        tryEditBirthday()
    }

    private fun onSaveClicked(view: View) {
        // The keyboard is hidden first. A picked constellation needs explicit confirmation, since
        // after saving `bindUserInfo` locks that row; without one, the profile is saved directly.
        hideKeyboard()

        if (selectedConstellation != null) {
            // 已选择星座，提示用户保存后无法修改
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(R.string.profile_constellation_set_limit))
                .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_save))
                .setOnPositive {
                    saveProfile()
                }
                .setCancelable(true)
                .build()
                .show(supportFragmentManager)
        } else {
            // 未选择星座，直接保存
            saveProfile()
        }
    }

    private fun onConstellationClicked(view: View) {
        // 显示星座选择对话框
        showConstellationPicker()
    }

    private fun onAvatarClicked(view: View) {
        // Tag "1" sends the picked image to the avatar branch of `handleImageResult`.
        selectImageObserver.launch("1")
    }

    /**
     * Runs off the main thread from `onDestroy`, removing each recorded path.
     */
    private fun deleteTempImages() {
        selectedImagePaths.forEach { path ->
            FileUtils.deleteRecursively(path)
        }
    }

    /**
     * 实现 PhotoBinder.Callback 接口
     */
    override fun onAddPhotoClicked() {
        // Tag "2" sends the picked image to the photo wall branch of `handleImageResult`.
        selectImageObserver.launch("2")
    }

    /**
     * Builds the preview list from photo items only, taking `photo`, then `url`, then an empty
     * string. The tapped adapter position is shifted down by one when the add item leads the list;
     * for example, in `[add, a, b]`, position 2 previews index 1, which is `b`.
     */
    override fun onPhotoClicked(position: Int) {
        // 点击照片进行预览
        val photoUrls = mutableListOf<String>()
        for (item in photos) {
            if (!item.isAdd) {
                photoUrls.add(
                    item.photo ?: item.url ?: ""
                )
            }
        }

        // 计算实际照片索引（排除添加按钮）
        val actualPosition = if (photos.first().isAdd) position - 1 else position

        ImagePreviewHelper.preview(
            this,
            photoUrls,
            actualPosition,
            ProfileManager.Defaults.getMyUid()
        )
    }

    /**
     * `hasAddButton` is true when index 0 held a photo rather than the add item, meaning the wall
     * was full. In that case the add item is reinserted at the front after removal; for example,
     * removing one of 9 photos leaves 8 photos plus the add item.
     */
    override fun onPhotoRemoved(position: Int) {
        // 删除照片
        if (position in 0..<photos.size) {
            val hasAddButton = photos.getOrNull(0)?.isAdd == false
            photos.removeAt(position)
            photoAdapter.notifyItemRemoved(position)

            // 如果原来没有"添加照片"按钮，需要添加它
            if (hasAddButton) {
                photos.add(0, PhotoItem(isAdd = true))
                photoAdapter.notifyItemInserted(0)
            }
        }
    }

    override fun onDragCleared() {

    }

    /**
     * Moves the item in `photos` the same way the adapter moves its row, so the saved order
     * matches what the user sees.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // 移动照片位置
        if (fromPosition >= 0 && toPosition >= 0 && fromPosition <= photos.size && toPosition <= photos.size) {
            val item = photos.removeAt(fromPosition)
            photos.add(toPosition, item)
            photoAdapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Temporary images are deleted on the shared thread pool so that file I/O stays off the
        // main thread.
        Dispatcher.wenextThreadPoolExecutor.execute {
            deleteTempImages()
        }
    }

    /**
     * `beforeTextChanged` and `onTextChanged` are forwarded to a proxy whose handler does nothing.
     * Only `afterTextChanged` does any work, capping the name at 28 characters and refreshing the
     * counter. For example, pasting 30 characters leaves the first 28 with the caret at the end
     * and the counter showing 28. Nothing happens while `etName` is disabled.
     */
    class NameTextWatcher(private val activity: EditProfileActivity) : TextWatcher {
        @Suppress("ObjectLiteralToLambda")
        private val noOpWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            @Suppress("PrivatePropertyName") ProfileEditActivity__NameWatcherNoOpHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            noOpWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            noOpWatcher.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            if (activity.binding.etName.isEnabled) {
                var trackedLength = s.length
                if (trackedLength > 28) {
                    // This `setText` calls `afterTextChanged` again, this time with exactly 28
                    // characters, so the cap is not hit a second time.
                    activity.binding.etName.setText(s.subSequence(0, 28))
                    Selection.setSelection(
                        activity.binding.etName.text,
                        28
                    )
                    trackedLength = 28
                }
                activity.binding.tvNameCount.text =
                    ResourceUtil.getString(R.string.profile_name_edit_num, trackedLength)
            }
        }

        /**
         * Returns Unit for every call; the two TextWatcher methods it serves return nothing, so
         * the value is discarded.
         */
        private object ProfileEditActivity__NameWatcherNoOpHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any {
                // do nothing
                return Unit
            }
        }
    }

    /**
     * Works like NameTextWatcher, applied to the bio: text beyond 280 characters is cut to the
     * first 280, with the caret at the end and `tvBioCount` showing the length. Nothing happens
     * while `etAddBio` is disabled.
     */
    class BioTextWatcher(private val activity: EditProfileActivity) : TextWatcher {
        @Suppress("ObjectLiteralToLambda")
        private val noOpWatcher = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            @Suppress("PrivatePropertyName") ProfileEditActivity__BioWatcherNoOpHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            noOpWatcher.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            noOpWatcher.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            if (activity.binding.etAddBio.isEnabled) {
                var trackedLength = s.length
                if (trackedLength > 280) {
                    // The nested `afterTextChanged` triggered here sees exactly 280 characters and
                    // only refreshes the counter.
                    activity.binding.etAddBio.setText(s.subSequence(0, 280))
                    Selection.setSelection(
                        activity.binding.etAddBio.text,
                        280
                    )
                    trackedLength = 280
                }
                activity.binding.tvBioCount.text =
                    ResourceUtil.getString(R.string.profile_bio_edit_num, trackedLength)
            }
        }

        /**
         * Returns Unit for every call, which the TextWatcher methods it serves ignore.
         */
        private object ProfileEditActivity__BioWatcherNoOpHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any {
                // do nothing
                return Unit
            }
        }
    }
}
