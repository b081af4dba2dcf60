/*
 * Displays a number from 0 to 999 as three digit images, each a frame looked up through
 * EmotionModule, and tells the caller through its return value whether the number could be shown.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EmotionSlotmachineResultBinding
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import java.io.File

class SlotMachineResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = EmotionSlotmachineResultBinding.inflate(LayoutInflater.from(context), this)

    fun showResult(emotionInfo: EmotionInfo, result: Int): Boolean {
        // All three images are cleared first, so digits from an earlier result never linger when
        // this call fails or hides the view.
        binding.ivResult1.setImageURI(null)
        binding.ivResult2.setImageURI(null)
        binding.ivResult3.setImageURI(null)
        // Out-of-range values such as -1 or 1000 hide the view and return false.
        if (result in 0..999) {
            // one image per decimal digit, hundreds first
            val place1 = result / 100
            val place2 = result % 100 / 10
            val place3 = result % 10
            // Digit d maps to frame d + 1, so a result of 407 requests frames 5, 1 and 8.
            val imagePath1 = EmotionModule.getEmotionFrame(emotionInfo, place1 + 1)
            val imagePath2 = EmotionModule.getEmotionFrame(emotionInfo, place2 + 1)
            val imagePath3 = EmotionModule.getEmotionFrame(emotionInfo, place3 + 1)
            // All three frames must resolve; if even one path is missing, the whole view is hidden
            // rather than showing a partial number.
            return if (imagePath1 != null && imagePath2 != null && imagePath3 != null) {
                visibility = View.VISIBLE
                binding.ivResult1.setImageURI(Uri.fromFile(File(imagePath1)))
                binding.ivResult2.setImageURI(Uri.fromFile(File(imagePath2)))
                binding.ivResult3.setImageURI(Uri.fromFile(File(imagePath3)))
                true
            } else {
                visibility = View.GONE
                false
            }
        } else {
            visibility = View.GONE
            return false
        }
    }
}
