/*
 * Input to TakePhotoContract: the file the captured photo targets.
 */
package camera.capture

import java.io.File

data class TakePhotoRequest(val file: File)
