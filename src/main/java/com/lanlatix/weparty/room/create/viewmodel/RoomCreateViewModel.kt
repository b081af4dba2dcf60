/*
 * Creates a room from a cover image path and a name in one coroutine chain. The image is
 * compressed, the compressed file is uploaded to OSS, and the room HTTP service is then called
 * with the name and the upload's returned string. Each step runs only after the one before it
 * succeeds; the first failure is sent to result and the later steps are skipped. On success,
 * result receives the new room id paired with the uploaded cover string.
 */
package com.lanlatix.weparty.room.create.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.Result2
import androidx.lifecycle.viewModelScope
import com.lanlatix.weparty.imageselect.util.compressImage
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import kotlinx.coroutines.launch
import log.Logger
import service.RoomHttpService
import com.lanlatix.weparty.room.data.CreateRoomReq
import com.lanlatix.weparty.room.constant.toRoomError

class RoomCreateViewModel : BaseViewModel() {

    val result: LiveData<Result2<Pair<Long, String>>> = MutableLiveData()

    private val roomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }
    fun createRoom(roomCoverPath: String, roomName: String) {
        viewModelScope.launch {
            // The image is compressed toward 360x360, and the other arguments are passed as given.
            // The returned path can match the input path, which the upload step checks.
            val compressResult = compressImage(roomCoverPath, 360, 360, 100, 50)
            when (compressResult) {
                is Result2.Success -> {
                    val filePath = compressResult.data.path
                    val ossService = App.instance.getOssService()
                    // The compressed copy is a temporary file and may be deleted after upload
                    val uploadResult = ossService.suspendUploadFile(
                        UploadFile.LocalFile(
                            filePath,
                            UploadFile.FileType.IMAGE,
                            public = true,
                            deleteAfterUploaded = (roomCoverPath != filePath)
                        )
                    )
                    when (uploadResult) {
                        is Result2.Success -> {
                            val httpResult = roomHttpService.createRoom(
                                CreateRoomReq(
                                    roomName,
                                    uploadResult.data
                                )
                            )
                            when (httpResult) {
                                is Result2.Success -> {
                                    val roomResponse = httpResult.data
                                    val room = roomResponse.data!!
                                    // Success carries the room id from the response together with
                                    // the uploaded cover string.
                                    result.send(Result2.Success(Pair(room.roomId, uploadResult.data)))
                                }
                                is Result2.Failure -> {
                                    val err = toRoomError(httpResult.error)
                                    // The uploaded cover string is attached to the error because
                                    // the upload had already finished before the room request
                                    // failed.
                                    err.data = uploadResult.data
                                    result.send(Result2.Failure(err))
                                }
                            }

                        }
                        is Result2.Failure -> {
                            // An upload failure is forwarded unchanged, so no room request is
                            // made.
                            result.send(uploadResult)
                        }
                    }
                }
                is Result2.Failure -> {
                    Logger.e(
                        "tag_room_create",
                        "updateRoomCover, compress failed, filePath:$roomCoverPath",
                        compressResult
                    )
                    // A compression failure is logged with the original path and forwarded as it
                    // is, so the upload and the room request never run.
                    result.send(compressResult)
                    return@launch
                }
            }
        }
    }


}
