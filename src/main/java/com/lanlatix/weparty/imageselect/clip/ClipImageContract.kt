package com.lanlatix.weparty.imageselect.clip

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.frame.util.ScreenUtil
import app.common.lazyNone

class ClipImageContract : ActivityResultContract<ClipImageRequest, ClipImageResult>() {

    private companion object {
        // Kept outside the instance so that they outlive a recreated caller, whose new contract
        // parses the result.
        var inputPath: String = ""
        var outputPath: String = ""
    }

    override fun createIntent(context: Context, input: ClipImageRequest): Intent {
        inputPath = input.inputPath
        outputPath = input.outputPath
        // Extra keys are plain strings; the clip screen must read identical names.
        return Intent(context, ClipImageActivity::class.java).apply {
            this.putExtra("horizontal_padding", input.clipParamData.clipViewHorizontalPaddingDp)
            this.putExtra("width_height_ratio", input.clipParamData.clipWidthHeightRatio)
            this.putExtra("image_path", input.inputPath)
            this.putExtra("output_image_path", input.outputPath)
            this.putExtra("extra_high_quality", input.clipParamData.useHighQuality)
        }
    }

    /**
     * The output path is the one the clip screen returns, else the one last asked for; the input
     * path comes from the last createIntent, or is empty if none ran.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ClipImageResult {
        return ClipImageResult(resultCode, inputPath, intent?.getStringExtra("image_path") ?: outputPath)
    }

}

/**
 * Shared avatar crop setting with a square 1.0 ratio and high quality on.
 */
val avatarClipParam: ClipParamData by lazyNone { ClipParamData(ScreenUtil.dpToPx(10.0f), 1.0, true) }
