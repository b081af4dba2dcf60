package com.lanlatix.weparty.commonui.widget.upload

/**
 * 上传组件回调接口
 */
interface UploadFileActionListener {
    /**
     * 点击照片
     * @param position 最终更新完的列表下标（如果需要添加照片则包含“添加按钮”）
     */
    fun onPhotoClick(position: Int)

    /**
     * 点击添加按钮
     */
    fun onAddClick()

    /**
     * 点击删除按钮
     */
    fun onDeleteClick(item: UploadFileItem)
}
