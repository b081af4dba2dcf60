/*
 * Builds a centred horizontal row of MedalImageView children, one per MedalItem. Child size and
 * gap come from XML attributes read once in the constructor. Each setMedals call rebuilds the
 * whole row. It wires every child's click to whichever OnItemClickListener is set at the moment of
 * the click.
 */
package com.lanlatix.weparty.medal.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanlatix.weparty.medal.export.R

class MedalProfileView : LinearLayout {

    /**
     * These values are the width/height of each child and the gap between children, and default to
     * 0 when the attribute is absent. Changing them later only affects rows built by the next
     * setMedals call.
     */
    var medalSize: Int = 0
    var medalSpacing: Int = 0
    
    // 点击事件监听器
    private var itemClickListener: OnItemClickListener? = null
    
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        loadAttributes(context, attrs)  // 解析自定义属性
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor the attributes are skipped, so size and spacing stay 0 there.
        if (isInEditMode) return
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MedalProfileView)
            medalSize = typedArray.getDimensionPixelSize(
                R.styleable.MedalProfileView_medal_size,
                0
            )
            medalSpacing = typedArray.getDimensionPixelSize(
                R.styleable.MedalProfileView_medal_spacing,
                0
            )
            
            typedArray.recycle()
        }
    }

    /**
     * 设置勋章列表
     * @param medals 勋章数据列表，可为null或空集合
     */
    fun setMedals(medals: List<MedalItem>?) {
        // Existing children are removed first, so repeated calls replace the row rather than
        // append to it. A null or empty list leaves the row empty.
        removeAllViews()
        medals?.let {
            for ((index, medal) in it.withIndex()) {
                val medalView = createMedalView().apply {
                    // The listener field is read when the click happens, so a listener set after
                    // setMedals still receives clicks.
                    setOnClickListener {
                        itemClickListener?.onItemClick(medal)
                    }
                }
                addView(medalView, index)
                // Spacing goes only before the second and later children. For example, three
                // medals with spacing 8px get two 8px gaps and no margin at the outer edges.
                if (index > 0) {
                    val layoutParams = (medalView.layoutParams as LayoutParams).apply {
                        marginStart = medalSpacing
                    }
                    medalView.layoutParams = layoutParams
                }
                
                // grey is not passed, so it defaults to false and every medal is drawn in full
                // colour.
                medalView.setMedal(
                    medal.url,
                    medal.level,
                    medal.subLevel
                )
            }
        }
    }

    private fun createMedalView(): MedalImageView {
        return MedalImageView(context).apply {
            layoutParams = LayoutParams(medalSize, medalSize)
        }
    }

    /**
     * 设置点击事件监听器
     * @param listener 点击回调接口，null可移除监听器
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * 勋章点击事件监听器接口
     */
    interface OnItemClickListener {
        /**
         * 勋章点击回调
         * @param medal 被点击的勋章数据
         */
        fun onItemClick(medal: MedalItem)
    }
}
