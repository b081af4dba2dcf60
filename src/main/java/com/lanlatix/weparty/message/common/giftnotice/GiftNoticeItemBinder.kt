/*
 * Fills a gift notice row from a message whose content is CommonMessageContent JSON, parsed with
 * the shared gson on each bind. The title and time come from the message itself, and the sender,
 * gift image and count come from the parsed content.
 */
package com.lanlatix.weparty.message.common.giftnotice

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.message.CommonMessageContent
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.data.json.gson
import databinding.ItemGiftNoticeBinding
import listitem.GiftNoticeItem

/**
 * A gift notice row: who sent which gift how many times (the message's content), its title and time. A content that
 * is not readable shows the title alone.
 */
class GiftNoticeItemBinder : ItemViewBinder<GiftNoticeItem, BindingViewHolder<ItemGiftNoticeBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemGiftNoticeBinding> =
        BindingViewHolder(ItemGiftNoticeBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemGiftNoticeBinding>, item: GiftNoticeItem) {
        val binding = holder.binding
        // A parse failure yields null instead of throwing, so the row still binds.
        val content = try {
            gson.fromJson(item.message.content, CommonMessageContent::class.java)
        } catch (e: Exception) {
            // With no content, every field read from it below falls back to empty or null.
            null
        }
        binding.title.text = item.message.title
        // Formats createTime on a 24-hour clock as year-month-day hours:minutes; this overload of
        // DateFormat.format reads the long as epoch milliseconds.
        binding.time.text = DateFormat.format("yyyy-MM-dd HH:mm", item.message.createTime)
        binding.avatar.setImageUrl(content?.avatar)
        binding.name.text = content?.name.orEmpty()
        binding.goods.setImageUrl(content?.goodsImg)
        // A num of 3 reads x3; without content the text is blank rather than x0 or xnull.
        binding.num.text = content?.let { "x${it.num}" }.orEmpty()
    }
}
