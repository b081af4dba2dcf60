/*
 * Runs a media picker screen that lists device images and videos by folder and returns the user's
 * pick to the caller as a result intent. Launch options arrive as intent extras in onPreCreate;
 * view init then registers the crop, camera and preview launchers and checks storage permissions.
 * Only after permission is granted are the adapters built and the view model asked to load, and
 * each folder it publishes is turned into grid items. A pick either finishes at once (videos),
 * goes to cropping when clip parameters exist, or goes to preview, whose result ends single-select
 * mode; multi-select ends from the confirm button with the checked list.
 */
package com.lanlatix.weparty.imageselect

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.imageselect.adapter.AddMediaAdapter
import app.imageselect.adapter.FolderAdapter
import app.imageselect.adapter.ImageAdapter
import app.imageselect.adapter.SpaceAdapter
import app.imageselect.adapter.VideoAdapter
import app.imageselect.folder.FolderInfo
import app.log.AppLogger
import app.ui.binding.ActivityImageSelectBinding
import app.ui.decoration.GridSpacingDecoration
import app.ui.extensions.isGifFile
import app.ui.extensions.setVisible
import app.ui.statusbar.fixStatusBarWithLightMode
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.ext.setBuilderSpanSafe
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.formatDateOnly
import com.lanlatix.frame.util.getFileSizeKb
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.imageselect.clip.ClipImageLauncher
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.clip.MesTipData
import com.lanlatix.weparty.imageselect.clip.MesType
import com.lanlatix.weparty.imageselect.clip.avatarClipParam
import com.lanlatix.weparty.imageselect.model.AddInfo
import com.lanlatix.weparty.imageselect.model.ImageInfo
import com.lanlatix.weparty.imageselect.model.MediaInfo
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.imageselect.model.SpaceInfo
import com.lanlatix.weparty.imageselect.model.VideoInfo
import com.lanlatix.weparty.imageselect.selectpreview.SelectPreviewLauncher
import com.lanlatix.weparty.imageselect.viewmodel.MediaSelectViewModel
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.weparty.storage.file.FilePath
import camera.capture.TakePhotoHolder
import media.select.listener.MediaSelectListener
import java.io.File
import kotlin.LazyThreadSafetyMode

/**
 * Also acts as the MediaSelectListener that the grid and folder adapters call back into with taps.
 */
class ImageSelectActivity : BaseActivity(), MediaSelectListener {

    /**
     * Intent extra keys, shared by the launch intent and the result intent.
     */
    companion object{
        const val SOURCE = "source"
        const val SELECT_IMAGE_PATH = "select_image_path"
        const val SELECT_IMAGE_URI = "select_image_uri"
        const val SELECT_IMAGE_LIST = "select_images"
        const val KEY_MAX_NUM = "key_max_num"
        const val KEY_CLIP_PARAM = "key_clip_param_data"
        const val KEY_MEDIA_TYPE_PARAM = "key_media_type"
        const val KEY_GIF_OPTION_PARAM = "key_gif_option"
        const val KEY_SHOW_MES_TIP_PARAM = "show_mes_tip"
        const val KEY_COVER_EXPIRE_TIME = "cover_expire_time"
    }

    /**
     * Lazy inflation without locking, so the binding must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityImageSelectBinding.inflate(layoutInflater) }

    private lateinit var gridLayoutManager: GridLayoutManager

    private lateinit var imageFolderListAdapter: MultiTypeAdapter

    private lateinit var selectImageListAdapter: MultiTypeAdapter

    // 照片拍摄
    private lateinit var takePhotoObserver: TakePhotoHolder
    /**
     * Set once while the launchers are registered; stays null when no camera directory is
     * available, and then capture requests do nothing.
     */
    private var takePhotoFile: File? = null
    // 裁剪
    private lateinit var clipImageObserver: ClipImageLauncher
    private var clipParamData: ClipParamData? = null
    /**
     * Where the crop result is written; read back when the crop launcher reports success.
     */
    private var clipOutputFile: File? = null
    // 预览
    private lateinit var selectPreviewObserver: SelectPreviewLauncher

    private val viewModel: MediaSelectViewModel by viewModels()

    /**
     * True while a permission request is in flight, so onResume does not start a second check or
     * show the denial dialog meanwhile.
     */
    private var permissionRequesting = false
    /**
     * Set once the views and loading have started, so onResume does not rebuild the adapters
     * again.
     */
    private var dataLoaded = false

    // 多选的图片
    private val selectedMedia = ArrayList<MediaInfo>()

    /**
     * Defaults to 1, which means single-select mode.
     */
    private var maxNum = 1
    private var source = ""
    private var multiSelect = false
    private var mediaType: MediaType = MediaType.ALL
    private var coverExpireTime = 0L
    /**
     * Filled from getBooleanExtra with a false default, so after onPreCreate it is never null; it
     * decides whether small gifs stay in the grid and which tip wording is used.
     */
    private var gifOption: Boolean? = null
    private var mesTipData: MesTipData? = null

    override fun onPreCreate() {
        super.onPreCreate()
        source = intent.getStringExtra(SOURCE) ?: ""
        maxNum = intent.getIntExtra(KEY_MAX_NUM, 1)
        // Any maxNum above 1 turns on checkboxes and the confirm button; 1 or less keeps
        // single-pick behavior.
        multiSelect = maxNum > 1
        clipParamData = intent.getParcelableExtra(KEY_CLIP_PARAM)
        // A missing or wrong-typed extra falls back to showing all media types.
        mediaType =  intent.getSerializableExtra(KEY_MEDIA_TYPE_PARAM) as? MediaType ?: MediaType.ALL
        gifOption = intent.getBooleanExtra(KEY_GIF_OPTION_PARAM, false)
        mesTipData = intent.getParcelableExtra(KEY_SHOW_MES_TIP_PARAM)
        coverExpireTime = intent.getLongExtra(KEY_COVER_EXPIRE_TIME, 0)
    }

    override fun onInitViews() {
        super.onInitViews()
        fixStatusBarWithLightMode(this)
        setContentView(binding.root)

        // Launchers are created here, before the permission check can start any loading or
        // launching.
        registerObservers()
        checkPermissions()
        // 根据mesTipData更新提示文本
        updateMesTip()
    }

    override fun onInitObservers() {
        super.onInitObservers()
        // Each folder the view model publishes replaces the grid contents; this relies on
        // setupViews having built selectImageListAdapter before load is called.
        viewModel.folderLiveData.observe(this) {
            showFolderImages(it)
        }
    }

    override fun onAlbumSelected(folderInfo: FolderInfo) {
        viewModel.selectFolder(folderInfo)
    }

    /**
     * Dismissing this callback opens the camera flow, the same as starting a capture.
     */
    override fun onCancel() {
        onCaptureStarted()
    }

    @SuppressLint("CheckResult")
    override fun onCaptureStarted() {
        // Camera permission is requested on demand; when it is denied nothing happens.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionUtils.createPermissionRequester(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        takePhotoFile?.let {
                            takePhotoObserver.takePhoto(it)
                        }
                    }
                }
        } else {
            takePhotoFile?.let {
                takePhotoObserver.takePhoto(it)
            }
        }
    }

    /**
     * Videos skip cropping and preview and are returned straight away.
     */
    override fun onVideoSelected(videoInfo: VideoInfo) {
        setResultAndFinish(videoInfo.filePath,videoInfo.uri, RESULT_OK, MediaType.VIDEO)
    }

    override fun onSelectionCleared() {
    }

    /**
     * Toggles the checked state of the grid item at adapter position i and keeps selectedMedia
     * numbered 1..n in selection order. Checking is ignored once selectedMedia already holds
     * maxNum items, but unchecking always works. Example: with a=1, b=2, c=3 selected, unchecking
     * b sets b to 0, removes it, then c becomes 2 and its cell is refreshed.
     */
    override fun onSelectionCountChanged(i: Int) {
        val data = selectImageListAdapter.items[i]
        if(data is MediaInfo){
            // Blocks new checks at the limit; a checked item can still be unchecked.
            if(!data.isChecked && selectedMedia.size >= maxNum){
                return
            }
            data.isChecked = !data.isChecked
            if(data.isChecked){
                selectedMedia.add(data)
                // A new pick gets the next number, equal to the list size after adding it.
                data.number = selectedMedia.size
                selectImageListAdapter.notifyItemChanged(i)
            }else{
                data.number = 0
                selectImageListAdapter.notifyItemChanged(i)
                val position = selectedMedia.indexOf(data)
                var index = position
                if (position != -1) {
                    selectedMedia.removeAt(position)
                }
                // Only the items after the removed one need new numbers; when the item was not in
                // the list, position is -1 and this loop renumbers the whole list.
                while (index < selectedMedia.size) {
                    selectedMedia[index].number = index+1
                    selectImageListAdapter.notifyItemChanged(selectImageListAdapter.items.indexOf(selectedMedia[index]))
                    index++
                }
            }
        }
    }

    override fun onImageSelected(imageInfo: ImageInfo) {
        // Gifs are never sent to cropping, even when clip parameters were passed.
        if(clipParamData!=null && !isGifFile(imageInfo.filePath)){
            startClip(imageInfo)
        }else{
            // In single-select mode the preview is told to close by itself after confirming.
            val shouldAutoFinish: Boolean = maxNum == 1
            selectPreviewObserver.launch(imageInfo.filePath, imageInfo.uri, source, shouldAutoFinish)
        }
    }


    /**
     * Wires the top bar, the optional confirm button and both lists; it runs after permission is
     * granted, so the adapters are not initialised before then.
     */
    private fun setupViews() {
        binding.apply {
            backIv.setOnClickListener { finish() }
            imageFolderCl.setOnClickListener{
                hideFolderList()
            }
            expandDirClickArea.setOnClickListener {
                if (imageFolderCl.visibility == View.GONE) {
                    showFolderList()
                } else {
                    hideFolderList()
                }
            }

            if(multiSelect){
                btnConfirm.setVisible()
                btnConfirm.setOnClickListener {
                    // Multi-select returns the checked MediaInfo objects in the order they were
                    // picked.
                    setResult(RESULT_OK, Intent().apply {
                        putParcelableArrayListExtra(SELECT_IMAGE_LIST, selectedMedia)
                    })
                    finish()
                }
            }
            selectImageListAdapter = MultiTypeAdapter()
            selectImageListAdapter.register(
                AddInfo::class.java, AddMediaAdapter(this@ImageSelectActivity)
            )
            selectImageListAdapter.register(
                ImageInfo::class.java,
                ImageAdapter(this@ImageSelectActivity, multiSelect)
            )
            selectImageListAdapter.register(
                VideoInfo::class.java,
                VideoAdapter(this@ImageSelectActivity)
            )
            selectImageListAdapter.register(
                SpaceInfo::class.java,
                SpaceAdapter()
            )
            imageFolderListAdapter = MultiTypeAdapter()
            imageFolderListAdapter.register(FolderInfo::class.java,
                FolderAdapter(this@ImageSelectActivity))
            val spanCount = 3
            gridLayoutManager = GridLayoutManager(
                this@ImageSelectActivity,
                spanCount, GridLayoutManager.VERTICAL, false
            )
            // Grid items take one of the three columns, except SpaceInfo, which spans all three.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // SpaceInfo occupies the full width, others occupy 1 span
                    return if (selectImageListAdapter.items[position] is SpaceInfo) spanCount else 1
                }
            }
            imageListRv.layoutManager = gridLayoutManager
            // Adds 4dp gaps between the three columns and between rows.
            binding.imageListRv.addItemDecoration(
                GridSpacingDecoration(
                    spanCount,
                    ScreenUtil.dpToPx(4f),
                    ScreenUtil.dpToPx(4f),
                    true
                )
            )
            imageListRv.adapter = selectImageListAdapter
            imageFolderRv.layoutManager = LinearLayoutManager(this@ImageSelectActivity)
            imageFolderRv.adapter = imageFolderListAdapter
        }
    }

    /**
     * Sends the chosen image to the crop screen, writing into a new timestamp-named jpg in the
     * clip directory or in filesDir when that directory is null.
     */
    private fun startClip(imageInfo: ImageInfo) {
        val filePath = imageInfo.filePath ?: return
        val saveFile = File(FilePath.clipImagePath?:filesDir.absolutePath, System.currentTimeMillis().toString() + ".jpg")
        clipOutputFile = saveFile
        val savePath = saveFile.absolutePath
        // Falls back to the default avatar crop settings when no clip parameters were passed.
        val clipParamData = clipParamData ?: avatarClipParam
        clipImageObserver.launch(filePath, savePath, clipParamData)
    }

    /**
     * Works in place on the list and returns it. Gifs are removed wherever they are; when
     * gifOption is true and the file is at most 5120 KB, the gif is put back at index 1, right
     * after the leading entry. Example: [Add, a, b.gif, c, Space] gives [Add, b.gif, a, c, Space]
     * with a small gif and gifOption true, and [Add, a, c, Space] otherwise.
     */
    private fun filterMedia(list: ArrayList<MediaInfo>): ArrayList<MediaInfo>{
        // Scanning runs from the end toward the front, and the lower bound moves up as gifs are
        // placed at the front.
        var i = list.size - 1
        // gif 会被移到列表前部（下标 1），这些位置不再重复处理
        var movedGifCount = 0
        while (i >= movedGifCount) {
            val mediaInfo =  list[i]
            if(isGifFile(mediaInfo.filePath)){
                list.removeAt(i)
                if (gifOption == true && getFileSizeKb(File(mediaInfo.filePath)) <= 5120) {
                    list.add(1, mediaInfo)
                    movedGifCount++
                    i++
                }
                continue
            }
            i--
        }
        return list
    }

    /**
     * Builds the crop, camera and preview launchers on activityResultRegistry and ties each one to
     * this lifecycle.
     */
    private fun registerObservers() {
        clipImageObserver = object : ClipImageLauncher(activityResultRegistry) {
            override fun onClipResult(resultCode: Int, inputPath: String, outputPath: String) {
                // A cancelled crop keeps the picker open; any other code is passed on with the
                // cropped file path.
                if (resultCode == RESULT_CANCELED) return
                finishWithImagePath(clipOutputFile?.absolutePath, resultCode)
            }
        }
        lifecycle.addObserver(clipImageObserver)

        // The camera target file gets a timestamp name when the launchers are registered, so every
        // capture in this activity reuses that path.
        FilePath.takePhotoImagePath?.let {
            takePhotoFile = File(it, System.currentTimeMillis().toString() + ".jpg")
        }
        takePhotoObserver = object : TakePhotoHolder(activityResultRegistry) {
            override fun onPhotoResult(resultCode: Int) {
                AppLogger.d("ImageSelectActivity", "takePhotoObserver onResult: $resultCode")
                // Only a successful capture continues to cropping or preview.
                if (resultCode != RESULT_OK) return
                handleTakenPhoto()
            }
        }
        lifecycle.addObserver(takePhotoObserver)
        selectPreviewObserver = object : SelectPreviewLauncher(activityResultRegistry) {
            override fun onPreviewResult(source: String, resultCode: Int, imagePath: String?, imageUri: String?) {
                when(resultCode){
                    RESULT_OK -> {
                        // In multi-select mode a confirmed preview does not close the picker; the
                        // selection is returned through the confirm button instead.
                        if(multiSelect)return
                        setResultAndFinish(imagePath, imageUri, resultCode, MediaType.IMAGE)
                    }
                    else -> {}
                }
            }
        }
        lifecycle.addObserver(selectPreviewObserver)
    }

    /**
     * Before Android 13 one read-storage permission covers everything; from Android 13 the
     * granular media permissions are asked for by mediaType.
     */
    private fun getRequiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            when (mediaType) {
                MediaType.ALL -> arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )

                MediaType.IMAGE -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                MediaType.VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            }
        }
    }

    /**
     * Shows the denial dialog when the request is refused; when access is already granted it
     * starts loading straight away.
     */
    @SuppressLint("CheckResult")
    private fun checkPermissions() {
        permissionRequesting = true
        if (!PermissionUtils.hasPermissions(this, *getRequiredPermissions())) {
            PermissionUtils.createPermissionRequester(this)
                .request(*getRequiredPermissions())
                .subscribe { granted ->
                    permissionRequesting = false
                    if (granted) {
                        onPermissionGranted()
                    } else {
                        showPermissionDeniedDialog()
                    }
                }
        } else {
            permissionRequesting = false
            onPermissionGranted()
        }
    }

    /**
     * Order matters: adapters must exist before load, because the folder observer writes into
     * selectImageListAdapter.
     */
    private fun onPermissionGranted() {
        dataLoaded = true
        setupViews()
        viewModel.load(mediaType)
    }

    /**
     * 显示文件夹内容
     */
    private fun showFolderImages(data: FolderInfo) {
        // 隐藏文件夹列表
        hideFolderList()
        // 把选中文件夹的路径名称展示到顶部
        binding.imageDirNameTv.text = data.folderName
        val imgList = ArrayList<MediaInfo>()
        if(mediaType!=MediaType.VIDEO){
            imgList.add(AddInfo(data.mediaType))
        }
        imgList.addAll(data.folders)
        imgList.add(SpaceInfo())
        selectImageListAdapter.items = filterMedia(imgList)
        selectImageListAdapter.notifyDataSetChanged()
    }

    /**
     * Returns one item to the caller with its source, type, path and uri, then closes the screen.
     */
    fun setResultAndFinish(path: String?, uri: String?, resultCode: Int, type: MediaType) {
        setResult(resultCode, Intent().apply {
            putExtra(SOURCE, source)
            putExtra(KEY_MEDIA_TYPE_PARAM, type)
            putExtra(SELECT_IMAGE_PATH, path)
            putExtra(SELECT_IMAGE_URI, uri)
            putExtra(SELECT_IMAGE_LIST, uri)
        })
        finish()
    }

    /**
     * Converts the path to a uri with FileUriHelper before returning; a null path gives a null
     * file.
     */
    private fun finishWithImagePath(path: String?, resultCode: Int) {
        val file = path?.let { File(it) }
        val uri: Uri? = FileUriHelper.getFileUri(this, file)
        setResultAndFinish(path, uri?.toString(), resultCode, MediaType.IMAGE)
    }

    private fun showFolderList() {
        binding.imageFolderCl.visibility = View.VISIBLE
        // The folder list is read again from the view model each time it is opened.
        imageFolderListAdapter.items = viewModel.folders
        imageFolderListAdapter.notifyDataSetChanged()
    }

    private fun hideFolderList() {
        binding.imageFolderCl.visibility = View.GONE
    }

    /**
     * 设置文本中指定子字符串的颜色
     * @param spannableString 要设置颜色的文本
     * @param fullText 完整文本
     * @param targetText 目标文本
     * @param color 目标文本颜色
     */
    private fun setTextColor(spannableString: SpannableStringBuilder, fullText: String, targetText: String, @ColorInt color: Int) {
        // 高亮显示目标文本
        if(targetText.isNotEmpty()){
            // Finds the first exact, case-sensitive match only; when there is no match the text
            // keeps its default color.
            val startIndex = fullText.indexOf(targetText,0,false)
            if(startIndex!=-1){
                // 高亮文本颜色
                spannableString.setBuilderSpanSafe(
                    ForegroundColorSpan(color),
                    startIndex,
                    startIndex + targetText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /** 根据mesTipData更新提示文本 */
    private fun updateMesTip(){
        // Without tip data the folder name label is cleared and no tip is built.
        if (mesTipData == null) {
            binding.imageDirNameTv.text = ""
            return
        }
        var tipFormatStr = ""
        var specialStr = ""
        var specialColor = 0
        // The highlighted word and its color both depend on whether gifs are allowed.
        if(gifOption==true){
            specialStr = ResourceHelper.getString(R.string.image_select_earned)
            specialColor = ResourceHelper.getColor(R.color.color_FF00CAC1)
        }else{
            specialStr = ResourceHelper.getString(R.string.image_select_not_earned)
            specialColor = ResourceHelper.getColor(R.color.color_FFFA5353)
        }
        val expireTime = ResourceHelper.getString(R.string.image_select_room_cover_select_gif_tip,specialStr)
        mesTipData?.showMes?.let {
            when(it){
                MesType.RoomCover -> {
                    // A room cover tip shows the highlighted word and the cover expiry date only
                    // when gifs are allowed; otherwise the tip text is empty.
                    if(gifOption==true){
                        tipFormatStr = ResourceHelper.getString(R.string.image_select_room_cover_family, specialStr, formatDateOnly(coverExpireTime))
                    }else{
                        tipFormatStr = ""
                    }
                }
                MesType.Avatar -> {
                    tipFormatStr = ResourceHelper.getString(R.string.image_select_avatar_select_gif_tip, specialStr)
                }
                else -> {}
            }
            val tipTv = binding.selectMesTipTv
            val spannableString = SpannableStringBuilder(tipFormatStr)
            // Colors the first occurrence of the highlighted word inside the formatted tip.
            setTextColor(spannableString, tipFormatStr, specialStr, specialColor)
            tipTv.text = spannableString
        }
    }

    /** 权限被拒绝时，弹出框提示 */
    private fun showPermissionDeniedDialog() {
        CommonDialog.Builder().apply {
            setMessage(ResourceHelper.getString(R.string.image_select_permission_no_granted))
            // The positive button opens the app's system settings; onResume then checks again when
            // the user comes back.
            setOnPositive {
                PermissionUtils.openAppSettings(this@ImageSelectActivity)
            }
            setOnNegative {
                finish() // 若用户在弹窗点击取消, 则直接关闭ImageSelectActivity
            }
            setShowDefaultCancel(true)
        }.build().also {
            it.show(supportFragmentManager)
        }
    }

    /**
     * Continues after a successful capture only when the photo file exists: to cropping when clip
     * parameters were passed, otherwise to preview with a uri from FileUriHelper.
     */
    private fun handleTakenPhoto() {
        if (takePhotoFile?.exists() == true) {
            if (clipParamData != null) {
                val saveFile = File(FilePath.clipImagePath?:filesDir.absolutePath, System.currentTimeMillis().toString() + ".jpg")
                clipOutputFile = saveFile
                clipImageObserver.launch(takePhotoFile?.absolutePath ?: "", saveFile.absolutePath, clipParamData!!)
            } else {
                val imagePath = takePhotoFile?.absolutePath
                val uri: Uri? = FileUriHelper.getFileUri(this, takePhotoFile)
                selectPreviewObserver.launch(imagePath, uri?.toString(), source)
            }
        }
    }

    /**
     * Covers returning from system settings: if loading has not started and no request is in
     * progress, access is checked again, and either loading starts or the dialog is shown again.
     */
    override fun onResume() {
        super.onResume()
        // 只有在不请求权限且数据未加载时才检查权限
        if (!permissionRequesting && !dataLoaded) {
            if (PermissionUtils.hasPermissions(this, *getRequiredPermissions())) {
                onPermissionGranted()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Back first closes an open folder list and only leaves the screen when the list is already
     * hidden.
     */
    override fun onBackPressed() {
        // 如果文件夹列表可见，则隐藏它而不是返回
        if (binding.imageFolderCl.visibility == View.VISIBLE) {
            hideFolderList()
            return
        }
        super.onBackPressed()
    }
}
