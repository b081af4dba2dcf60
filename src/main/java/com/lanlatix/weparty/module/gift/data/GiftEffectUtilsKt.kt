/*
 * Builds the hooks that gift animation players use to fill named placeholders with text and
 * pictures, and turns gift notifications into lists of SendGiftItem with one item per recipient.
 * Each builder sorts GiftDynamicEntity items by type into text and picture entries keyed by
 * entity.key, and skips any other type. The fetch-resource builders capture those maps in an
 * anonymous object. The player later looks up entries in it by resource.tag and gets null when no
 * key matches. A null or empty item list returns null, not an empty hook.
 */
package com.lanlatix.weparty.module.gift.data

import android.graphics.Bitmap
import app.gift.model.SendBackpackItemNotify
import app.gift.model.SendGiftItem
import app.gift.model.SendGiftNotify
import com.lanlatix.frame.ext.parseColorSafe
import com.lanlatix.frame.image.imageService
import com.opensource.svgaplayer.SVGADynamicEntity
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource

/**
 * Two gifts match only when id, price and version all agree, so other fields never affect the
 * result.
 */
fun GiftInfo.isSameGift(other: GiftInfo): Boolean {
  return id == other.id && price == other.price && version == other.version
}

/**
 * Treats two items as the same effect text only when count, both uids, gift name, icon URL, room
 * and ts all match.
 */
fun SendGiftItem.isSameEffectText(other: SendGiftItem): Boolean {
  return count == other.count && fromUid == other.fromUid && toUid == other.toUid && giftName == other.giftName && iconUrl == other.iconUrl && roomId == other.roomId && ts == other.ts
}

fun createSvgaDynamicItem(items: List<GiftDynamicEntity>?): SVGADynamicEntity? {
  if (items == null || items.isEmpty()) return null
  val dynamicItem = SVGADynamicEntity()
  items.forEach { entity ->
    when (DynamicEntityType.fromType(entity.type)) {
      DynamicEntityType.Text -> {
        val textPaint = android.text.TextPaint()
        // Uses 20px text when the entity gives no size.
        textPaint.textSize = entity.sizePx?.toFloat() ?: 20.0f
        textPaint.isFakeBoldText = true
        textPaint.color = (entity.color ?: "#ffffff").parseColorSafe()
        //文字居中
        textPaint.textAlign = android.graphics.Paint.Align.CENTER
        //最多8个字符，超过的截取8个并添加...
        var value = entity.value
        // Example: a 10-character value keeps its first 8 characters and gains "...", giving 11
        // characters; a value of exactly 8 characters stays as it is.
        if (value.length > 8) {
          value = value.substring(0, 8) + "..."
        }
        // The text is bound under entity.key, so the animation must contain a placeholder with
        // that key for it to show.
        dynamicItem.setDynamicText(value, textPaint, entity.key)
      }
      DynamicEntityType.PictureUrl -> {
        // For a picture entry, passes the URL in entity.value together with the placeholder key.
        dynamicItem.OooOOOo(entity.value, entity.key)
      }
      else -> {}
    }
  }
  return dynamicItem
}

fun createFetchResource(
  items: List<GiftDynamicEntity>?
): com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource? {
  if (items == null || items.isEmpty()) return null
  // Entries are keyed by entity.key, so a later entry with the same key replaces an earlier one.
  val imageItems = mutableMapOf<String, GiftDynamicEntity>()
  val textItems = mutableMapOf<String, GiftDynamicEntity>()
  items.forEach { entity ->
    when (DynamicEntityType.fromType(entity.type)) {
      DynamicEntityType.Text -> {
        textItems[entity.key] = entity
      }
      DynamicEntityType.PictureUrl -> {
        imageItems[entity.key] = entity
      }
      else -> {}
    }
  }
  return object : com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource {
    override fun fetchImage(
      resource: com.tencent.tcmediax.tceffectplayer.api.mix.Resource,
      result: com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceImgResult
    ) {
      // Content loads only when the player's resource tag equals an entity key; otherwise the
      // player receives null.
      val entity = imageItems[resource.tag]
      if (entity != null) {
        // Gets the bitmap through the synchronous image call, using sizePx or 150 when sizePx is
        // unset.
        val bitmap = com.lanlatix.frame.image.imageService.getBitmapSync(entity.value, entity.sizePx ?: 150)
        result.fetch(bitmap)
      } else {
        result.fetch(null)
      }
    }

    override fun fetchText(
      resource: com.tencent.tcmediax.tceffectplayer.api.mix.Resource,
      result: com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceTxtResult
    ) {
      val entity = textItems[resource.tag]
      if (entity != null) {
        val textData = com.tencent.tcmediax.tceffectplayer.api.data.TCEffectText()
        textData.text = entity.value
        textData.color = (entity.color ?: "#ffffff").parseColorSafe()
        textData.alignment = 1
        result.loadTextForPlayer(textData)
      } else {
        result.loadTextForPlayer(null)
      }
    }

    /**
     * Recycles each bitmap the player hands back, so those bitmaps must not be drawn after this
     * call.
     */
    override fun releaseResource(resources: List<com.tencent.tcmediax.tceffectplayer.api.mix.Resource>) {
      resources.forEach {
        it.bitmap?.recycle()
      }
    }
  }
}

/**
 * Makes one item per uid in toUidList, with an empty gift name and previewUrl as the icon; extraId
 * sits in the position that timestamp fills in toAnimEffectItems.
 */
fun SendBackpackItemNotify.toEffectItems(): List<SendGiftItem> {
  return toUidList.map {
    SendGiftItem(roomId, fromUid, it, "", previewUrl, giftCount, extraId)
  }.o0OO00O()
}

/**
 * Mirrors createFetchResource for a second player interface: text comes back as a plain string
 * rather than a styled object, and the image request passes an extra true flag.
 */
fun createAnimFetchResource(
  items: List<GiftDynamicEntity>?
): IFetchResource? {
  if (items == null || items.isEmpty()) return null
  val imageItems = mutableMapOf<String, GiftDynamicEntity>()
  val textItems = mutableMapOf<String, GiftDynamicEntity>()
  items.forEach { entity ->
    when (DynamicEntityType.fromType(entity.type)) {
      DynamicEntityType.Text -> {
        textItems[entity.key] = entity
      }
      DynamicEntityType.PictureUrl -> {
        imageItems[entity.key] = entity
      }
      else -> {}
    }
  }
  return object : IFetchResource {
    override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
      val entity = imageItems[resource.tag]
      if (entity != null) {
        val bitmap = imageService.getBitmapSync(
          entity.value,
          entity.sizePx ?: 150,
          true
        )
        result.invoke(bitmap)
      } else {
        result.invoke(null)
      }
    }

    override fun fetchText(resource: Resource, result: (String?) -> Unit) {
      val entity = textItems[resource.tag]
      if (entity != null) {
        result.invoke(entity.value)
      } else {
        result.invoke(null)
      }
    }

    override fun releaseResource(resources: List<Resource>) {
      resources.forEach {
        it.bitmap?.recycle()
      }
    }
  }
}

/**
 * Makes one item per uid in toUidSet, each carrying the gift's name, icon URL, the count and the
 * timestamp.
 */
fun SendGiftNotify.toAnimEffectItems(): List<SendGiftItem> {
  return toUidSet.map {
    SendGiftItem(roomId, fromUid, it, giftInfo.name, giftInfo.iconUrl, count, timestamp)
  }.o0OO00O()
}
