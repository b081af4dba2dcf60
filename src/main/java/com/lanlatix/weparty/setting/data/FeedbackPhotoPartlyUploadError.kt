/*
 * Declares an empty subclass of DownloadError, adding no fields or behavior.
 */
package com.lanlatix.weparty.setting.data

import resource.DownloadError

class FeedbackPhotoPartlyUploadError : DownloadError() {
}
