/*
 * Plays a single video preview: the item passed through the arguments is read in onCreate, and
 * initViews optionally fits the VideoView to the item's aspect ratio before calling playVideo.
 * Network URLs are first handed to the view model's downloadVideo, whose emitted path is played;
 * any other string is used as a local path directly. A loading dialog shown at the start of
 * playVideo closes on preparation, playback error, a null download result or view destruction. The
 * play icon is visible whenever playback is paused, finished or failed, and tapping the video
 * toggles play and pause.
 */
package com.lanlatix.weparty.image.preview

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.weparty.image.R
import com.lanlatix.weparty.image.data.VideoItem
import com.lanlatix.weparty.image.databinding.FragmentVideoPreviewBinding
import com.lanlatix.weparty.image.viewmodel.VideoViewModel
import dialog.LoadingDialog
import log.Logger

class VideoPreviewFragment : BaseFragment(R.layout.fragment_video_preview) {

    companion object {
        private const val KEY_VIDEO = "video"
        private const val TAG_VIDEO_PREVIEW = "tag_video_preview"

        /**
         * Stores the video in the arguments bundle so it survives fragment recreation; onCreate
         * reads it back under the same key.
         */
        fun newInstance(video: VideoItem): VideoPreviewFragment {
            return VideoPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_VIDEO, video)
                }
            }
        }
    }

    private val binding by FragmentViewBindings.viewBinding(this, FragmentVideoPreviewBinding::bind)

    /**
     * Stays null when no video was passed, and initViews then returns without playing anything.
     */
    private var videoItem: VideoItem? = null
    private val videoViewModel by viewModels<VideoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoItem = arguments?.getParcelable(KEY_VIDEO)
    }

    @Suppress("DEPRECATION")
    private fun playVideo() {
        val progressDialog = LoadingDialog.Builder(context).setType(1)
            .build()
        progressDialog.show()
        // Tying dismissal to the view lifecycle keeps the dialog from outliving the view when
        // playback never prepares.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                progressDialog.dismiss()
            }
        })

        binding.videoView.setOnPreparedListener {
            try {
                progressDialog.dismiss()
                binding.videoView.visibility = View.VISIBLE
                // Looping is off so playback can end and the completion listener can bring back
                // the play icon.
                it.isLooping = false
                startVideo()
            } catch (e: Exception) {
                Logger.e(TAG_VIDEO_PREVIEW, "play, MediaPlayer start exception:$e")
            }
        }
        binding.videoView.setOnErrorListener { _, what, extra ->
            Logger.e(TAG_VIDEO_PREVIEW, "play error:$what,$extra")
            progressDialog.dismiss()
            binding.ivPlay.visibility = View.VISIBLE
            // Returning false leaves the error to VideoView's own default error handling after
            // this listener runs.
            false
        }
        binding.videoView.setOnCompletionListener {
            binding.ivPlay.visibility = View.VISIBLE
        }
        binding.videoView.setOnClickListener {
            if (binding.videoView.isPlaying) {
                pauseVideo()
            } else {
                startVideo()
            }
        }

        val videoPath = videoItem?.url.orEmpty()
        // Network URLs are played from the path emitted by downloadVideo. A null emission
        // closes the loading dialog.
        if (URLUtil.isNetworkUrl(videoPath)) {
            val videoLiveData = videoViewModel.downloadVideo(videoPath)
            videoLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    binding.videoView.setVideoPath(it)
                } else {
                    progressDialog.dismiss()
                }
            }
        } else {
            binding.videoView.setVideoPath(videoPath)
        }
    }

    /**
     * startVideo and pauseVideo keep ivPlay shown exactly while the video is not playing.
     */
    private fun startVideo() {
        binding.videoView.start()
        binding.ivPlay.visibility = View.GONE
    }

    private fun pauseVideo() {
        binding.videoView.pause()
        binding.ivPlay.visibility = View.VISIBLE
    }

    override fun initViews() {
        super.initViews()

        val item = videoItem ?: return
        // Zero width and height means the size is unknown, so the view keeps its layout size and
        // playback starts at once.
        if (item.width == 0 && item.height == 0) {
            playVideo()
        } else {
            if (binding.videoView.viewTreeObserver.isAlive) {
                // Once measured, shrink the view to the video's aspect ratio before playing
                binding.videoView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Pre-draw can fire before measurement; returning true lets drawing
                            // continue and keeps the listener until both sides are non-zero, after
                            // which it removes itself so resizing and playVideo run only once.
                            if (binding.videoView.measuredWidth != 0 && binding.videoView.measuredHeight != 0) {
                                if (binding.videoView.viewTreeObserver.isAlive) {
                                    binding.videoView.viewTreeObserver.removeOnPreDrawListener(this)
                                }
                                val lp = binding.videoView.layoutParams
                                val screenRatio = binding.videoView.measuredHeight * 1f / binding.videoView.measuredWidth
                                val videoRatio = item.height * 1f / item.width
                                // Only the too-long side shrinks. For a 1080x1920 view (ratio
                                // 1.78) and a 1280x720 video (0.5625), height becomes 1080 *
                                // 0.5625 = 607; for a 720x1920 video (2.67), width becomes 1920 *
                                // 720 / 1920 = 720 in integer math.
                                if (screenRatio > videoRatio) {
                                    lp.height = (binding.videoView.measuredWidth * videoRatio).toInt()
                                } else {
                                    lp.width = binding.videoView.measuredHeight * item.width / item.height
                                }
                                binding.videoView.layoutParams = lp
                                playVideo()
                            }

                            return true
                        }
                    })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback and shows the play icon; nothing resumes it
        // automatically on return.
        pauseVideo()
    }
}
