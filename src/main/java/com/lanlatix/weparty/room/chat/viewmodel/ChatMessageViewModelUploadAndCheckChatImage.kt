/*
 * Uploads a local image as an uncompressed room chat image, then asks the room HTTP service to
 * check the uploaded URL, and posts the outcome to the given LiveData. The check runs only after a
 * successful upload. A failure from either step is posted unchanged.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import app.chat.message2.PictureCheckReq as ImageCheckRequest

// Upload chat image and report check result.
internal suspend fun ChatMessageViewModel.uploadAndCheckImage(
    imagePath: String,
    liveData: LiveData<Result2<String>>,
) {
    // 用户向房内发送图片，需先上传，再发送至服务器审核
    val result = App.instance.getOssService().suspendUploadFile(
        UploadFile.LocalFile(
            imagePath,
            UploadFile.FileType.ROOM_CHAT_IMAGE,
            compress = false,
        )
    )
    when (result) {
        is Result2.Success -> {
            val url = result.data
            val checkResult = ChatMessageViewModelRoomHttpService().checkImage(ImageCheckRequest(url))
            when (checkResult) {
                is Result2.Success -> {
                    // The check's own response data is dropped, and observers receive the uploaded
                    // URL.
                    setLiveDataValue(liveData, Result2.Success(url))
                }
                is Result2.Failure -> {
                    setLiveDataValue(liveData, checkResult)
                }
            }
        }
        is Result2.Failure -> {
            setLiveDataValue(liveData, result)
        }
    }
}
