/*
 * Builds a list row with main text, optional detail text, an image or a URI-loaded skin image, and
 * an accessory slot at the end. The accessoryType setter clears that slot before filling it.
 * addCustomAccessory adds views only while the type is CUSTOM, so the type must be set first. A
 * small press state drives two overlay views, and the background switches between a normal and a
 * dark selector.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.CommonListItemBinding
import viewext.DimenUtil
import viewext.gone
import viewext.visible
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R

class CommonListItemView(context: Context) : ConstraintLayout(context) {

    var binding = CommonListItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * With the default state both overlay views are hidden; normal shows only the normal view and
     * pressed only the pressed view.
     */
    private val defaultState = 0
    private val normalState = 1
    private val pressedState = 2
    private var currentState = defaultState

    /**
     * Starts with the normal selector background; setDarkBgDrawable replaces it.
     */
    init {
        setNormalBgDrawable()
    }


    private val accessoryLayoutParams: ViewGroup.LayoutParams
        get() {
            return ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    /**
     * A new image view is created on every read, so each accessory added gets its own instance.
     */
    private val accessoryImageView: ImageView
        get() {
            val imageView = AppCompatImageView(context).apply {
                layoutParams = accessoryLayoutParams
                scaleType = ImageView.ScaleType.CENTER
            }
            return imageView
        }

    private fun updateStateViews() {
        binding.groupListItemPressedView.visibility =
            if (currentState == pressedState) View.VISIBLE else View.GONE
        binding.groupListItemNormalView.visibility =
            if (currentState == normalState) View.VISIBLE else View.GONE
    }

    /**
     * The initializer does not run the setter, so no chevron exists until accessoryType is
     * assigned. Each assignment removes all accessory children first, which also discards views
     * added with addCustomAccessory.
     */
    var accessoryType: AccessoryType = AccessoryType.CHEVRON
        set(value) {
            binding.groupListItemAccessoryView.removeAllViews()
            field = value
            when (value) {
                AccessoryType.CHEVRON -> {
                    // The FrameLayout params passed here replace the plain params set by the
                    // getter and add a 16 dp end margin.
                    binding.groupListItemAccessoryView.addView(accessoryImageView.apply {
                        setImageDrawable(
                            ResourceUtil.getDrawable(R.drawable.common_enter_gray_36_ic)
                        )
                        // The flip angle is read from an integer resource, so it can differ per
                        // resource configuration.
                        rotationY = context.resources.getInteger(R.integer.locale_mirror_flip)
                            .toFloat()
                    }, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        this.marginEnd = DimenUtil.dpToPx(16f).toInt()
                    })
                    binding.groupListItemAccessoryView.visible()
                }

                AccessoryType.CUSTOM -> {
                    binding.groupListItemAccessoryView.visible()
                }

                else -> {
                    binding.groupListItemAccessoryView.gone()
                }
            }
        }

    /**
     * Ignored unless accessoryType is CUSTOM. Each call appends another view with a 16 dp end
     * margin.
     */
    fun addCustomAccessory(view: View) {
        if (accessoryType == AccessoryType.CUSTOM) {
            val marginRight = DimenUtil.dpToPx(16f).toInt()
            val layoutParams = ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            val marginLayoutParams = FrameLayout.LayoutParams(layoutParams).apply {
                this.marginEnd = marginRight
            }
            binding.groupListItemAccessoryView.addView(view, marginLayoutParams)
        }
    }

    /**
     * true always moves to pressed. false returns to default only from pressed and otherwise keeps
     * the state. The overlays update only when the state actually changed.
     */
    fun setPressedState(pressed: Boolean) {
        val oldState = currentState
        when {
            pressed -> {
                currentState = pressedState
            }

            oldState == pressedState -> {
                currentState = defaultState
            }
        }
        if (oldState != currentState) {
            updateStateViews()
        }
    }

    fun setDarkBgDrawable() {
        this.setBackgroundResource(R.drawable.common_new_item_click_skin_dark_selector)
    }

    fun setDetailText(text: String?) {
        if (text.isNullOrEmpty()) {
            binding.groupListItemDetailTextView.gone()
        } else {
            binding.groupListItemDetailTextView.visible()
            binding.groupListItemDetailTextView.text = text
        }
    }

    /**
     * A null drawable hides the image. In every case the skin image is hidden, so this undoes
     * setSkinImageUri.
     */
    fun setImageDrawable(img: Drawable?) {
        if (img == null) {
            binding.groupListItemImageView.gone()
        } else {
            binding.groupListItemImageView.setImageDrawable(img)
            binding.groupListItemImageView.visible()
        }
        binding.groupListItemSkinImageView.gone()
    }

    fun setNormalBgDrawable() {
        this.setBackgroundResource(R.drawable.common_new_item_click_selector)
    }

    /**
     * The plain image becomes INVISIBLE rather than GONE, so it keeps its layout space while the
     * skin image shows.
     */
    fun setSkinImageUri(uri: Uri) {
        binding.groupListItemImageView.visibility = View.INVISIBLE
        binding.groupListItemSkinImageView.visible()
        binding.groupListItemSkinImageView.setImageURI(uri)
    }

    /**
     * An empty string hides the text view instead of showing blank text; setDetailText does the
     * same and also hides on null.
     */
    fun setText(content: String) {
        if (content.isEmpty()) {
            binding.groupListItemTextView.gone()
        } else {
            binding.groupListItemTextView.visible()
            binding.groupListItemTextView.text = content
        }
    }

    fun setTextColor(color: Int) {
        binding.groupListItemTextView.setTextColor(color)
        binding.groupListItemDetailTextView.setTextColor(color)
    }
}
