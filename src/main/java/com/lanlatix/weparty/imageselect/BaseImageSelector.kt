/*
 * Wraps a media picker registered on an ActivityResultRegistry and, on Android 13 and above, sends
 * picked images that carry clip parameters through a crop launcher before reporting them.
 * Subclasses implement onResult and create the selector as a field. It must be added as a
 * lifecycle observer so that onCreate registers the picker before launch is called. The source and
 * media type of the latest picker result are stored in fields, so the later crop callback can
 * report them. onDestroy unregisters the picker launcher.
 */
package com.lanlatix.weparty.imageselect

import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.weparty.imageselect.clip.ClipImageLauncher
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.clip.MesTipData
import com.lanlatix.weparty.imageselect.clip.avatarClipParam
import com.lanlatix.weparty.imageselect.model.MediaInfo
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File

/**
 * 图片选择基类，处理了裁剪逻辑
 * 实现此类应将其作为成员变量初始化，然后调用[launch]方法
 * @param activityResultRegistry ActivityResultRegistry 对应当前 activity
 *
 */
abstract class BaseImageSelector(private val activityResultRegistry: ActivityResultRegistry,
                                 private val registerKey: String = "SelectImage"): DefaultLifecycleObserver {

    /**
     * 选择图片工具
     */
    private lateinit var launcher: ActivityResultLauncher<SelectImageRequest>

    /**
     * 当前选择图片的来源
     */
    private var currentSource: String = ""

    /**
     * 当前选择图片的媒体类型
     */
    private var mediaType: MediaType = MediaType.ALL

    /**
     * 选择图片
     * @param source String 适用于标识本次选图来源
     * @param clipParamData ClipParamData? 单选时，启动图片裁剪功能所对应的一些属性设置
     * @param mediaType MediaType 选择图片的MIME Type
     * @param gifOpt Boolean? 是否包含gif图片
     * @param mesTip MesTipData 单选时，图片裁剪页面相应提示文本设置
     */
    fun launch(source: String = "",
               clipParamData: ClipParamData? = avatarClipParam,
               mediaType: MediaType = MediaType.IMAGE,
               gifOpt: Boolean? = false,
               mesTip: MesTipData? = null,
               maxNum: Int = 1,
               coverExpireTime: Long = 0L) {
        // Throws UninitializedPropertyAccessException if onCreate has not run yet, because
        // launcher is only assigned there.
        launcher.launch(SelectImageRequest(
            source = source,
            clipParamData = clipParamData,
            mediaType = mediaType,
            gifOpt = gifOpt,
            mesTip = mesTip,
            maxNum = maxNum,
            coverExpireTime = coverExpireTime
        ))
    }

    /**
     * These empty lifecycle overrides only call the default implementations.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The key is registerKey plus "ClipImage", so the crop launcher's registry key differs
        // from the picker's own key.
        val clipImageLauncher = object : ClipImageLauncher(activityResultRegistry, "${registerKey}ClipImage") {

            override fun onClipResult(resultCode: Int, inputPath: String, outputPath: String) {
                // A cancelled or failed crop produces no onResult call at all.
                if (resultCode != Activity.RESULT_OK) return
                // Reports the cropped output path and its FileUriHelper uri, using the source and
                // media type saved in handleSelectResult; no mediaInfos are passed.
                onResult(currentSource, resultCode, outputPath, FileUriHelper.getFileUri(AppUtil.appContext, File(outputPath))?.toString(), mediaType)
            }
        }
        // Gives the crop launcher the owner's lifecycle callbacks alongside this selector.
        owner.lifecycle.addObserver(clipImageLauncher)
        // AndroidX rejects register with a LifecycleOwner once that owner is STARTED, which is why
        // registration happens in onCreate.
        launcher = activityResultRegistry.register(registerKey, owner, SelectImageContract()) {
            handleSelectResult(clipImageLauncher, it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the picker's registry entry under registerKey.
        launcher.unregister()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Stores source and media type before branching, because the crop callback reads them later.
     * For example, on API 33 an IMAGE result with a path and clip params goes to cropping. A VIDEO
     * result, an empty path or null clip params is reported at once.
     */
    private fun handleSelectResult(clipLauncher: ClipImageLauncher, result: SelectImageResult) {
        currentSource = result.source
        val resultCode = result.resultCode
        val uriPath = result.path
        val uriString = result.uri
        val clipParamData = result.clipParamData
        mediaType = result.mediaType
        // 适配Android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (result.mediaType != MediaType.IMAGE) {
                onResult(currentSource, resultCode, uriPath, uriString, mediaType, result.mediaInfos)
                return
            }
            if (uriPath.isNullOrEmpty() || clipParamData == null) {
                onResult(currentSource, resultCode, uriPath, uriString, mediaType, result.mediaInfos)
                return
            }

            // Each crop writes to a new jpg named by the current millisecond time, so successive
            // crops do not overwrite each other.
            val clipResultPath = File(FilePath.clipImagePath, "${System.currentTimeMillis()}.jpg").absolutePath
            clipLauncher.launch(uriPath, clipResultPath, clipParamData)
        } else {
            // Below API 33 every result is passed straight through without cropping, even when
            // clipParamData is set.
            onResult(currentSource, resultCode, uriPath, uriString, mediaType, result.mediaInfos)
        }
    }

    /**
     * 选择图片结果回调
     * @param source String 图片选择来源
     * @param resultCode Int 结果code
     * @param path String？ -1 图片本地路径
     * @param uri String？ -1 图片uri
     * @param mediaType MediaType 选择什么类型的图片
     * @param mediaInfos 图片数据 MediaInfo
     */
    abstract fun onResult(source: String, resultCode: Int, path: String?,
                          uri: String?, mediaType: MediaType = MediaType.IMAGE,
                          mediaInfos: List<MediaInfo>? = null
    )
}
