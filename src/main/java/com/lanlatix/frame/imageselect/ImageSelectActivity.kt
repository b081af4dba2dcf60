/*
 * Lets the user pick one image or video from device media, or take a photo, and returns its path
 * and Uri to the caller. onCreate registers the clip, camera and preview observers, then checks
 * the read permissions for the requested MediaType. Once they are granted, loadMedia builds the
 * grid and folder lists and asks MediaSelectViewModel to load, and every current-folder emission
 * redraws the grid. Taps come back through ImageSelectListener: videos return at once, while
 * images and camera photos go to clipping when clip params were passed and to preview otherwise.
 * Every successful path ends in setResultAndFinish.
 */
package com.lanlatix.frame.imageselect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.imageselect.clip.ClipImageLifecycleObserver
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.frame.imageselect.clip.avatarClipParam
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.imageselect.selectpreview.SelectPreviewLifecycleObserver
import com.lanlatix.frame.imageselect.takePhoto.TakePhotoLifecycleObserver
import com.lanlatix.frame.imageselect.viewmodel.MediaSelectViewModel
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.frame.util.ScreenUtil
import binding.ActivityImageSelectBinding
import mediaitem.CameraItem
import mediaitem.FooterItem
import media.ImageItem
import media.MediaFolder
import media.VideoItem
import selectlistener.ImageSelectListener
import mediabinder.CameraItemBinder
import mediabinder.FolderItemBinder
import mediabinder.FooterItemBinder
import mediabinder.ImageItemBinder
import mediabinder.VideoItemBinder
import log.Logger
import statusbar.StatusBarUtil
import app.ui.decoration.GridSpacingDecoration
import java.io.File

class ImageSelectActivity : BaseActivity(), ImageSelectListener {
    /**
     * Extra keys shared by the incoming intent and the result intent; KEY_SOURCE and
     * KEY_MEDIA_TYPE are read in parseIntent and written back in setResultAndFinish.
     */
    companion object {
        private const val TAG = "ImageSelectActivity"
        const val KEY_SOURCE = "source"
        const val KEY_SELECT_IMAGE_PATH = "select_image_path"
        const val KEY_SELECT_IMAGE_URI = "select_image_uri"
        const val KEY_CLIP_PARAM_DATA = "key_clip_param_data"
        private const val KEY_MEDIA_TYPE = "key_media_type"
    }

    /**
     * 动态权限校验
     */
    private var permissionChecking = false

    /**
     * 根据媒体类型返回需要请求的权限数组
     */
    private fun getRequiredPermissions(): Array<String> {
        // Below API 33 only READ_EXTERNAL_STORAGE is asked for, whatever mediaType is. From API 33
        // the when is an exhaustive expression, so a new MediaType constant will not compile until
        // it gets a branch. For example, VIDEO on API 33 requests only READ_MEDIA_VIDEO.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Android 13 以下使用原有权限
            return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Android 13+ 使用细粒度媒体权限
        return when (mediaType) {
            MediaType.ALL -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            MediaType.IMAGE -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            MediaType.VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        }
    }

    /**
     * Created on first access with no locking, so it must only be touched from the main thread;
     * setContentView in onCreate is its first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityImageSelectBinding.inflate(layoutInflater)
    }

    /**
     * 图片网格适配器
     */
    private lateinit var selectImageListAdapter: MultiTypeAdapter

    /**
     * 相册列表适配器
     */
    private lateinit var imageFolderListAdapter: MultiTypeAdapter

    /**
     * GridLayoutManager
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * 图片选择ViewModel
     */
    private val viewModel by viewModels<MediaSelectViewModel>()

    /**
     * 图片裁剪监听
     */
    private lateinit var clipImageObserver: ClipImageLifecycleObserver

    /**
     * 查看预览监听
     */
    private lateinit var selectPreviewObserver: SelectPreviewLifecycleObserver


    /**
     * 拍照监听
     */
    private lateinit var takePhotoObserver: TakePhotoLifecycleObserver

    /**
     * TakePhoto 拍照 对应的照片文件
     */
    private var takePhotoTempFile: File? = null

    /**
     * 是否已初始化列表
     */
    private var listInitialized = false

    /**
     * 裁剪的目标文件
     */
    private var clipOutputFile: File? = null

    /**
     * 权限弹框
     */
    private var permissionDialog: CommonDialog? = null

    /**
     * 来源标记，原样回传给调用方
     */
    private var sourceTag: String = ""

    /**
     * 外部传入的裁剪参数，为空时点击图片进入预览
     */
    private var clipParamData: ClipParamData? = null

    /**
     * 可选择的媒体类型
     */
    private var mediaType: MediaType = MediaType.ALL

    /**
     * initObserver runs before checkPermission, so the observers exist before setupViews wires up
     * any click that launches them.
     */
    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)
        initObserver()
        checkPermission()
    }

    /**
     * Each folder emission rebuilds the grid through showFolderImages, which needs
     * selectImageListAdapter from setupViews; loadMedia calls setupViews before viewModel.load.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.observeCurrentFolder().observe(this) {
            showFolderImages(it)
        }
    }

    override fun reload() {
        //nothing
    }

    /**
     * A missing source becomes an empty tag, and a missing clip param leaves image taps going to
     * preview. A missing or non-MediaType extra falls back to ALL.
     */
    override fun parseIntent() {
        super.parseIntent()
        sourceTag = intent.getStringExtra(KEY_SOURCE).orEmpty()
        //解析外部控制裁剪的参数
        clipParamData = intent.getParcelableExtra(KEY_CLIP_PARAM_DATA)
        //解析外部控制媒体类型的参数
        mediaType = intent.getSerializableExtra(KEY_MEDIA_TYPE) as? MediaType ?: MediaType.ALL
    }

    /**
     * 初始化裁剪、拍照与预览回调监听
     */
    private fun initObserver() {
        // A cancelled clip keeps the picker open. Any other code, not just RESULT_OK, returns the
        // clip output path with that code and finishes.
        clipImageObserver = object : ClipImageLifecycleObserver(activityResultRegistry) {
            override fun onClipResult(resultCode: Int) {
                if (resultCode == Activity.RESULT_CANCELED) return
                returnImageFromPath(clipOutputFile?.absolutePath, resultCode)
            }
        }
        lifecycle.addObserver(clipImageObserver)

        // 初始化拍照输出文件
        FilePath.takePhotoImagePath?.let { takePhotoPath ->
            takePhotoTempFile = File(
                takePhotoPath,
                System.currentTimeMillis().toString() + ".jpg"
            )
        }
        // The temp file name comes from the time at onCreate, and the same file is reused for
        // every capture in this instance. If takePhotoImagePath is null, the file stays null and
        // launchTakePhoto does nothing.
        takePhotoObserver = object : TakePhotoLifecycleObserver(activityResultRegistry) {
            override fun onPhotoTaken(resultCode: Int) {
                Logger.i(TAG, "takePhotoObserver onResult: $resultCode")
                // Only RESULT_OK goes on; other codes leave the grid open and do not touch the
                // temp file.
                if (resultCode != Activity.RESULT_OK) return
                handleTakenPhoto()
            }
        }
        lifecycle.addObserver(takePhotoObserver)

        // 初始化查看预览监听
        selectPreviewObserver = object : SelectPreviewLifecycleObserver(activityResultRegistry) {
            override fun onImageSelected(
                source: String,
                resultCode: Int,
                selectImagePath: String,
                selectImageUri: String
            ) {
                // Only a confirmed preview finishes the picker. The result is always typed IMAGE
                // and carries sourceTag, not the source argument.
                if (resultCode != Activity.RESULT_OK) return
                setResultAndFinish(
                    selectImagePath,
                    selectImageUri,
                    resultCode,
                    MediaType.IMAGE
                )
            }
        }
        lifecycle.addObserver(selectPreviewObserver)
    }

    /**
     * 检查权限
     */
    private fun checkPermission() {
        // The flag stays true while the system request is open, so the onResume that follows it
        // closing neither loads nor shows the dialog a second time.
        permissionChecking = true
        val permissions = getRequiredPermissions()
        if (!PermissionUtils.hasPermissions(this, *permissions)) {
            PermissionUtils.createPermissionRequester(this)
                .permissions(*getRequiredPermissions())
                .request { granted ->
                    permissionChecking = false
                    // The grant callback loads media; a denial offers the settings dialog.
                    if (granted) {
                        loadMedia()
                    } else {
                        showPermissionDialog()
                    }
                }
        } else {
            permissionChecking = false
            loadMedia()
        }
    }

    /**
     * Back closes the folder panel first and leaves the activity only when the panel is hidden.
     */
    override fun onBackPressed() {
        if (binding.folderPanel.visibility == View.VISIBLE) {
            hideFolderPanel()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // This covers a return from app settings. listInitialized stops a reload after the first
        // successful load, and a still-missing grant re-shows the same cached dialog.
        if (!permissionChecking && !listInitialized) {
            // 用户可能从系统设置返回，重新检查权限
            if (PermissionUtils.hasPermissions(this, *getRequiredPermissions())) {
                loadMedia()
            } else {
                showPermissionDialog()
            }
        }
    }

    /**
     * 加载媒体
     */
    private fun loadMedia() {
        // The flag is set first so that a later onResume cannot load twice. setupViews runs before
        // load so the adapters exist when folder data arrives.
        listInitialized = true
        setupViews()
        viewModel.load(mediaType)
    }

    /**
     * 显示权限提示弹框
     */
    private fun showPermissionDialog() {
        // The dialog is built once and reused. Positive opens app settings, where onResume
        // re-checks on return, and negative closes the picker.
        if (permissionDialog == null) {
            permissionDialog = CommonDialog.Builder()
                .message(ResourceUtil.getString(R.string.image_select_permission_no_granted))
                .onPositive {
                    PermissionUtils.openAppSettings(this)
                }
                .onNegative {
                    finish()
                }
                .cancelable(true)
                .build()
        }
        // The isShowing check keeps repeated onResume calls from stacking dialogs.
        if (permissionDialog?.isShowing() == false) {
            permissionDialog?.show(supportFragmentManager, "permissionNoGrant")
        }
    }

    /**
     * 初始化视图与绑定事件
     */
    private fun setupViews() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.folderPanel.setOnClickListener {
            hideFolderPanel()
        }
        binding.folderSelector.setOnClickListener {
            if (binding.folderPanel.visibility == View.GONE) {
                showFolderPanel()
            } else {
                hideFolderPanel()
            }
        }

        selectImageListAdapter = MultiTypeAdapter().apply {
            register(CameraItem::class.java, CameraItemBinder(this@ImageSelectActivity))
            register(ImageItem::class.java, ImageItemBinder(this@ImageSelectActivity))
            register(VideoItem::class.java, VideoItemBinder(this@ImageSelectActivity))
            register(FooterItem::class.java, FooterItemBinder())
        }
        imageFolderListAdapter = MultiTypeAdapter().apply {
            register(MediaFolder::class.java, FolderItemBinder(this@ImageSelectActivity))
        }
        // Three columns. The span lookup reads the adapter's items directly, so it must match the
        // list that showFolderImages sets.
        gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The footer spans all 3 columns and every other item takes 1. For example, a
                // camera cell plus 7 images gives 8 cells in rows of 3, 3 and 2, then the footer
                // on its own row.
                return when (selectImageListAdapter.items[position]) {
                    is FooterItem -> {
                        3
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        binding.imageList.apply {
            layoutManager = gridLayoutManager
            // The span count of 3 passed here matches the GridLayoutManager span count.
            addItemDecoration(
                GridSpacingDecoration(
                    3,
                    ScreenUtil.dp2px(4f),
                    ScreenUtil.dp2px(4f),
                    true
                )
            )
            adapter = selectImageListAdapter
        }
        binding.folderList.apply {
            layoutManager = LinearLayoutManager(this@ImageSelectActivity)
            adapter = imageFolderListAdapter
        }
    }

    /**
     * 展示相册列表面板
     */
    private fun showFolderPanel() {
        binding.folderPanel.visibility = View.VISIBLE
        // The folder list is re-read from the view model each time the panel opens, and the whole
        // list is refreshed.
        imageFolderListAdapter.items = viewModel.folderList
        imageFolderListAdapter.notifyDataSetChanged()
    }

    /**
     * 隐藏相册列表面板
     */
    private fun hideFolderPanel() {
        binding.folderPanel.visibility = View.GONE
    }

    /**
     * 展示某个相册的图片
     */
    private fun showFolderImages(folder: MediaFolder) {
        // Picking a folder closes the panel. For example, an IMAGE picker with 2 images gets
        // [Camera, image, image, Footer], while VIDEO gets no camera cell, so the footer sits at
        // index images.size.
        hideFolderPanel()
        binding.folderName.text = folder.name
        val mixImageList = mutableListOf<Any>()
        if (mediaType != MediaType.VIDEO) {
            mixImageList.add(CameraItem(folder.showCamera))
        }
        mixImageList.addAll(folder.images)
        mixImageList.add(FooterItem())
        selectImageListAdapter.items = mixImageList
        selectImageListAdapter.notifyDataSetChanged()
    }

    override fun onTakePhotoClick() {
       //启动一次拍照
       launchTakePhoto()
    }

    /**
     * 检查相机权限后打开系统相机，照片写入 takePhotoTempFile
     */
    override fun launchTakePhoto() {
        // With CAMERA already granted the camera opens at once. Otherwise it opens only after a
        // grant, and a denial does nothing. Both paths need takePhotoTempFile to be non-null.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            takePhotoTempFile?.let {
                takePhotoObserver.takePhoto(it)
            }
        } else {
            PermissionUtils.createPermissionRequester(this)
                .permissions(Manifest.permission.CAMERA)
                .request { granted ->
                    if (granted) {
                        takePhotoTempFile?.let {
                            takePhotoObserver.takePhoto(it)
                        }
                    }
                }
        }
    }

    /**
     * 处理拍照得到的文件
     */
    private fun handleTakenPhoto() {
        // If no file was written, nothing is returned and the grid stays open.
        val file = takePhotoTempFile
        if (file == null || !file.exists()) return
        val localClipParam = clipParamData
        // With clip params, the photo is cropped into a new time-named file under clipImagePath,
        // or filesDir when that is null. The clip result then returns that file.
        if (localClipParam != null) {
            // 创建裁剪目标文件
            val clipOutput = File(
                FilePath.clipImagePath ?: filesDir.absolutePath,
                System.currentTimeMillis().toString() + ".jpg"
            )
            clipOutputFile = clipOutput
            clipImageObserver.launch(file.absolutePath, clipOutput.absolutePath, localClipParam)
        } else {
            // 使用 FileUriHelper 创建可查看的预览 Uri
            val imageUri = FileUriHelper.getFileUri(this, takePhotoTempFile)
            // Without clip params, the photo is shown in preview with a Uri built by
            // FileUriHelper.
            selectPreviewObserver.launchSelectPreview(file.absolutePath, imageUri?.toString(), sourceTag)
        }
    }

    /**
     * 处理相册中的item点击事件
     */
    override fun onFolderSelected(folderInfo: MediaFolder) {
        viewModel.selectFolder(folderInfo)
    }

    /**
     * 处理图片点击：有裁剪参数时裁剪，否则预览
     */
    override fun onImageSelected(imageInfo: ImageItem) {
        // Clip params change what an image tap does: it starts clipping instead of preview.
        if (clipParamData != null) {
            startClipImage(imageInfo)
            return
        }
        selectPreviewObserver.launchSelectPreview(imageInfo.path, imageInfo.uri, sourceTag)
    }

    /**
     * 处理视频选择
     */
    override fun onVideoSelected(videoInfo: VideoItem) {
        // Videos skip both clipping and preview and return straight away with RESULT_OK.
        setResultAndFinish(
            videoInfo.path,
            videoInfo.uri,
            Activity.RESULT_OK,
            MediaType.VIDEO
        )
    }

    /**
     * 启动图片裁剪
     */
    private fun startClipImage(imageInfo: ImageItem?) {
        // A null item or path does nothing.
        val rawPath = imageInfo?.path ?: return
        val resultTargetPath = File(
            FilePath.clipImagePath ?: filesDir.absolutePath,
            System.currentTimeMillis().toString() + ".jpg"
        )
        // clipOutputFile is stored so that onClipResult can later return this same target path.
        clipOutputFile = resultTargetPath
        clipImageObserver.launch(rawPath, resultTargetPath.absolutePath, clipParamData ?: avatarClipParam)
    }

    /**
     * 返回数据给调用方
     */
    private fun returnImageFromPath(return2LogicPath: String?, resultCode: Int) {
        // A null path gives a null File. The path and the Uri built from that File are returned
        // together.
        val file = return2LogicPath?.let { File(it) }
        val logicUri = FileUriHelper.getFileUri(this, file)
        setResultAndFinish(return2LogicPath, logicUri?.toString(), resultCode, MediaType.IMAGE)
    }

    private fun setResultAndFinish(
        selectImagePath: String?,
        selectImageUri: String?,
        resultCode: Int,
        type: MediaType
    ) {
        // The result carries the echoed source tag, the media type, and the path and Uri, either
        // of which may be null.
        val intent = Intent().apply {
            putExtra(KEY_SOURCE, sourceTag)
            putExtra(KEY_MEDIA_TYPE, type)
            putExtra(KEY_SELECT_IMAGE_PATH, selectImagePath)
            putExtra(KEY_SELECT_IMAGE_URI, selectImageUri)
        }
        setResult(resultCode, intent)
        finish()
    }
}
