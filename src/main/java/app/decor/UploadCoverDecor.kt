/*
 * Holds a list of cover strings as a value tagged USER_UPLOAD_COVER; equals, hashCode and
 * isSameItem all delegate to the list.
 */
package app.decor

import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 用户上传封面
 * @param list
 */
class UploadCoverDecor(val list: List<String>) : DecorItem(DecorType.USER_UPLOAD_COVER) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadCoverDecor) return false

        // List equality is ordered and element-wise, so [a, b] and [b, a] differ.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String {
        return "UploadCoverDecor(list=$list)"
    }
    
    override fun isSameItem(newItem: DecorItem): Boolean {
        if (newItem !is UploadCoverDecor) return false
        return list == newItem.list
    }
}
