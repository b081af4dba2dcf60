/*
 * Connects the activity-result API to ImageSelectActivity. createIntent copies each field of a
 * SelectImageRequest into a launch extra, and parseResult turns the returned intent into a
 * SelectImageResult. The extra keys must match the ones ImageSelectActivity reads and writes,
 * because nothing else ties the two ends together.
 */
package com.lanlatix.weparty.imageselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.weparty.imageselect.model.MediaInfo
import com.lanlatix.frame.imageselect.model.MediaType

class SelectImageContract : ActivityResultContract<SelectImageRequest, SelectImageResult>() {

    override fun createIntent(context: Context, input: SelectImageRequest): Intent {
        return Intent(context, ImageSelectActivity::class.java).apply {
            putExtra("source", input.source)
            putExtra("key_max_num", input.maxNum)
            putExtra("key_clip_param_data", input.clipParamData)
            putExtra("key_media_type", input.mediaType)
            putExtra("key_gif_option", input.gifOpt)
            putExtra("show_mes_tip", input.mesTip)
            putExtra("cover_expire_time", input.coverExpireTime)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SelectImageResult {
        val source = intent?.getStringExtra("source").orEmpty()
        // Falls back to ALL when there is no intent, no such extra, or a value of another type.
        val mediaType = intent?.getSerializableExtra("key_media_type") as? MediaType ?: MediaType.ALL
        val path = intent?.getStringExtra("select_image_path")
        val uri = intent?.getStringExtra("select_image_uri")
        val imageInfos = intent?.getParcelableArrayListExtra<MediaInfo>("select_images")
        // Path and uri are kept only on RESULT_OK, so a cancelled pick gives nulls even if extras
        // came back; source and mediaInfos are passed through for any result code.
        return SelectImageResult(
            source = source,
            resultCode = resultCode,
            path = if (resultCode == Activity.RESULT_OK) path else null,
            uri = if (resultCode == Activity.RESULT_OK) uri else null,
            mediaType = mediaType,
            mediaInfos = imageInfos
        )
    }
}
