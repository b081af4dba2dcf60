/*
 * Renders the room-list call-match entrance as either a full-width card or a half-screen-width
 * card, each playing the same animated SVGA decoded from an OSS object URL, and forwards any tap
 * on the card to the listener's onCallMatchClick.
 */
package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.oss.getOssService
import com.opensource.svgaplayer.SVGADrawable
import databinding.RoomListCallMatchBinding
import effect.EffectListener

class RoomListCallMatchViewBinder(
    private val effectListener: EffectListener,
    private val l: CallMatchListener
) : ItemViewBinder<CallMatchItem, BaseViewHolder<RoomListCallMatchBinding>>(){

    override fun onBindViewHolder(
        holder: BaseViewHolder<RoomListCallMatchBinding>,
        item: CallMatchItem
    ) {
        // The click listener is reassigned on every bind, so a recycled holder always reports to
        // this binder's listener.
        holder.binding.root.setOnClickListener {
            l.onCallMatchClick()
        }

        val params = holder.binding.root.layoutParams
        // Type 2 selects the full-width layout; every other type value, including unknown ones,
        // falls through to the half-width layout.
        if (item.type == 2){// full-width entrance
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.binding.halfEntranceLayout.visibility = View.GONE
            holder.binding.fullEntranceLayout.visibility = View.VISIBLE
            // The SVGA view is shown only when decoding returns a non-null result; on a null
            // result it keeps whatever visibility the layout or an earlier bind left it with.
            effectListener.decodeSVGAFromURL(getOssService().getObjectUrl("/big_img/call/room_list_call_match_entrace.svga")){
                if(it!=null){
                    holder.binding.fullEntranceSvga.visibility = View.VISIBLE
                    val drawable = SVGADrawable(it)
                    holder.binding.fullEntranceSvga.setImageDrawable(drawable)
                    holder.binding.fullEntranceSvga.OooOOOo()
                }
            }
        }else{// half-width entrance
            holder.binding.halfEntranceLayout.visibility = View.VISIBLE
            holder.binding.fullEntranceLayout.visibility = View.GONE
            // Half of the screen width in pixels, using integer division: a 1080 px screen gives
            // 540, and a 1081 px screen also gives 540.
            params.width = ScreenUtil.getScreenWidth()/2
            effectListener.decodeSVGAFromURL(getOssService().getObjectUrl("/big_img/call/room_list_call_match_entrace.svga")){
                if(it!=null){
                    holder.binding.halfEntranceSvga.visibility = View.VISIBLE
                    val drawable = SVGADrawable(it)
                    holder.binding.halfEntranceSvga.setImageDrawable(drawable)
                    holder.binding.halfEntranceSvga.OooOOOo()
                }
            }
        }
        // The params object was edited in place, and only its width changed; assigning it back
        // makes the root view apply the new width.
        holder.binding.root.layoutParams = params
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<RoomListCallMatchBinding> {
        return BaseViewHolder(RoomListCallMatchBinding.inflate(inflater, parent, false))
    }
}
