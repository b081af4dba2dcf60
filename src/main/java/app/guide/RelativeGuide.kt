/*
 * Places a hint layout next to a highlighted area inside a guide layout. show inflates the layout,
 * adds it hidden and, once it has been laid out, computes margins from the highlight rect and the
 * gravity. It then lets adjustOffset tweak them, pulls the view back inside the screen width
 * through offsetView, writes the FrameLayout margins and can start a looping bob. highLight must
 * be set before that posted step runs, or the margins stay zero.
 */
package app.guide

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.util.ScreenUtil
import kotlin.math.abs

/**
 * Subclasses customise placement through getRelativeView, onViewCreated, adjustOffset, offsetView
 * and startAnimation.
 */
open class RelativeGuide(@LayoutRes var layoutRes: Int, var gravity: Int, var animated: Boolean) {

	companion object

	var highLight: HighLight? = null

	private var animator: ValueAnimator? = null

	open fun getRelativeView(view: View): View? {
		return null
	}

	open fun onViewCreated(view: View) {}

	/**
	 * 根据View的提示，View显示在不同位置， 所需调整的offset处理
	 * 您可以根据需要重写此方法，调整提示内容的显示位置
	 */
	open fun adjustOffset(relativeView: View, marginInfo: MarginInfo, outOffset: Offset) {

	}

	/**
	 * view偏移，仅在锚点view的父布局为ConstraintLayout时修改其边距，可以重写此方法
	 */
	open fun offsetView(view: View, offset: Int) {
		// getRelativeView returns null by default, so offsetView does nothing unless a subclass
		// supplies an anchor.
		val anchor = getRelativeView(view) ?: return
		if (anchor.parent is ConstraintLayout) {
			val layoutParams = anchor.layoutParams
			if (layoutParams is ViewGroup.MarginLayoutParams) {
				val reverse = view.layoutDirection == View.LAYOUT_DIRECTION_RTL //是否方向反转，从右往左
				// Kotlin reads this as reverse == (offset < 0). In left-to-right layout, offset
				// -20 gives false == true, so marginEnd grows by 40. Offset 30 gives false ==
				// false, so marginStart grows by 60. Right-to-left swaps the two sides.
				if (reverse == offset < 0) {
					layoutParams.marginStart += abs(offset * 2)
				} else {
					layoutParams.marginEnd += abs(offset * 2)
				}
				anchor.layoutParams = layoutParams
			}
		}
	}


	fun show(guideLayout: ViewGroup, distance: Float, isMirror: Boolean) {
		val view = LayoutInflater.from(guideLayout.context)
			.inflate(layoutRes, guideLayout, false)

		onViewCreated(view)
		guideLayout.addView(view)

		//在这里进行逻辑的处理，若是没有获取到view，或者view还没有添加，则view.width为0，那还是计算不出来
		view.visibility = View.INVISIBLE
		// Width and measured size are 0 until the view has been laid out, so placement waits for
		// this post and the view stays invisible meanwhile.
		view.post {//delay
			view.visibility = View.VISIBLE
			//根据指定View，获取MarginInfo
			val marginInfo = computeMarginInfo(gravity, guideLayout, view, distance)
			//由于View放置有时还要微调一下，所以这里对offset定义为默认为0，留给重写
			val offset = Offset()
			//给个位置调整的机会，也可以修改marginInfo的各种属性，比如动态的需要根据点击的位置来展示的功能
			adjustOffset(view, marginInfo, offset)

			//不能出界，只要超了，只能水平方向调整，直接调整原始的marginLeft即可
			if (marginInfo.left < 0) {
				// Example: left -20 calls offsetView with -20 and then pins left to 0.
				offsetView(view, marginInfo.left)
				marginInfo.left = 0
			} else if (marginInfo.left + view.width > ScreenUtil.getScreenWidth()) { //要是超过右边屏幕了
				// Example: screen 1080, view width 300 and left 900 overflow by 120, so offsetView
				// gets 120 and left becomes 780.
				offsetView(view, marginInfo.left + view.width - ScreenUtil.getScreenWidth())
				marginInfo.left = ScreenUtil.getScreenWidth() - view.width
			}
			//调整参数，放置进去
			val layoutParams = view.layoutParams as FrameLayout.LayoutParams
			// computeMarginInfo sets LEFT or TOP, so the margins count from the top-left corner. A
			// zero gravity comes back when there is no highlight.
			layoutParams.gravity = marginInfo.gravity //通过重力改变，会影响marginLeft的含义哟，需要注意
			//非镜像且为特殊ROM时，水平偏移取反
			layoutParams.leftMargin += marginInfo.left + (if (!isMirror && ScreenUtil.isSpecialRom()) -offset.start else offset.start)
			layoutParams.topMargin += marginInfo.top + offset.top
			view.layoutParams = layoutParams
			if (animated) {
				startAnimation(view)
			}
		}
	}

	/**
	 * 根据alian来决定view相对高亮区域的位置，再加上给予的间距得到最终值
	 */
	@SuppressLint("RtlHardcoded")
	fun computeMarginInfo(alian: Int, viewGroup: ViewGroup, view: View, distance: Float): MarginInfo {
		// Without a highlight, or when computeRect gives null, the result is all zeros, gravity
		// included.
		val marginInfo = MarginInfo()
		if (highLight == null) {
			return MarginInfo()
		}
		val highLightRect = highLight!!.computeRect(viewGroup) ?: return MarginInfo()
		marginInfo.gravity = Gravity.LEFT or Gravity.TOP
		// Horizontal values other than LEFT, CENTER_HORIZONTAL and RIGHT leave left at 0. Example
		// for LEFT: rect left 100, measured width 200 and distance 10 give -110, which show later
		// clamps.
		when (alian and Gravity.HORIZONTAL_GRAVITY_MASK) {
			Gravity.LEFT -> marginInfo.left = (highLightRect.left - view.measuredWidth - distance).toInt()
			// Example: rect left 100, rect width 80 and view width 200 give 100 + (80 - 200) * 0.5
			// = 40.
			Gravity.CENTER_HORIZONTAL -> marginInfo.left =
				(highLightRect.left + (highLightRect.width() - view.measuredWidth) * 0.5f).toInt()
			Gravity.RIGHT -> marginInfo.left = (highLightRect.right + distance).toInt()
			else -> {}
		}
		when (alian and Gravity.VERTICAL_GRAVITY_MASK) {
			//显示在高亮区域的上面
			Gravity.TOP -> marginInfo.top = (highLightRect.top - view.measuredHeight - distance).toInt()
			//垂直居中
			Gravity.CENTER_VERTICAL -> marginInfo.top = (highLightRect.top + (highLightRect.height() - view.measuredHeight) * 0.5f).toInt()
			//显示在高亮区域的下面
			Gravity.BOTTOM -> marginInfo.top = (highLightRect.bottom + distance).toInt()
		}
		return marginInfo
	}

	/**
	 * Uses the constructor gravity, not the computed one. It moves topMargin from its starting
	 * value by 0 to 8 px, upward for TOP and downward otherwise, reversing every 600 ms with no
	 * end.
	 */
	open fun startAnimation(relativeView: View) {
		val layoutParams = relativeView.layoutParams as FrameLayout.LayoutParams
		val startTopMargin = layoutParams.topMargin
		animator = ValueAnimator.ofInt(0, 8)
		animator?.addUpdateListener {
			if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
				layoutParams.topMargin = startTopMargin - (it.animatedValue as Int)
			} else {
				layoutParams.topMargin = startTopMargin + (it.animatedValue as Int)
			}
			relativeView.layoutParams = layoutParams
		}
		animator?.repeatMode = ValueAnimator.REVERSE
		animator?.repeatCount = ValueAnimator.INFINITE
		animator?.duration = 600
		animator?.start()
	}

	open fun cancelAnimator() {
		animator?.cancel()
	}

	/**
	 * The animator repeats forever, so this must be called when the guide is dismissed to stop it
	 * from updating layout params.
	 */
	fun cancel() {
		cancelAnimator()
	}
}
