/*
 * Renders chat rows for GuardStatusMessage items whose content is an EmotionMessageContent: the
 * sender's member info, admin badge, up to three medals, and an animated emotion effect.
 * ViewHolder.update stores the message, asks the listeners for member data asynchronously, and
 * then starts the effect. Attaching to the window starts the effect again, and recycling stops it.
 * The playing flag stops a second start while the row is already playing. Rows whose content is
 * not an EmotionMessageContent get neither member info nor an effect.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemBinder
import com.lanlatix.frame.ext.subListSafe
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.emotion.effect.EmotionEffectItem
import effectcallback.EffectCallback
import emotion.EmotionResources
import message.EmotionMessageContent
import message.GuardStatusMessage
import listener.AvatarClickListener
import databinding.ItemChatEmotionBinding
import member.MedalListener
import member.MemberInfoListener
import member.RoleListener

class ChatEmotionViewBinder(
	val l: AvatarClickListener,
	val memberInfoLister: MemberInfoListener,
	val memberRoomRoleLister: RoleListener,
	val medalListener: MedalListener
) : ItemBinder<GuardStatusMessage, ChatEmotionViewBinder.ViewHolder>() {

	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
		val binding = ItemChatEmotionBinding.inflate(inflater, parent, false)
		return ViewHolder(binding)
	}

	override fun onBindViewHolder(holder: ViewHolder, item: GuardStatusMessage) {
		holder.update(item)
	}

	override fun onViewRecycled(holder: ViewHolder) {
		super.onViewRecycled(holder)
		// Resetting the flag lets the next bind or attach start an effect, and clearing the view
		// stops the running animation.
		holder.playing = false
		holder.clearEffect()
	}

	override fun onViewAttachedToWindow(holder: ViewHolder) {
		super.onViewAttachedToWindow(holder)
		// After update has already started the effect, playing is true, so this call returns early
		// instead of restarting the animation.
		holder.playEffect()
	}

	inner class ViewHolder(binding: ItemChatEmotionBinding) :
		BaseViewHolder<ItemChatEmotionBinding>(binding) {
		/**
		 * The avatar click and the asynchronous member callback read this to find the sender and
		 * to spot stale answers.
		 */
		var message: GuardStatusMessage? = null
		var playing = false

		init {
			binding.memberInfoView.setAvatarClick {
				val content = message?.content as? EmotionMessageContent
				content?.let { l.onAvatarClick(it.emotion.userId) }
			}
		}

		fun update(message: GuardStatusMessage) {
			this.message = message
			val content = message.content as? EmotionMessageContent ?: return
			memberInfoLister.getMemberInfo(content.emotion.userId) {
				// A late answer for a message this row no longer shows is dropped.
				if (this.message !== message) return@getMemberInfo
				updateMemberInfo(it)
			}
			binding.memberInfoView.setRoomAdmin(
				memberRoomRoleLister.isRoomAdmin(content.emotion.userId)
			)
			// The flag is reset so a rebound holder plays the new message even while it is still
			// marked as playing the old one.
			playing = false
			playEffect()
		}

		fun clearEffect() {
			binding.emotionEffectView.clear()
		}

		fun playEffect() {
			val content = message?.content as? EmotionMessageContent ?: return
			// If no path resolves, nothing plays and playing stays false, so a later attach tries
			// again.
			val file = EmotionResources.resolvePath(content.emotion) ?: return
			if (playing) {
				return
			}
			playing = true
			binding.emotionEffectView.clear()
			binding.emotionEffectView.let { effectView ->
				if (content.emotion.effectType != 0) {
					// A nonzero effectType gets a callback, and a null loopPlay counts as no
					// infinite loop.
					effectView.play(
						EmotionEffectItem(
							file,
							emotion = content.emotion,
							loopCount = -1,
							reverse = false,
							infiniteLoop = content.loopPlay ?: false,
							callback = object : EffectCallback {
								override fun onInfiniteLoop() {
									super.onInfiniteLoop()
									// The flag is set on the message's own content object, so it
									// stays with that item after the row is rebound.
									content.played = true
								}

								override fun onComplete() {

								}

								override fun onError(error: Int) {

								}
							}
						)
					)
				} else {
					effectView.play(
						EmotionEffectItem(
							file,
							emotion = content.emotion,
							loopCount = -1,
							reverse = false,
							infiniteLoop = false
						)
					)
				}
			}
		}

		fun updateMemberInfo(info: RoomMember?) {
			binding.memberInfoView.setMember(info)
			// A null member clears the medals through the elvis branch.
			info?.let {
				medalListener.getMedalList(it) { videoMedalList ->
					if(!videoMedalList.isNullOrEmpty()) {
						// Shows at most the first three medals, so a list of five shows indices 0
						// to 2.
						binding.memberInfoView.setMedals(subListSafe(videoMedalList, 0, 3))
					} else {
						binding.memberInfoView.setMedals(null)
					}
				}
			} ?: binding.memberInfoView.setMedals(null)
		}
	}
}
