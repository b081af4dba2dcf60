/*
 * Binds gift items into rows of a multi-type list. Each row shows the sender's avatar, a message
 * naming sender and receiver with both names colored white, the gift icon and a formatted count.
 * The view holder keeps the last bound item, and when either user is missing only the message is
 * cleared.
 */
package roulette.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.gift.model.SendGiftItem
import app.ui.binding.GiftInfoRollBinding
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.ext.setBuilderSpanSafe
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder

class GiftRollAdapter : ItemViewBinder<SendGiftItem, GiftRollAdapter.GiftRollViewHolder>() {

    override fun onBindViewHolder(holder: GiftRollViewHolder, item: SendGiftItem) {
        holder.bind(item)
    }

    /**
     * Inflates without attaching to the parent, because the list attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GiftRollViewHolder {
        val binding = GiftInfoRollBinding.inflate(inflater, parent, false)
        return GiftRollViewHolder(binding)
    }

    inner class GiftRollViewHolder(binding: GiftInfoRollBinding) : BindingViewHolder<GiftInfoRollBinding>(binding) {
        /**
         * Last item passed to bind, readable from outside; null until the first bind.
         */
        var currentItem: SendGiftItem? = null

        fun bind(item: SendGiftItem) {
            currentItem = item
            val fromUser = item.fromUser
            val toUser = item.toUser

            with(binding) {
                // Runs even when fromUser is null, passing a null URL.
                ivAvtarGift.setImageUrl(fromUser?.url)
                // Both users are required because the message template takes both names.
                if (fromUser != null && toUser != null) {
                    val msg = ResourceHelper.getString(
                        R.string.zalvovo_send_gift_roll_msg,
                        fromUser.name,
                        toUser.name
                    )

                    // 高亮送礼人和收礼人名字
                    giftInfoText.text = SpannableStringBuilder(msg).apply {
                        fromUser.name.let { fromUserName ->
                            if (fromUserName.isNotEmpty()) {
                                // The span covers the first match of the name in the formatted
                                // message; a name not found there (index -1) gets no span.
                                val fromUserNameIndex = msg.indexOf(fromUserName)
                                if (fromUserNameIndex >= 0) {
                                    // The end is exclusive: a name at index 4 with length 3 colors
                                    // characters 4 to 6.
                                    setBuilderSpanSafe(
                                        this,
                                        ForegroundColorSpan(ResourceHelper.getColorForResId(R.color.white)),
                                        fromUserNameIndex,
                                        fromUserNameIndex + fromUserName.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                        // Same steps for the receiver; the lambda parameter is named fromUserName
                        // but holds the receiver's name, and the search also starts at the
                        // beginning of the message.
                        toUser.name.let { fromUserName ->
                            if (fromUserName.isNotEmpty()) {
                                val toUserNameIndex = msg.indexOf(fromUserName)
                                if (toUserNameIndex >= 0) {
                                    setBuilderSpanSafe(
                                        this,
                                        ForegroundColorSpan(ResourceHelper.getColorForResId(R.color.white)),
                                        toUserNameIndex,
                                        toUserNameIndex + fromUserName.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Clears the text so a recycled row does not keep the previous item's message.
                    giftInfoText.text = null
                }

                ivGift.setImageUrl(item.iconUrl)
                giftNumText.text = ResourceHelper.getString(R.string.commonui_count, item.count)
            }
        }
    }
}
