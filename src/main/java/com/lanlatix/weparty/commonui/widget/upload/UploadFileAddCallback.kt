/*
 * Lets the upload view's owner handle add taps and attachment previews.
 */
package com.lanlatix.weparty.commonui.widget.upload

interface UploadFileAddCallback {

    fun onAddClick()

    /**
     * 预览附件
     */
    fun onPreview(uris: ArrayList<String>, paths: ArrayList<String>, position: Int)
}
