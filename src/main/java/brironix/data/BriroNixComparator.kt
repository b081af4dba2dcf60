package brironix.data

import com.lanlatix.weparty.module.operation.brironix.data.BriroNix

/**
 * 比较礼物是否相等。
 *
 * @param newItem 新的数据
 * @return true 表示两个礼物是相等的，false 表示两个礼物是不相等的
 */
fun BriroNix.isSameBriroNix(newItem: BriroNix): Boolean {
    // Equal only when giftId, img and status all match; other fields are ignored.
    return giftId == newItem.giftId &&
        img == newItem.img &&
        status == newItem.status
}
