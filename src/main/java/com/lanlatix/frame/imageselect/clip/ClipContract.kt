package com.lanlatix.frame.imageselect.clip

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.weparty.imageselect.clip.ClipParamData

/** A picture to crop: where it is, where the crop goes, and the crop frame's settings. */
data class ClipInput(val inputPath: String, val outputPath: String, val clipParamData: ClipParamData)

/** Opens the frame's crop screen with [ClipInput] (the extras ClipImageActivity reads) and hands back its result. */
class ClipContract : ActivityResultContract<ClipInput, ActivityResult>() {
    override fun createIntent(context: Context, input: ClipInput): Intent =
        Intent(context, ClipImageActivity::class.java)
            .putExtra("horizontal_padding", input.clipParamData.clipViewHorizontalPaddingDp)
            .putExtra("width_height_ratio", input.clipParamData.clipWidthHeightRatio)
            .putExtra("image_path", input.inputPath)
            .putExtra("output_image_path", input.outputPath)
            .putExtra("extra_high_quality", input.clipParamData.useHighQuality)

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
