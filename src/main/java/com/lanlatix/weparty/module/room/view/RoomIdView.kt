/*
 * Shows a room's id either as a plain short-id text or as a RoomGoodIdView, keeping only one of
 * the two attached at a time. Both child views are created in initAttributes inside the attrs !=
 * null branch, so the setters need the view to be built with attributes. Each setter removes the
 * other child and adds its own only when it has no parent yet, so repeated calls do not stack
 * children.
 */
package com.lanlatix.weparty.module.room.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

// 房间ID 优靓号
class RoomIdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The white default is replaced whenever attributes are present, and then the fallback is
     * color_AAAAAA, not white.
     */
    @ColorInt
    private var normalTextColor: Int = ResourceHelper.getColorForResId(R.color.white)

    private lateinit var roomIdTextView: AppCompatTextView

    private lateinit var roomGoodIdView: RoomGoodIdView

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RoomIdView)
            normalTextColor = ta.getColor(
                R.styleable.RoomIdView_id_normal_text_color, ResourceHelper.getColorForResId(R.color.color_AAAAAA)
            )
            ta.recycle()

            roomIdTextView = AppCompatTextView(context).also {
                it.setTextColor(normalTextColor)
                // The float overload of setTextSize takes scaled pixels, so this is 12sp.
                it.setTextSize(12f)
            }

            roomGoodIdView = RoomGoodIdView(context, null)
        }
    }

    /**
     * Stores the colour and applies it to the text view at once, whether or not that view is
     * attached.
     */
    fun setNormalTextColor(color: Int) {
        normalTextColor = color
        roomIdTextView.setTextColor(normalTextColor)
    }

    fun setRoomGoodId(roomGoodId: String, useSvga: Boolean = true) {
        removeView(roomIdTextView)
        roomGoodIdView.setRoomGoodId(roomGoodId, useSvga)
        // Adding a view that already has a parent throws, so the check lets this setter be called
        // repeatedly.
        if (roomGoodIdView.parent == null) {
            addView(roomGoodIdView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun setRoomId(roomId: Long) {
        removeView(roomGoodIdView)
        if (roomIdTextView.parent == null) {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.OooO = 0
            lp.OooOO0o = 0
            lp.OooOo00 = 0
            addView(roomIdTextView, lp)
        }
        // The text is refreshed on every call, even when the text view was already attached.
        roomIdTextView.text = ResourceHelper.getString(R.string.common_short_id, roomId.toString())
    }

}
