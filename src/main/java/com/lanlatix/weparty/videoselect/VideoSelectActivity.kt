/*
 * Lists the device's videos in a three-column grid and returns the tapped one to the caller as an
 * activity result. Video read permission is requested first. If it is granted, the view model
 * loads videos and its LiveData results fill the adapter; if not, a dialog offers app settings or
 * closing. The source tag from the launching intent is echoed back with the chosen video's path
 * and URI.
 */
package com.lanlatix.weparty.videoselect

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import app.common.createLazy
import app.ui.binding.VideoSelectBinding
import app.ui.decoration.GridSpacingDecoration
import app.ui.toast.showFailure
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.permission.PermissionUtils
import com.lanlatix.weparty.videoselect.viewmodel.VideoSelectViewModel
import statusbar.StatusBarUtil as SystemBarUtil
import video.listener.OnVideoClickListener
import video.model.VideoItem2
import video.ui.VideoItemAdapter

class VideoSelectActivity : BaseActivity(), OnVideoClickListener {

    /**
     * Extra keys shared with VideoSelectContract, which writes KEY_SOURCE into the launch intent
     * and reads all three back from the result.
     */
    companion object {
        const val KEY_SOURCE = "key_source"
        const val KEY_VIDEO_PATH = "key_video_path"
        const val KEY_VIDEO_URI = "key_video_uri"
    }

    private val binding: VideoSelectBinding by lazy(LazyThreadSafetyMode.NONE) {
        VideoSelectBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<VideoSelectViewModel>()

    private val videosAdapter by createLazy { MultiTypeListAdapter<VideoItem2>() }

    private var source: String = ""

    override fun onInitViews() {
        super.onInitViews()
        SystemBarUtil.initSystemBars(this)
        setContentView(binding.root)
        // The three columns are repeated as the decoration's span count so its spacing lines up
        // with the grid.
        binding.videoRv.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.videoRv.addItemDecoration(
            GridSpacingDecoration(
                3,
                ScreenUtil.dpToPx(4f),
                ScreenUtil.dpToPx(4f),
                true,
            )
        )
        binding.videoRv.adapter = videosAdapter
        // Binds VideoItem2 rows to VideoItemAdapter with this activity as the click listener, so a
        // tap reaches onVideoClick.
        videosAdapter.register(VideoItem2::class.java, VideoItemAdapter(this))
    }

    override fun onInitListeners() {
        super.onInitListeners()
        // Android 13 (TIRAMISU) split storage reads into per-media permissions, so
        // READ_MEDIA_VIDEO is requested there and READ_EXTERNAL_STORAGE below it.
        PermissionUtils.createPermissionRequester(this).permission(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_VIDEO
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        ).request { impl ->
            if (impl) {
                viewModel.loadVideos()
            } else {
                showPermissionNoGrantedDialog()
            }
        }
    }

    override fun onInitObservers() {
        super.onInitObservers()
        viewModel.videos.observe(this) {
            // Other Result2 states are ignored, which leaves the current list in place.
            if (it is Result2.Success) {
                videosAdapter.submitList(it.data)
            } else if (it is Result2.Failure) {
                showFailure(it)
            }
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // A missing extra becomes an empty string, so the result always carries a non-null source.
        source = intent.getStringExtra(KEY_SOURCE) ?: ""
    }

    override fun onVideoClick(video: VideoItem2) {
        // These keys match what VideoSelectContract.parseResult reads on older Android, and
        // finishing right after hands the result to the caller.
        setResult(RESULT_OK, Intent().apply {
            putExtra(KEY_SOURCE, source)
            putExtra(KEY_VIDEO_PATH, video.path)
            putExtra(KEY_VIDEO_URI, video.url)
        })
        finish()
    }

    private fun showPermissionNoGrantedDialog() {
        val permissionNoGranted = CommonDialog.Builder()
            .setMessage(ResourceHelper.getString(R.string.video_select_permission_no_granted))
            .setOnPositive {
                PermissionUtils.openAppSettings(this)
            }.setOnNegative {
                finish()
            }.setShowDefaultCancel(true)
            .build()
        permissionNoGranted.show(supportFragmentManager)
    }
}
