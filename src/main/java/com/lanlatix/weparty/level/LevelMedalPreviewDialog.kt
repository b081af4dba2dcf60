/*
 * Shows a dialog in which the user swipes through a list of level medals, one page per medal, with
 * the selected medal's name and obtained state shown above the pager. setMedals must be called
 * before the views are built, because initViews reads the stored list and index only once, when it
 * creates the adapter and picks the first page. Each page holds one medal view created by
 * MedalModule, and that view's tag carries its page position. When the user moves to another page,
 * the listener uses that tag to refresh the medal view on the chosen page and stop every other
 * medal view on screen. onStart then sets the window to full width, centred and dimmed.
 */
package com.lanlatix.weparty.level

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.databinding.DialogLevelMedalPreviewBinding
import com.lanlatix.weparty.level.databinding.ItemMedalPreviewBinding
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.medal.view.IMedalView
import com.lanlatix.weparty.medal.view.MedalView2
import mathutil.MathUtils
import pager.ScaleInTransformer
import pager.ViewHolderPagerAdapter
import viewext.TextGradientUtil
import viewext.gone
import viewext.visible

class LevelMedalPreviewDialog : BaseDialogFragment(R.layout.dialog_level_medal_preview) {

    companion object {
        const val TAG = "LevelMedalPreviewDialog"
    }

    override val fgTag: String
        get() = TAG

    override val canceledOnTouchOutside: Boolean
        get() = false

    private val binding by viewBinding(DialogLevelMedalPreviewBinding::bind)
    private var medals = mutableListOf<LevelMedal>()
    /**
     * Position of the page that is playing now; it is read both by the page listener and by
     * MedalAdapter.onBindViewHolder, so pages created later start in the right state.
     */
    private var currentModelIndex = 0

    override fun initViews() {
        // The pager is made square at 0.67 of the screen width; for example, a 1080 px wide screen
        // gives 723 px on each side.
        binding.vpMedals.layoutParams = (binding.vpMedals.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = (ScreenUtil.screenWidth() * 0.67).toInt()
            height = (ScreenUtil.screenWidth() * 0.67).toInt()
        }
        binding.vpMedals.pageMargin = ScreenUtil.dp2px(3f)
        binding.vpMedals.setPageTransformer(false, ScaleInTransformer(0.53f, 0.2f))
        binding.vpMedals.adapter = MedalAdapter().apply {
            setItems(medals)
        }
        // Keeps up to three pages on each side of the current one alive, so playModelEffect can
        // reach those medal views when the selection changes.
        binding.vpMedals.offscreenPageLimit = 3
        binding.vpMedals.adapter = MedalAdapter().apply {
            setItems(medals)
        }
        binding.vpMedals.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                val data = medals.getOrNull(position) ?: return
                currentModelIndex = position
                updateView(data)
                playModelEffect(position)

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        binding.vpMedals.setCurrentItem(currentModelIndex)
        // Fills the title and status for the first page here instead of waiting for
        // onPageSelected; with an empty list getOrNull returns null and both keep their layout
        // values.
        medals.getOrNull(currentModelIndex)?.let {
            updateView(it)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Writes the medal name with a two-colour gradient, then shows exactly one of the two status
     * labels depending on isObtained.
     */
    private fun updateView(data: LevelMedal) {
        binding.tvTitle.text = data.name
        TextGradientUtil.applyGradient(
            binding.tvTitle,
            listOf(
                ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFD598),
                ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFF3DB)
            ),
            listOf(0F, 1F)
        )
        if (data.isObtained) {
            binding.tvNotObtain.gone()
            binding.tvAlreadyObtain.visible()
        } else {
            binding.tvNotObtain.visible()
            binding.tvAlreadyObtain.gone()
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    /**
     * Returns without change when no dialog or window exists; otherwise the window takes full
     * width and wraps its height, is centred, and dims the content behind it by 0.85.
     */
    private fun resetDialogAttributes() {
        val window = dialog?.window ?: return
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.85f
        window.attributes = params
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the dialog. The index
     * is clamped into range: with 5 medals, 7 becomes 4; with an empty list the upper bound is
     * forced to 0, so any index becomes 0.
     */
    fun setMedals(medals: List<LevelMedal>, currentModelIndex: Int) {
        this.medals.clear()
        this.medals.addAll(medals)
        this.currentModelIndex = MathUtils.clamp(currentModelIndex, 0, (medals.size - 1).coerceAtLeast(0))
    }

    /**
     * Only covers pages the pager currently holds as children. A medal view without an Int tag
     * gets -1, never matches, and is stopped.
     */
    private fun playModelEffect(index: Int) {
        binding.vpMedals.children.forEach {
            val view = it.findViewById<View>(R.id.level_medal_preview_view) ?: return@forEach
            val holder = view as? MedalView2 ?: return@forEach
            val modelIndex = view.tag as? Int ?: -1
            if (modelIndex == index) {
                holder.refreshMedal()
            } else {
                holder.stopPlay()
            }
        }
    }

    /**
     * Keeps the whole item binding, so onBindViewHolder can look up the medal view inside flMedal.
     */
    inner class MedalViewHolder(val binding: ItemMedalPreviewBinding) : ViewHolderPagerAdapter.ViewHolder(binding.root)

    /**
     * Keeps its own copy of the items, so it must be given the list again through setItems
     * whenever the dialog's list changes.
     */
    inner class MedalAdapter : ViewHolderPagerAdapter<MedalViewHolder>() {
        val items = mutableListOf<LevelMedal>()

        private val medalViewConfig = object : IMedalView.MedalViewConfig {
            // Every medal here reports itself as not locked; whether a medal is obtained is passed
            // to setMedal instead.
            override fun isLocked(): Boolean {
                return false
            }

            override fun isAttached(view: View): Boolean {
                return view.isAttachedToWindow
            }
        }

        fun setItems(items: List<LevelMedal>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MedalViewHolder {
            val medalBinding = ItemMedalPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            val fWidgetContentLayout = medalBinding.flMedal

            createMedalView(fWidgetContentLayout)
            return MedalViewHolder(medalBinding)
        }

        override fun onBindViewHolder(
            holder: MedalViewHolder,
            position: Int
        ) {
            // Positions outside the list, and containers where no medal view could be created,
            // leave the page unbound.
            val item = items.getOrNull(position) ?: return

            val view = holder.binding.flMedal.findViewById<View>(R.id.level_medal_preview_view) ?: return
            // The position stored in the tag is what playModelEffect compares with the selected
            // index.
            view.tag = position
            val medalView =
                view as? MedalView2 ?: return
            medalView.setMedalViewConfig(medalViewConfig)
            medalView.setMedal(-1, item.level, item.imageUrl, item.description, !item.isObtained, false)
            // Pages bound after a swipe play only if they are the current page, which keeps a
            // single medal view playing.
            if (currentModelIndex == position) {
                medalView.refreshMedal()
            } else {
                medalView.stopPlay()
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * 创建勋章View
         */
        fun createMedalView(
            parentView: FrameLayout,
        ): MedalView2? {
            // Uses the dialog's root context, so it depends on the dialog's binding being
            // available when the pager asks for a page.
            val context = binding.root.context
            val medalView = MedalModule.createMedalView(context)
            // If the module returns something that is not a View, nothing is added and null is
            // returned; onBindViewHolder then finds no medal view and skips that page.
            val medal = medalView as? View ?: return null
            medal.id = R.id.level_medal_preview_view
            parentView.removeAllViews()
            parentView.addView(medal)
            // This cast works because addView on a FrameLayout gives the child
            // FrameLayout.LayoutParams; the child is then stretched to fill the container.
            val layoutParams = medal.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            medal.layoutParams = layoutParams
            return medalView
        }
    }
}
