/*
 * A top bar with a back button, a title and two optional right-side image views, configured first
 * from XML attributes and then by setters. The constructor inflates the binding, wires the back
 * click and then applies the attributes, so setters called later override the XML values. A back
 * click runs backCallback when it is set and otherwise finishes the hosting activity found from
 * this view.
 */
package com.lanlatix.frame.commonui.widget

import databinding.CommonTopBarBinding
import viewext.findActivity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R

class CommonTopBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defaultAttr) {

    /**
     * Set back to null to restore finishing the activity on back.
     */
    var backCallback: (() -> Unit)? = null
    var binding: CommonTopBarBinding

    init {
        binding = CommonTopBarBinding.inflate(LayoutInflater.from(context), this)
        bindClicks()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonTopBar)
        applyAttributes(typedArray)
        typedArray.recycle()
    }

    fun hideRightView() {
        binding.right.visibility = View.GONE
    }

    fun finishActivity() {
        // Does nothing when findActivity returns null.
        this.findActivity()?.finish()
    }

    private fun bindClicks() {
        binding.backArea.setOnClickListener {
            // invoke returns Unit, which is non-null, so the elvis branch runs only when
            // backCallback is null.
            backCallback?.invoke() ?: finishActivity()
        }
    }

    /**
     * title_color and bar_background are read with getResourceId, so they must reference color
     * resources; a literal color value falls back to the default resource. right_drawable defaults
     * to 0, which setRightDrawable ignores, so the right view keeps the visibility from the
     * layout.
     */
    private fun applyAttributes(typedArray: TypedArray) {
        typedArray.getString(R.styleable.CommonTopBar_top_bar_title)?.let {
            setTitle(it)
        }
        val backDrawable = typedArray.getResourceId(R.styleable.CommonTopBar_back_drawable, R.drawable.commonui_back_black_48_ic)
        setBackDrawable(backDrawable)
        val rightDrawable = typedArray.getResourceId(R.styleable.CommonTopBar_right_drawable, 0)
        setRightDrawable(rightDrawable)
        val titleTextColor = typedArray.getResourceId(R.styleable.CommonTopBar_title_color, R.color.color_222222)
        setTitleTextColor(titleTextColor)
        val backgroundColor = typedArray.getResourceId(R.styleable.CommonTopBar_bar_background, R.color.transparent)
        binding.root.setBackgroundResource(backgroundColor)
    }

    fun setBackDrawable(@DrawableRes res: Int) {
        binding.backImage.setImageResource(res)
    }

    fun getRightView(): View = binding.right

    fun getRight1View(): View = binding.right1

    fun setRight1Drawable(@DrawableRes res: Int) {
        // An id of 0 returns early and does not clear or hide the view.
        if (res == 0) return
        binding.right1.visibility = VISIBLE
        binding.right1.setImageResource(res)
    }

    fun setRightDrawable(@DrawableRes res: Int) {
        // An id of 0 returns early; hideRightView is the way to hide this view.
        if (res == 0) return
        binding.right.visibility = VISIBLE
        binding.right.setImageResource(res)
    }

    fun setTitle(titleStr: String) {
        binding.titleText.text = titleStr
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.titleText.setText(titleRes)
    }

    /**
     * Alpha runs from 0 for invisible to 1 for opaque. The title keeps its layout space at any
     * value.
     */
    fun setTitleAlpha(alpha: Float) {
        binding.titleText.alpha = alpha
    }

    fun setTitleTextBold() {
        binding.titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setTitleTextColor(@ColorRes colorRes: Int) {
        binding.titleText.setTextColor(ResourceUtil.getColor(colorRes))
    }

    /**
     * Hides the title by making its text transparent, so it still takes up space. setToWhiteMode
     * restores the black icon, white background and dark title.
     */
    fun setToTransparentMode() {
        binding.backImage.setImageResource(R.drawable.commonui_back_white_48_ic)
        binding.root.setBackgroundColor(ResourceUtil.getColor(R.color.transparent))
        binding.titleText.setTextColor(ResourceUtil.getColor(R.color.transparent))
    }

    fun setToWhiteMode() {
        binding.backImage.setImageResource(R.drawable.commonui_back_black_48_ic)
        binding.root.setBackgroundColor(ResourceUtil.getColor(R.color.white))
        binding.titleText.setTextColor(ResourceUtil.getColor(R.color.color_222222))
    }

    fun setTransparentBg() {
        binding.root.setBackgroundColor(ResourceUtil.getColor(R.color.transparent))
    }
}
