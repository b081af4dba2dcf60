/*
 * Builds and shows a small tip dialog whose content is made in code by its Builder. The content is
 * a rounded, translucent dark box with an optional loading wheel, icon and text, stacked
 * vertically in that order. The Builder copies its show time into the dialog. show then schedules
 * a self-dismiss on a main-looper handler, and dismiss clears it so it cannot fire later.
 */
package tipdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small centred tip over the screen: a loading wheel (type 1), an icon, and a word. With a show
 * time it dismisses itself after that many milliseconds.
 */
class TipDialog(context: Context) : Dialog(context) {

    companion object {
        const val TYPE_NOTHING = 0
        const val TYPE_LOADING = 1
    }

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * calls show.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Zero or less means no auto-dismiss; the dialog then stays until dismissed.
     */
    private var showTime: Long = 0L

    override fun show() {
        super.show()
        if (showTime > 0) {
            // Checks isShowing again, because the dialog may already be gone when the delay ends.
            handler.postDelayed({ if (isShowing) dismiss() }, showTime)
        }
    }

    override fun dismiss() {
        // Removes every pending callback on this handler, so a dismissed dialog that is shown
        // again does not close early on an old timer.
        handler.removeCallbacksAndMessages(null)
        if (isShowing) super.dismiss()
    }

    class Builder(private val context: Context) {
        private var type: Int = TYPE_NOTHING
        private var tipWord: CharSequence? = null
        private var icon: Drawable? = null
        private var showTime: Long = 0L

        fun setType(type: Int): Builder = apply { this.type = type }

        /**
         * Same as setType; the icon "type" and the dialog type are one value.
         */
        fun setIconType(type: Int): Builder = setType(type)

        fun setTipWord(tipWord: CharSequence?): Builder = apply { this.tipWord = tipWord }

        fun setIcon(icon: Drawable?): Builder = apply { this.icon = icon }

        fun setShowTime(showTime: Long): Builder = apply { this.showTime = showTime }

        fun create(): TipDialog {
            val dialog = TipDialog(context)
            dialog.showTime = showTime
            // A loading tip waits for its owner to dismiss it.
            dialog.setCancelable(type != TYPE_LOADING)
            val density = context.resources.displayMetrics.density
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // 120dp expressed in pixels; at a density of 2.0 this is 240 px, and padding 16dp
                // is 32 px.
                minimumWidth = (120 * density).toInt()
                val padding = (16 * density).toInt()
                setPadding(padding, padding, padding, padding)
                background = GradientDrawable().apply {
                    // Alpha 0xCC is 204 out of 255, so the box is black at about 80% opacity.
                    setColor(0xCC000000.toInt())
                    cornerRadius = 12 * density
                }
            }
            if (type == TYPE_LOADING) {
                content.addView(ProgressBar(context), LinearLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt()))
            }
            icon?.let {
                content.addView(ImageView(context).apply { setImageDrawable(it) })
            }
            // A null or empty word adds no text view, which leaves only the wheel and/or icon.
            if (!tipWord.isNullOrEmpty()) {
                content.addView(TextView(context).apply {
                    text = tipWord
                    setTextColor(Color.WHITE)
                    textSize = 14f
                    gravity = Gravity.CENTER
                })
            }
            dialog.setContentView(content)
            // A transparent window background, so only the rounded box is visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }
    }
}
