/*
 * Builds the camera-capture intent for the Activity Result API from a TakePhotoRequest, and turns
 * the answer into a TakePhotoResult. parseResult ignores the returned intent and keeps only the
 * result code.
 */
package camera.capture

import androidx.activity.result.contract.ActivityResultContract
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper

class TakePhotoContract : ActivityResultContract<TakePhotoRequest, TakePhotoResult>() {
    override fun createIntent(context: Context, input: TakePhotoRequest): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When external storage is not mounted, the output extra points at a fixed content URI
        // instead of the request's file.
        val imageUri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            FileUriHelper.getFileUri(AppUtil.appContext, input.file)
        } else {
            Uri.parse("content://eu.janmuller.android.simplecropimage.example/")
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("return-data", true)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): TakePhotoResult {
        return TakePhotoResult(resultCode)
    }
}
