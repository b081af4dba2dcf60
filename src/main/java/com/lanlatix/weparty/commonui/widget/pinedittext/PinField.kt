/*
 * Draws text input as a fixed row of PIN fields on top of an EditText and limits input to
 * numberOfFields characters. The property initializers and the init block build the paints first,
 * and the constructors then read XML attributes through the property setters. Each setter pushes
 * its value into the matching Paint and redraws or relayouts. Measurement splits the width evenly
 * into singleFieldWidth, which the spacing helper reuses. Helpers decide per field whether to
 * highlight, which character to show after password masking and when the cursor blinks. Every text
 * change is reported to onInputListener, with a flag that is true once the length equals
 * numberOfFields.
 */
package com.lanlatix.weparty.commonui.widget.pinedittext

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R

import kotlin.math.min

open class PinField : AppCompatEditText {

    // region Static Members

    companion object {

    }

    //endregion

    //region Constructor and initialisation

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // Runs after every property initializer and the init block, so XML values replace the
        // defaults and their setters update the paints, which already exist.
        readAttributes(attr)
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        readAttributes(attr)
    }

    //endregion

    // region Feature Flags and Listener

    /* Max length of input */
    var numberOfFields = 4
        set(value) {
            field = value
            // Rebuilds the length filter so that typing can never go past the new field count.
            applyLengthFilter()
            invalidate()
        }

    var lineThickness = ScreenUtil.dpToPx(1.0F).toFloat()
        set(value) {
            field = value
            fieldPaint.strokeWidth = value
            // The highlight stroke is re-derived from the new thickness. For example, a 2 px line
            // gives a 3.4 px highlight.
            highlightPaint.strokeWidth = highLightThickness
            invalidate()
        }

    /* Distance in between fields */
    var distanceInBetween = -1F
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var fieldColor = ContextCompat.getColor(context, R.color.inactivePinFieldColor)
        set(value) {
            field = value
            fieldPaint.color = value
            invalidate()
        }

    var highlightPaintColor = ContextCompat.getColor(context, R.color.pinFieldLibraryAccent)
        set(value) {
            field = value
            highlightPaint.color = value
            invalidate()
        }

    /**
     * When false, the view background is set to transparent.
     */
    var customBackground = false
        set(value) {
            // Only false changes the background, making it transparent. Setting true leaves
            // whatever background is already there.
            if (!value) setBackgroundResource(R.color.pinFieldLibraryTransparent)
            field = value
        }

    var cursorEnabled = false
        set(value) {
            field = value
            invalidate()
        }

    var onInputListener: OnInputListener? = null

    /**
     * The property already generates a JVM setter with the same signature, so this method needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("setOnInputListenerFun")
    fun setOnInputListener(listener: OnInputListener) {
        onInputListener = listener
    }

    //endregion

    //region Properties

    // region Paints and values

    var fieldPaint = Paint()
    /**
     * The getter ignores the backing field and always returns 1.7 times lineThickness.
     */
    var highLightThickness = lineThickness
        get() = lineThickness + (lineThickness * 0.7f)
    var highlightSingleFieldType = HighlightType.NO_FIELDS
    var textPaint = Paint()
    var hintPaint = Paint()
    var yPadding = ScreenUtil.dpToPx(10F)
    var fieldBgColor = ContextCompat.getColor(context, R.color.pinFieldLibraryAccent)
        set(value) {
            field = value
            fieldBgPaint.color = value
            invalidate()
        }
    var fieldBgPaint = Paint()

    /**
     * Blink state for drawCursor: the current visibility and the time of the last toggle, where -1
     * means it has never toggled.
     */
    var cursorBlinkVisible = true
    var lastToggleTime: Long = -1
    val blinkInterval = 500L
    var highlightPaint: Paint = Paint()

    /** Width of a single field. */
    var singleFieldWidth: Int = 0

    /** Default width of a single field. */
    val defaultFieldWidth = ScreenUtil.dpToPx(60F)

    //endregion

    //endregion

    init {
        // Uses the default of 4 fields, because the XML value is only applied later from the
        // constructor.
        applyLengthFilter()
        setWillNotDraw(false)
        setMaxLines(1)
        setSingleLine(true)

        fieldPaint.color = fieldColor
        fieldPaint.isAntiAlias = true
        fieldPaint.style = Paint.Style.STROKE
        fieldPaint.strokeWidth = lineThickness
        // Captures the text color at construction. Later changes arrive through the setTextColor
        // overrides below.
        textPaint.color = currentTextColor
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.style = Paint.Style.FILL
        hintPaint.color = hintTextColors.defaultColor
        hintPaint.isAntiAlias = true
        hintPaint.textSize = textSize
        hintPaint.textAlign = Paint.Align.CENTER
        hintPaint.style = Paint.Style.FILL

        // Copies the stroke style and anti-aliasing of fieldPaint, then replaces only the color
        // and width.
        highlightPaint = Paint(fieldPaint)
        highlightPaint.color = highlightPaintColor
        highlightPaint.strokeWidth = highLightThickness
        // Goes through the setter, so fieldBgPaint is transparent unless the XML supplies
        // fieldBgColor.
        fieldBgColor = Color.TRANSPARENT
        fieldBgPaint.style = Paint.Style.FILL
    }

    //endregion

    //region Inner Classes

    /**
     * Listener for observing the latest input value from the user
     */
    fun interface OnInputListener {
        /**
         * @param complete
         * True if the amount of input characters was same as numberOfFields, so that the interaction can react only when a complete input is entered.
         * @param str
         * latest input string, ie. password
         *
         * Called whenever the text in the PinField changes
         */
        fun onInput(complete: Boolean, str: String)
    }

    //endregion

    //region Private Members

    private fun readAttributes(set: AttributeSet) {
        // The try/finally makes sure the attribute array is recycled even if a read throws.
        val arr = context.theme.obtainStyledAttributes(set, R.styleable.PinField, 0, 0)

        try {
            // Reading the flags and properties sets in the layout file
            numberOfFields = arr.getInt(R.styleable.PinField_noOfFields, numberOfFields)
            lineThickness = arr.getDimension(R.styleable.PinField_lineThickness, lineThickness)
            distanceInBetween = arr.getDimension(R.styleable.PinField_distanceInBetween, -1F)
            fieldColor = arr.getColor(R.styleable.PinField_fieldColor, fieldColor)
            highlightPaintColor = arr.getColor(R.styleable.PinField_highlightColor, highlightPaintColor)
            customBackground = arr.getBoolean(R.styleable.PinField_isCustomBackground, false)
            // When the attribute is missing, XML-inflated views default to a cursor, even though
            // the property itself starts as false.
            cursorEnabled = arr.getBoolean(R.styleable.PinField_isCursorEnabled, true)

            // The highlight mode is resolved in three layers. highlightEnabled picks ALL_FIELDS or
            // NO_FIELDS, highlightSingleFieldMode can switch that to CURRENT_FIELD, and an
            // explicit highlightType replaces both. For example, enabled plus single-field mode
            // with no type gives CURRENT_FIELD.
            highlightSingleFieldType = if (arr.getBoolean(R.styleable.PinField_highlightEnabled, true)) {
                HighlightType.ALL_FIELDS
            } else {
                HighlightType.NO_FIELDS
            }

            highlightSingleFieldType =
                    if (arr.getBoolean(R.styleable.PinField_highlightSingleFieldMode, false)) {
                        HighlightType.CURRENT_FIELD
                    } else {
                        highlightSingleFieldType
                    }

            // The mode resolved so far is passed as the fallback code, so it survives when
            // highlightType is absent.
            val type = HighlightType.fromCode(arr.getInt(R.styleable.PinField_highlightType, highlightSingleFieldType.code))
            highlightSingleFieldType = type

            fieldBgColor = arr.getColor(R.styleable.PinField_fieldBgColor, fieldBgColor)
            textPaint.typeface = getTypeface()
        } finally {
            arr.recycle()
        }
    }

    private fun getPinFieldTransformation(): TransformationMethod {
        // Password input types always use PasswordTransformationMethod, whatever
        // transformationMethod is set.
        return if (isPasswordInput()) {
            PasswordTransformationMethod.getInstance()
        } else {
            transformationMethod
        }
    }

    fun isHighlightNone() = highlightSingleFieldType == HighlightType.NO_FIELDS

    fun drawCursor(canvas: Canvas?, x: Float, startY: Float, stopY: Float, ink: Paint) {
        val curTime = System.currentTimeMillis()
        // The first call toggles at once, because lastToggleTime starts at -1. After that,
        // visibility flips at most once every 500 ms.
        if (curTime - lastToggleTime > 500L) {
            cursorBlinkVisible = !cursorBlinkVisible
            lastToggleTime = System.currentTimeMillis()
        }
        canvas?.apply {
            if (cursorBlinkVisible) {
                drawLine(x, startY, x, stopY, ink)
            }
        }
        // Schedules another redraw so the blink keeps going for as long as drawing keeps calling
        // this.
        postInvalidateDelayed(blinkInterval)
    }

    fun getCharAt(index: Int): Char? {
        val transformedText = getPinFieldTransformation().getTransformation(text, this)
        // Prefers the transformed character, which is the mask for passwords, and falls back to
        // the raw text. Returns null past the end.
        return transformedText?.getOrNull(index) ?: text?.getOrNull(index)
    }

    open fun measureHeight(defaultHeight: Int, heightMeasureSpec: Int): Int {
        val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val specHeightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY takes the spec size and AT_MOST caps the default at the spec size. Any other
        // mode returns the default.
        return when (specHeightMode) {
            MeasureSpec.EXACTLY -> specHeightSize
            MeasureSpec.AT_MOST -> min(defaultHeight, specHeightSize)
            else -> defaultHeight
        }
    }

    open fun measureWidth(defaultWidth: Int, widthMeasureSpec: Int): Int {
        val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)

        return when (specWidthMode) {
            MeasureSpec.EXACTLY -> specWidthSize
            MeasureSpec.AT_MOST -> min(defaultWidth, specWidthSize)
            else -> defaultWidth
        }
    }

    fun isCompletedHighlight() = highlightSingleFieldType == HighlightType.COMPLETED_FIELDS

    fun isAllFieldsHighlight() = highlightSingleFieldType == HighlightType.ALL_FIELDS

    inline fun highlightField(fieldIndex: Int, currentIndex: Int?, onHighlight: () -> Unit) {
        // Does nothing without focus or in NO_FIELDS mode. ALL_FIELDS never invokes the callback
        // here either. A null currentIndex counts as 0. With currentIndex 2, CURRENT_FIELD
        // highlights field 2 and COMPLETED_FIELDS highlights fields 0 and 1.
        if (hasFocus() && !isHighlightNone())
            if (isCurrentFieldHighlight() && fieldIndex == (currentIndex ?: 0))
                onHighlight()
            else if (isCompletedHighlight() && fieldIndex < (currentIndex ?: 0)) {
                onHighlight()
            }
    }

    fun isCurrentFieldHighlight() = highlightSingleFieldType == HighlightType.CURRENT_FIELD

    fun isPasswordInput() =
        when (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD ->
                true

            else -> false
        }

    /**
     * The hint is shown only when the text is empty or blank, the view is unfocused and the hint
     * has visible content.
     */
    fun isHintVisible() = (text!!.isEmpty() || text!!.isBlank()) && !isFocused && hint != null && !hint.isBlank() && hint.isNotEmpty()

    fun applyLengthFilter() {
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
    }

    /**
     * Integer division happens before the conversion, so the fraction is dropped. For example, 200
     * / 3 gives 66.0.
     */
    open fun getDefaultDistanceInBetween(): Float = (singleFieldWidth / (numberOfFields - 1)).toFloat()

    //endregion

    //region Overridden Methods

    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for the default field width times the field count. With an exact 300 px and 4
        // fields, each field is 75 px wide, and the default height also becomes 75 px.
        val width = defaultFieldWidth * numberOfFields
        val measuredWidth = measureWidth(width, widthMeasureSpec)
        singleFieldWidth = measuredWidth / numberOfFields
        setMeasuredDimension(measuredWidth, measureHeight(singleFieldWidth, heightMeasureSpec))
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        try {
            // Forces the caret to the end of the text, whatever selection the user makes.
            setSelection(text!!.length)
        } catch (e: Exception) {
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Reports true only when the length equals numberOfFields. Null text is reported as an
        // empty string with false.
        if (text != null && text.length == numberOfFields)
            onInputListener?.onInput(true, text.toString())
        else
            onInputListener?.onInput(false, text?.toString() ?: "")
    }

    /**
     * Marked final so that calls from the customBackground setter and the init block always reach
     * this implementation, not a subclass override.
     */
    final override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
    }

    final override fun setWillNotDraw(willNotDraw: Boolean) {
        super.setWillNotDraw(willNotDraw)
    }

    /**
     * Keeps the text paint in sync with the text color.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // The safe call matters because the TextView constructor can call this before textPaint
        // has been assigned.
        this.textPaint?.color = color
    }

    /**
     * Keeps the text paint in sync with the text color, falling back to black when no colors are given.
     */
    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        // A null list is replaced by black, so textPaint always receives a concrete default color.
        this.textPaint?.color =
            (colors ?: ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.black))).defaultColor
    }

    //endregion
}
