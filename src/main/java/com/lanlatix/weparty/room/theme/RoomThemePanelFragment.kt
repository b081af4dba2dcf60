/*
 * Shows the user's room themes as a two-column grid in a bottom sheet, with an "add" tile first,
 * and lets the user add, delete or apply a theme. Theme lists come from the theme view model,
 * either through the list observed in observeViewModel or as the result of an add call. Each list
 * replaces the local `themes` list, which is then resubmitted to the adapter. The fragment is the
 * ThemePanelActions for both item binders, so grid clicks come back to the three click handlers.
 * Adding passes a count check and a level check, then opens a picker whose result is routed by
 * media type.
 */
package com.lanlatix.weparty.room.theme

import androidx.recyclerview.widget.GridLayoutManager
import app.common.LazyFactory
import resource.Resource
import binder.AddThemeBinder
import binder.ThemeItemBinder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.imageselect.SelectImageContract
import com.lanlatix.weparty.imageselect.SelectImageRequest
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.FragmentRoomThemePanelBinding
import com.lanlatix.weparty.room.theme.stat.ThemeStatEvent
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.module.theme.data.ThemePreFetchType
import com.lanlatix.weparty.theme.data.ThemeStatus
import com.lanlatix.weparty.theme.viewmodel.getThemeViewModel
import app.ui.decoration.GridSpacingDecoration
import diff.ThemeDiffCallback
import item.AddThemeItem
import item.ThemeListItem
import log.Logger
import panel.ThemePanelActions
import toast.ToastUtil

class RoomThemePanelFragment : BottomDialogFragment(R.layout.fragment_room_theme_panel), ThemePanelActions {

    private val binding by viewBinding(FragmentRoomThemePanelBinding::bind)
    private val themeViewModel by LazyFactory.create {
        getThemeViewModel(requireActivity())
    }
    private val listAdapter by lazy {
        MultiTypeListAdapter<ThemeListItem>(ThemeDiffCallback())
    }
    /**
     * Backing list for the adapter. The same instance is mutated in place (cleared, statuses
     * rewritten, items removed) and then resubmitted, so each change must be followed by
     * submitList.
     */
    private val themes = mutableListOf<ThemeListItem>()
    /**
     * Set before an update request and cleared when the request emits. While it is set, further
     * apply clicks are ignored, so only one update runs at a time.
     */
    private var isUpdatingTheme = false

    /**
     * Created lazily, so it is registered on the activity's registry under this fixed key the
     * first time onAddThemeClick launches it. A null or empty path is dropped, and media types
     * other than IMAGE and VIDEO are ignored.
     */
    private val selectImageLauncher by LazyFactory.create {
        requireActivity().activityResultRegistry.register(
            "SelectThemeImage", SelectImageContract()) { result ->
                val path = result.path
                if (!path.isNullOrEmpty()) {
                    when (result.mediaType) {
                        MediaType.IMAGE -> addStaticTheme(path)
                        MediaType.VIDEO -> addDynamicTheme(path)
                        else -> {}
                    }
                }
            }
    }

    /**
     * Loading is dismissed on every emission. On success the returned list replaces the whole grid
     * rather than appending one item.
     */
    private fun addDynamicTheme(path: String) {
        showLoading()
        themeViewModel?.addDynamicTheme(path)?.observe(viewLifecycleOwner) { res ->
            dismissLoading()
            if (res is Resource.Success) {
                showThemes(res.data)
                ToastUtil.showToast(com.lanlatix.weparty.R.string.theme_add_success)
            } else if (res is Resource.Failure) {
                ToastUtil.showError(res)
            }
            Logger.log("tag_room_theme", "addDynamicTheme", res)
        }
    }

    /**
     * Same flow as addDynamicTheme, but without the log call.
     */
    private fun addStaticTheme(path: String) {
        showLoading()
        themeViewModel?.addStaticTheme(path)?.observe(viewLifecycleOwner) { res ->
            dismissLoading()
            if (res is Resource.Success) {
                showThemes(res.data)
                ToastUtil.showToast(com.lanlatix.weparty.R.string.theme_add_success)
            } else if (res is Resource.Failure) {
                ToastUtil.showError(res)
            }
        }
    }

    /**
     * For example, three themes from the view model give a four-item list: AddThemeItem at index
     * 0, then the three themes.
     */
    private fun showThemes(list: List<ThemeInfo>) {
        themes.clear()
        themes.addAll(list)
        // The "add theme" entry always sits at the head of the grid
        themes.add(0, AddThemeItem())
        listAdapter.submitList(themes, true)
    }

    override fun initViews() {
        super.initViews()

        listAdapter.register(AddThemeItem::class.java, AddThemeBinder(this))
        listAdapter.register(ThemeInfo::class.java, ThemeItemBinder(this))
        binding.recyclerView.adapter = listAdapter
        // Two spans, to match the spanCount given to the spacing decoration below.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                spanCount = 2,
                spacing = ScreenUtil.dp(4f),
                verticalSpacing = ScreenUtil.dp(12f),
                includeEdge = false,
                lastRowBottomOffset = ScreenUtil.dp(16f)
            )
        )
    }

    override fun loadData() {
        super.loadData()
        // Only starts the fetch. The result reaches the grid through the getThemeList observer set
        // up in observeViewModel.
        themeViewModel?.preFetchTheme(ThemePreFetchType.ALL)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        themeViewModel?.getThemeList()?.observe(viewLifecycleOwner) { res ->
            showThemes(res)
        }
    }

    override fun onAddThemeClick() {
        // Blocks adding when any custom theme already exists, which caps custom themes at one.
        if (themes.firstOrNull { it is ThemeInfo && it.isCustom() } != null) {
            ToastUtil.showToast(com.lanlatix.weparty.R.string.theme_add_count_limit)
            return
        }
        // With no current user, the click does nothing.
        val userInfo = ProfileManager.currentUserInfo() ?: return
        // Level 14 or lower gets the tip dialog; level 15 and above may pick media.
        if (userInfo.level < 15) {
            CommonDialog.Builder()
                .topImgUri(R.drawable.room_theme_add_level_limit_ic)
                .message(ResourceUtil.getString(com.lanlatix.weparty.R.string.theme_add_level_limit))
                .build()
                .show(childFragmentManager, "Level15TipDialog")
            return
        }
        // Asks the picker for a single item of any media type.
        selectImageLauncher.launch(SelectImageRequest(1, "", null, MediaType.ALL))
    }

    override fun onDeleteThemeClick(themeInfo: ThemeInfo) {
        themeViewModel?.deleteTheme(themeInfo.id)?.observe(viewLifecycleOwner) { res ->
            if (res is Resource.Success) {
                // Updates the grid locally on success, without refetching the list.
                themes.remove(themeInfo)
                listAdapter.submitList(themes)
            } else if (res is Resource.Failure) {
                ToastUtil.showError(res)
            }
        }
    }

    override fun onThemeClick(themeInfo: ThemeInfo) {
        // Only themes not in use react, so tapping the theme already in use does nothing.
        if (themeInfo.status == ThemeStatus.NO_IN_USE.status) {
            if (isUpdatingTheme) return
            isUpdatingTheme = true

            themeViewModel?.updateTheme(themeInfo)?.observe(viewLifecycleOwner) { res ->
                isUpdatingTheme = false
                ToastUtil.showFailure(res)
                if (res is Resource.Success) {
                    // After success, exactly the clicked theme is marked in use and every other
                    // ThemeInfo is marked not in use. The AddThemeItem is skipped.
                    themes.forEach { theme ->
                        if (theme is ThemeInfo) {
                            if (themeInfo.id == theme.id) {
                                theme.status = ThemeStatus.IN_USE.status
                            } else {
                                theme.status = ThemeStatus.NO_IN_USE.status
                            }
                        }
                    }
                    listAdapter.submitList(themes, true)
                    // Reports a use-button click with the theme id and a success result.
                    ThemeStatEvent(CommonEventValue.Action.BTN_CLICK).also {
                        it.idParam.setValue(themeInfo.id)
                        it.resultParam.setValue(CommonEventValue.Result.SUCCESS)
                        it.btnParam.setValue(ThemeStatEvent.Btn.USE)
                    }.report()
                } else {
                    // Any emission that is not Success is reported as a failed use click.
                    ThemeStatEvent(CommonEventValue.Action.BTN_CLICK).also {
                        it.idParam.setValue(themeInfo.id)
                        it.resultParam.setValue(CommonEventValue.Result.FAILED)
                        it.btnParam.setValue(ThemeStatEvent.Btn.USE)
                    }.report()
                }
            }
        }
    }
}
