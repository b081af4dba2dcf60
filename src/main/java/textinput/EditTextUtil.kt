package textinput

import android.util.TypedValue
import android.widget.EditText

/** Edit-field helpers (IdCustomizeComp's). */
object EditTextUtil {
    /** Sets the field's text size in pixels. */
    fun applySize(editText: EditText, sizePx: Int) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
    }
}
