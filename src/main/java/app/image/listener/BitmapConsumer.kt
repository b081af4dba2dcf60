/*
 * Bitmap load callbacks with empty defaults, so implementers override only what they need.
 */
package app.image.listener

import android.graphics.Bitmap

interface BitmapConsumer {

    fun onCancel() {

    }

    fun onFailure() {

    }

    fun onProgress(progress: Float) {

    }

    fun onNewResult(bitmap: Bitmap) {

    }

    fun onStart() {

    }
}
