/*
 * Drives the top area of the message home screen. It pushes the top container below the status
 * bar, paints the top background from the cached skin resources at setup, and repaints it whenever
 * the skin LiveData emits, for as long as the view lifecycle lasts. The skin view model is created
 * lazily from the host activity, so the fragment must be attached before it is first read.
 */
package com.lanlatix.weparty.message

import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.skin.SkinManager2
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import app.common.lazyInit
import databinding.FragmentMessageHomeBinding
import statusbar.StatusBarUtil
import java.util.EnumMap

class MessageHomeFragment : BaseFragment(R.layout.fragment_message_home) {
    private val binding: FragmentMessageHomeBinding by viewBinding(FragmentMessageHomeBinding::bind)

    private val skinViewModel by lazyInit { SkinManager2.getSkinViewModel(requireActivity()) }

    override fun initViews() {
        super.initViews()
        // Runs only while attached, since the status bar height is read through the activity.
        activity?.run {
            val lp = binding.clTop.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = StatusBarUtil.getStatusBarHeight(this)
            binding.clTop.layoutParams = lp
        }
        // Paints the background from the cache at once, so it does not wait for the first LiveData
        // emission.
        skinViewModel?.getCachedSkinResources()?.get(SkinResourceType.AppOtherBg)?.let { binding.ivTopBg.setSkinFilePathMap(it) }
    }

    override fun loadData() {
        super.loadData()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        skinViewModel?.getSkinResourcesLiveData()?.observe(viewLifecycleOwner) {
            updateMeTopSkin(it)
        }
    }

    private fun updateMeTopSkin(skin: EnumMap<SkinResourceType, Map<String, String>>?) {
        // A non-empty default skin clears the top background; otherwise fall back to the app background
        if (skin?.get(SkinResourceType.Default).orEmpty().isNotEmpty()) {
            binding.ivTopBg.setSkinFilePath("")
        } else skin?.get(SkinResourceType.AppOtherBg)?.let {
            binding.ivTopBg.setSkinFilePathMap(it)
        } ?: skinViewModel?.getCachedSkinResources()?.get(SkinResourceType.AppOtherBg)?.let {
            binding.ivTopBg.setSkinFilePathMap(it)
        }
    }
}
