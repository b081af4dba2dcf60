/*
 * A ConstraintLayout that shows one of two drawables in its inflated icon view, chosen by a
 * boolean like state, over a background drawable. The image ids, background and animation path
 * come from the LikeButton styleable, read either from the inflation attrs in applyAttributes or
 * from a style resource in setStyle. Both paths read the same four attributes and then refresh the
 * icon. The image and status setters each call updateImage so the shown icon always follows the
 * current state and image ids.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LikeButtonBinding
import com.lanlatix.weparty.R

class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A default of 0 means no drawable resource was given.
     */
    @DrawableRes
    private var likeImage: Int = 0
    @DrawableRes
    private var likedImage: Int = 0

    private var likedAnim: String? = null
    /**
     * Starts unliked, so likeImage is shown until setLikeStatus(true).
     */
    private var likeStatus = false

    /**
     * Inflated with this view as parent, so the layout's views attach here at once. It is declared
     * before init, so it exists when applyAttributes runs, since property initializers run in
     * declaration order.
     */
    private val binding =
        LikeButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs)
    }

    /**
     * Picks likedImage when liked and likeImage otherwise, and runs after every change to status
     * or to either image id.
     */
    private fun updateImage() {
        if (likeStatus) {
            binding.ivLike.setImageResource(likedImage)
        } else {
            binding.ivLike.setImageResource(likeImage)
        }
    }

    /**
     * Missing attributes fall back to 0, or null for the animation path, and these replace any
     * values set earlier through the setters.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LikeButton)
        val bgImage = typedArray.getResourceId(R.styleable.LikeButton_like_background, 0)
        likeImage = typedArray.getResourceId(R.styleable.LikeButton_like_image, 0)
        likedImage = typedArray.getResourceId(R.styleable.LikeButton_liked_image, 0)
        likedAnim = typedArray.getString(R.styleable.LikeButton_liked_anim)
        // All values are copied out first, because the TypedArray must not be read after recycle.
        typedArray.recycle()
        setBgResource(bgImage)
        updateImage()
    }

    fun setBgResource(@DrawableRes bgImage: Int) {
        binding.ivBg.setBackgroundResource(bgImage)
    }

    fun setLikeImage(@DrawableRes likeImage: Int) {
        this.likeImage = likeImage
        updateImage()
    }

    fun setLikeStatus(status: Boolean) {
        this.likeStatus = status
        updateImage()
    }

    /**
     * Same steps as applyAttributes, but the values are read from a style resource, so applying a
     * style overwrites images set earlier.
     */
    fun setStyle(@StyleRes likeButtonStyle: Int) {
        val typedArray = context.obtainStyledAttributes(likeButtonStyle, R.styleable.LikeButton)
        val bgImage = typedArray.getResourceId(R.styleable.LikeButton_like_background, 0)
        likeImage = typedArray.getResourceId(R.styleable.LikeButton_like_image, 0)
        likedImage = typedArray.getResourceId(R.styleable.LikeButton_liked_image, 0)
        likedAnim = typedArray.getString(R.styleable.LikeButton_liked_anim)
        typedArray.recycle()
        setBgResource(bgImage)
        updateImage()
    }

    /**
     * 设置点赞动画路径
     */
    fun setLikedAnim(path: String) {
        likedAnim = path
    }

    fun setLikedImage(@DrawableRes likedImage: Int) {
        this.likedImage = likedImage
        updateImage()
    }


}
