/*
 * Attaches the controller to the target only while the holder is both attached and visible, and
 * detaches it otherwise. Visibility changes count only while playback is enabled; disabling
 * playback forces isVisible to true, so attachment then follows the holder's own attach state.
 * setController swaps controllers while keeping the attached state.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import log.Logger

class SvgaDraweeHolder(val svgaContainer: SvgaDrawableTarget,) {
  private var mController: SvgaDraweeController? = null


    private var mIsControllerAttached = false
    private var mIsHolderAttached = false
    var isVisible:Boolean=true
    /**
     * Initial value comes from SVGAManager.sConfig.quickRecycled.
     */
    var isPlaybackEnabled: Boolean = SVGAManager.sConfig.quickRecycled
    fun bindContext(context:Context?){
    }


    fun setPlaybackEnabled(
        playbackEnabled: Boolean,
        visible: Boolean
    ) {
        // When the flag is unchanged the call does nothing, and the visible argument is ignored.
        if (isPlaybackEnabled == playbackEnabled) {
            return
        }
        isPlaybackEnabled = playbackEnabled
        // For example, setPlaybackEnabled(false, false) sets isVisible to true, so an attached
        // holder keeps its controller attached.
        isVisible = if (playbackEnabled) visible else true
        attachOrDetachController2()
    }

    /** Attaches the controller.  */
    private fun attachController2() {
        Logger.log("SVGADraweeHolder","attachController(${svgaContainer.hashCode()})")
        // The flag is set even when there is no controller, so a controller set later through
        // setController is attached.
        if (mIsControllerAttached) {
            return
        }
        mIsControllerAttached = true
        mController?.onAttach2(svgaContainer)
    }

    private fun attachOrDetachController2() {
        Logger.log("SVGADraweeHolder","attachOrDetachController(${svgaContainer.hashCode()}), mIsHolderAttached:$mIsHolderAttached, mIsVisible:$isVisible")

        if (mIsHolderAttached && isVisible) {
            attachController2()
        } else {
            detachController2()
        }
    }

    /** Detaches the controller.  */
    private fun detachController2() {
        Logger.log("SVGADraweeHolder","detachController(${svgaContainer.hashCode()})")
        if (!mIsControllerAttached) {
            return
        }
        mIsControllerAttached = false

        mController?.onDetach2()


    }




    fun onAttach3() {
        Logger.log("SVGADraweeHolder","onAttach(${svgaContainer.hashCode()})")
        mIsHolderAttached = true
        attachOrDetachController2()
    }

    fun getController(): SvgaDraweeController? {
        return mController
    }
    fun onDetach3() {
        Logger.log("SVGADraweeHolder","onDetach(${svgaContainer.hashCode()})")
        mIsHolderAttached = false
        attachOrDetachController2()
    }



    fun onVisibilityChange2(isVisible:Boolean){
        Logger.log("SVGADraweeHolder","onVisibilityChange(${svgaContainer.hashCode()}), visible:$isVisible")
            // While playback is disabled, visibility changes leave attachment alone.
            if (this.isPlaybackEnabled) {
                if (this.isVisible == isVisible) {
                    return
                }
                this.isVisible = isVisible
                attachOrDetachController2()
            }
    }



    fun setController(controller: SvgaDraweeController?) {
        Logger.log("SVGADraweeHolder", "set controller(view:${svgaContainer.hashCode()}), $controller")
        val wasAttached: Boolean = mIsControllerAttached
        // The old controller gets onDetach2 before the swap, which enqueues it for release.
        if (wasAttached) {
            detachController2()
        }
     // 删除旧的 非空的Controller 数据
        if(controller==null){
            mController?.releaseContainer2()
        }
        mController = controller
        if (wasAttached) {
            attachController2()
        }
    }



}
