/*
 * Shows a slot-machine result from 0 to 999 as three digit images for hundreds, tens and ones,
 * each path looked up from EmotionResourceManager with a copy of the notification.
 * bindEmotionResult returns whether the result could be shown and sets the view's visibility to
 * match.
 */
package com.lanlatix.weparty.room.emotion.effect

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.SlotMachineResultBinding
import emotionresource.EmotionResourceManager
import emotionnotify.EmotionNotify
import java.io.File

/**
 * 老虎机表情结果视图，按百、十、个位展示数字
 */
class SlotMachineResultView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0) : ConstraintLayout(context, attributeSet, defAttrStyle) {

    val binding = SlotMachineResultBinding.inflate(LayoutInflater.from(context), this)

    fun bindEmotionResult(emotionNotify: EmotionNotify): Boolean {
        // Cleared first so digits from an earlier result never remain when this one fails.
        binding.hundreds.setImageURI(null)
        binding.tens.setImageURI(null)
        binding.ones.setImageURI(null)

        val number = emotionNotify.number
        if (number !in 0..999) {
            setVisibility(GONE)
            return false
        }

        // Example: 472 gives 4, (472 - 400) / 10 = 7 and 472 - 400 - 70 = 2.
        val hundredSeatNumber = number / 100
        val tenSeatNumber = (number - hundredSeatNumber * 100) / 10
        val oneSeatNumber = number - hundredSeatNumber * 100 - tenSeatNumber * 10
        // Each digit is looked up as digit + 1, so digit 0 asks for resource 1 and digit 9 for
        // resource 10.
        val hundredSeatFilePath = EmotionResourceManager.getFilePath(emotionNotify.copy(number = hundredSeatNumber + 1))
        val tenSeatFilePath = EmotionResourceManager.getFilePath(emotionNotify.copy(number = tenSeatNumber + 1))
        val oneSeatFilePath = EmotionResourceManager.getFilePath(emotionNotify.copy(number = oneSeatNumber + 1))
        // If any one of the three images is missing, none is shown.
        if (hundredSeatFilePath == null || tenSeatFilePath == null || oneSeatFilePath == null) {
            setVisibility(GONE)
            return false
        }

        setVisibility(VISIBLE)
        binding.hundreds.setImageURI(Uri.fromFile(File(hundredSeatFilePath)))
        binding.tens.setImageURI(Uri.fromFile(File(tenSeatFilePath)))
        binding.ones.setImageURI(Uri.fromFile(File(oneSeatFilePath)))
        return true
    }
}
