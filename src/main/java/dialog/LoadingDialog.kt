package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * A small dialog that shows a spinner while something loads (type 1: loading, the only type in use). It is not
 * cancelable by touching outside; the caller dismisses it.
 */
class LoadingDialog private constructor(context: Context, val type: Int) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    class Builder(private val context: Context?) {
        private var type: Int = 1

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun build(): LoadingDialog = LoadingDialog(requireNotNull(context), type)
    }
}
