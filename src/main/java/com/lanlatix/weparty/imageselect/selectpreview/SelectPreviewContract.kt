/*
 * Translates between the launch request and SelectPreviewActivity's intent extras, and back into a
 * SelectPreviewResult. Path and uri are read only when the result is RESULT_OK, so a cancel always
 * yields null for both.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class SelectPreviewContract : ActivityResultContract<SelectPreviewRequest, SelectPreviewResult>() {
    override fun createIntent(context: Context, input: SelectPreviewRequest): Intent {
        return Intent(context, SelectPreviewActivity::class.java).apply {
            putExtra(SelectPreviewActivity.EXTRA_SOURCE, input.source)
            putExtra(
                SelectPreviewActivity.EXTRA_SELECT_IMAGE_PATH, input.path
            )
            putExtra(
                SelectPreviewActivity.EXTRA_SELECT_IMAGE_URI, input.uri
            )
            // False hides the activity's bottom bar, leaving back as the only exit.
            putExtra(
                SelectPreviewActivity.EXTRA_KEY_SHOW_CONFIRM, input.showConfirm
            )
        }
    }

    /**
     * On cancel the activity sends no intent, so the result becomes ("", RESULT_CANCELED, null,
     * null).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SelectPreviewResult {
        return SelectPreviewResult(
            intent?.getStringExtra(SelectPreviewActivity.EXTRA_SOURCE).orEmpty(),
            resultCode,
            if (resultCode == Activity.RESULT_OK) {
                intent?.getStringExtra(SelectPreviewActivity.EXTRA_SELECT_IMAGE_PATH)
            } else null,
            if (resultCode == Activity.RESULT_OK) {
                intent?.getStringExtra(SelectPreviewActivity.EXTRA_SELECT_IMAGE_URI)
            } else null,
        )
    }
}
