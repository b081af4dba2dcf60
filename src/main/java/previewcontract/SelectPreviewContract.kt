package previewcontract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.frame.imageselect.selectpreview.SelectPreviewActivity

/** The frame media picker's picture to preview: the caller's source, the picture's path and uri. */
data class SelectPreviewRequest(val source: String, val path: String?, val uri: String?)

/** The preview's answer: [type] is its result code; path and uri are empty unless confirmed. */
data class SelectPreviewResult(val source: String, val type: Int, val path: String, val uri: String)

/** Opens the frame's picture preview and reads back what it confirmed. */
class SelectPreviewContract : ActivityResultContract<SelectPreviewRequest, SelectPreviewResult>() {
    override fun createIntent(context: Context, input: SelectPreviewRequest): Intent =
        Intent(context, SelectPreviewActivity::class.java)
            .putExtra(SelectPreviewActivity.SOURCE, input.source)
            .putExtra(SelectPreviewActivity.SELECT_IMAGE_PATH, input.path)
            .putExtra(SelectPreviewActivity.SELECT_IMAGE_URI, input.uri)

    override fun parseResult(resultCode: Int, intent: Intent?): SelectPreviewResult = SelectPreviewResult(
        intent?.getStringExtra(SelectPreviewActivity.SOURCE).orEmpty(),
        resultCode,
        intent?.getStringExtra(SelectPreviewActivity.SELECT_IMAGE_PATH).orEmpty(),
        intent?.getStringExtra(SelectPreviewActivity.SELECT_IMAGE_URI).orEmpty()
    )
}
