/*
 * Callback that VideoItemAdapter invokes with the tapped VideoItem2.
 */
package video.listener

import video.model.VideoItem2

interface OnVideoClickListener {
    fun onVideoClick(videoItem: VideoItem2)
}
