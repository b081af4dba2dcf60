/*
 * Shows the device's videos in a three-column grid and returns the tapped one to the calling
 * screen. Videos load only after the storage permission is granted; the view model's LiveData then
 * fills the adapter. Each item is bound by VideoItemViewBinder with this activity as its callback,
 * so a tap reaches onVideoSelected, which returns the path, uri and source string as the result.
 */
package com.lanlatix.frame.videoselect

import android.Manifest
import android.app.Activity
import resource.Resource
import app.common.fastLazy
import app.ui.decoration.GridSpacingDecoration
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.imageselect.R
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.videoselect.viewmodel.VideoSelectViewModel
import model.VideoItem2
import binder.VideoItemViewBinder
import callback.VideoSelectCallback
import databinding.ActivityVideoSelectBinding
import toast.ToastUtil
import statusbar.StatusBarUtil
import kotlin.LazyThreadSafetyMode

class VideoSelectActivity : BaseActivity(), VideoSelectCallback {

    /**
     * Created on first use in initView; the unsynchronized lazy mode relies on access from a
     * single thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoSelectBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<VideoSelectViewModel>()

    /**
     * Holds the key_source extra, stays empty when it is missing, and is echoed back unchanged in
     * the result.
     */
    private var source = ""
    private val videosAdapter by fastLazy { MultiTypeListAdapter<VideoItem2>() }

    override fun initView() {
        super.initView()

        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, ScreenUtil.dp2px(4f), ScreenUtil.dp2px(4f), true))
        binding.recyclerView.adapter = videosAdapter
        videosAdapter.register(VideoItem2::class.java, VideoItemViewBinder(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Success replaces the adapter's list with the loaded videos, failure shows an error
        // toast, and any other Resource state is ignored.
        viewModel.getVideos().observe(this) {
            when(it) {
                is Resource.Success -> videosAdapter.updateItems(it.data)
                is Resource.Failure -> ToastUtil.showError(it)
                else -> {  }
            }
        }
    }

    override fun readIntentSource() {
        super.readIntentSource()
        source = intent.getStringExtra("key_source") ?: ""
    }

    override fun loadData() {
        super.loadData()
        // Videos are requested from the view model only when the permission is granted; a refusal
        // shows the settings dialog instead.
        PermissionUtils.createPermissionRequester(this)
            .permission(getStoragePermission())
            .request { isGranted ->
                if (isGranted) {
                    viewModel.loadVideos()
                } else {
                    showPermissionNoGrantedDialog()
                }
            }
    }

    override fun onVideoSelected(video: VideoItem2) {
        val result = Intent()
        result.putExtra("key_source", source)
        result.putExtra("key_video_path", video.path)
        result.putExtra("key_video_uri", video.uri)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun getStoragePermission(): String {
        // Android 13 (API 33) split storage access into per-media permissions, so newer devices
        // need READ_MEDIA_VIDEO instead of READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT < 33) {
            Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_VIDEO
        }
    }

    /**
     * Positive opens this app's system settings and keeps the picker open; negative finishes
     * without calling setResult, so the caller gets RESULT_CANCELED.
     */
    private fun showPermissionNoGrantedDialog() {
        CommonDialog.Builder()
            .message(ResourceUtil.getString(R.string.video_select_permission_no_granted))
            .onPositive {
                PermissionUtils.openAppSettings(this)
            }
            .onNegative {
                finish()
            }
            .cancelable(true).show(supportFragmentManager)
    }

    companion object
}
