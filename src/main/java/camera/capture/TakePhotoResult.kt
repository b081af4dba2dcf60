/*
 * Output of TakePhotoContract, holding only the activity result code.
 */
package camera.capture

data class TakePhotoResult(val resultCode: Int)
