/*
 * Holds the extra display settings of a decoration goods item, which is read from JSON through
 * Gson and passed between Android components as a Parcelable. Its effect configs are
 * key/value/type entries. They become dynamic content for three animation players: an SVGA dynamic
 * entity built through a supplier, and resource fetchers for the qgame anim player and the Tencent
 * effect player. Each fetcher answers the player's image and text requests by matching the
 * resource tag to a config key. Parcel writing and reading depend on one shared field order, with
 * an int flag before each nullable field that is not a String.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import app.graphics.Supplier2
import com.lanlatix.frame.ext.parseColorSafe
import com.lanlatix.frame.image.imageService
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.opensource.svgaplayer.SVGADynamicEntity
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectText
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource as TCIFetchResource
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceImgResult as TCIFetchResourceImgResult
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceTxtResult as TCIFetchResourceTxtResult
import com.tencent.tcmediax.tceffectplayer.api.mix.Resource as TCResource

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodsExtraConfig(
    @SerializedName("showUrlFirst") val showUrlFirst: Boolean = false,
    @SerializedName("svgaExtraConfigs") @GsonNullable val effectExtraConfigs: MutableList<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>? = null,
    @SerializedName("currPieceNum") val currPieceNum: Int = 0,
    @SerializedName("needPieceNum") val needPieceNum: Int = 0,
    @SerializedName("defaultFreeGoods") val defaultFreeGoods: Boolean? = null,
    @SerializedName("bgColor") @GsonNullable val bgColor: String? = null,       // 背景颜色
    @SerializedName("carExtraConfig") @GsonNullable val carCustomizedConfig: CarCustomizedConfig? = null,
    @SerializedName("subResourceUrl") @GsonNullable val subResourceUrl: String? = null
) : Parcelable {

    /**
     * Returns null when there are no effect configs. Otherwise it returns a supplier whose lambda
     * builds a new SVGADynamicEntity each time it runs, so callers do not share one entity.
     */
    fun createSVGADynamicSupplier(): Supplier2<SVGADynamicEntity>? {
        val configs = effectExtraConfigs
        // The lambda captures this list by reference, so changes made to it before the supplier
        // runs are still seen.
        if (configs.isNullOrEmpty()) return null
        return Supplier2 {
            SVGADynamicEntity().apply {
                for (config in configs) {
                    // Entries that resolve to neither IMAGE nor TEXT fall into the else branch and
                    // add nothing.
                    when (EffectExtraType.fromType(config.type)) {
                        EffectExtraType.IMAGE -> {
                            // For images, value is the image source and key is the SVGA layer to
                            // replace.
                            setDynamicImage(config.value, config.key)
                        }
                        EffectExtraType.TEXT -> {
                            val textPaint = TextPaint().apply {
                                isAntiAlias = true
                                // TextPaint text size is in pixels, so sizePx is used as is.
                                textSize = config.sizePx.toFloat()
                                isFakeBoldText = true
                                color = parseColorSafe(config.color)
                                textAlign = Paint.Align.CENTER
                            }
                            // For text, value is the string drawn on the layer named by key, using
                            // the paint above.
                            setDynamicText(config.value, textPaint, config.key)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /** The avatar frame's dynamic entity (UserDecorViewModel names it so): one from the supplier, null without. */
    fun createSVGADynamicEntity(): SVGADynamicEntity? = createSVGADynamicSupplier()?.get()

    /**
     * Serves the qgame anim player and returns null when there are no configs. It sorts the
     * configs once into image and text lists, so each fetch only scans entries of the matching
     * kind.
     */
    fun createFetchResource(): IFetchResource? {
        val configs = effectExtraConfigs
        if (configs.isNullOrEmpty()) return null
        val images = arrayListOf<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>()
        val texts = arrayListOf<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>()
        configs.forEach {
            when (EffectExtraType.fromType(it.type)) {
                EffectExtraType.IMAGE -> images.add(it)
                EffectExtraType.TEXT -> texts.add(it)
                else -> {}
            }
        }
        return AnimPlayerResourceFetcher(imageConfigs = images, textConfigs = texts)
    }

    /**
     * Sorts the configs the same way as createFetchResource, but returns a fetcher for the Tencent
     * effect player's interface.
     */
    fun createTCFetchResource(): TCIFetchResource? {
        val configs = effectExtraConfigs
        if (configs.isNullOrEmpty()) return null
        val images = arrayListOf<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>()
        val texts = arrayListOf<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>()
        configs.forEach {
            when (EffectExtraType.fromType(it.type)) {
                EffectExtraType.IMAGE -> images.add(it)
                EffectExtraType.TEXT -> texts.add(it)
                else -> {}
            }
        }
        return TCEffectResourceFetcher(imageConfigs = images, textConfigs = texts)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes in this order: showUrlFirst, the effect list (flag, size, items), currPieceNum,
     * needPieceNum, defaultFreeGoods (flag, value), bgColor, the car config (flag, body),
     * subResourceUrl. createFromParcel reads the same order, so a new field must go in the same
     * place in both. Example: a null list writes just 0, and a two-item list writes 1, then 2,
     * then each item's own data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showUrlFirst) 1 else 0)
        if (effectExtraConfigs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // effectExtraConfigs is a val, so the null check above lets it be used as non-null
            // here.
            val size = effectExtraConfigs.size
            dest.writeInt(size)
            for (ext in effectExtraConfigs) {
                ext.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(currPieceNum)
        dest.writeInt(needPieceNum)
        // The nullable Boolean takes two ints. Null writes 0; true writes 1, 1; false writes 1, 0.
        // This lets null survive the round trip.
        if(defaultFreeGoods == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if(defaultFreeGoods) 1 else 0)
        }
        // writeString accepts null by itself, so String fields need no flag.
        dest.writeString(bgColor)
        if (carCustomizedConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            carCustomizedConfig.writeToParcel(dest, flags)
        }
        dest.writeString(subResourceUrl)
    }

    class ParcelCreator : Parcelable.Creator<com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig> {
        override fun createFromParcel(source: Parcel): com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig {
            val showUrlFirst = source.readInt() != 0
            var mapConfig: ArrayList<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>? = null
            val tag = source.readInt()
            if (tag != 0) {
                val size = source.readInt()
                // Each item is read through EffectExtraConfig.CREATOR, so that class's own write
                // and read must match as well.
                mapConfig = ArrayList(size)
                for (i in 0 until size) {
                    mapConfig.add(com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig.CREATOR.createFromParcel(source))
                }
            }
            val currPieceNum = source.readInt()
            val needPieceNum = source.readInt()
            val tag2 = source.readInt()
            // Example: tag2 = 0 gives null; tag2 = 1 followed by 0 gives false.
            val defaultFreeGoods = if (tag2 == 0) null else source.readInt() != 0
            val bgColor = source.readString()
            var carExtraConfig: CarCustomizedConfig? = null
            val tag3 = source.readInt()
            if (tag3 != 0) {
                carExtraConfig = CarCustomizedConfig.CREATOR.createFromParcel(source)
            }
            // subResourceUrl is read inside the argument list. Kotlin evaluates arguments in
            // call-site order, and it comes last, so this read matches the last write.
            return com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig(
                showUrlFirst = showUrlFirst,
                effectExtraConfigs = mapConfig,
                currPieceNum = currPieceNum,
                needPieceNum = needPieceNum,
                defaultFreeGoods = defaultFreeGoods,
                bgColor = bgColor,
                carCustomizedConfig = carExtraConfig,
                subResourceUrl = source.readString()
            )
        }

        override fun newArray(size: Int): Array<com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig> = ParcelCreator()
    }

    /**
     * Answers the anim player by finding the first config whose key equals resource.tag. With
     * duplicate keys, only the first entry is ever used.
     */
    private class AnimPlayerResourceFetcher(val imageConfigs: ArrayList<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>, val textConfigs: ArrayList<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>) : IFetchResource {
        override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
            val config = imageConfigs.firstOrNull { resource.tag == it.key }
            if (config != null) {
                // value and sizePx go to the image service, and whatever bitmap comes back, null
                // included, is passed straight to the callback.
                result(imageService.getBitmapSync(
                    config.value,
                    config.sizePx
                ))
            } else {
                // The callback is invoked on every path, with null when no config matches the tag.
                result(null)
            }
        }

        override fun fetchText(resource: Resource, result: (String?) -> Unit) {
            val config = textConfigs.firstOrNull { resource.tag == it.key }
            if (config != null) {
                result(config.value)
            } else {
                result(null)
            }
        }

        /**
         * Recycles the bitmaps of the resources the player releases, so a bitmap returned by
         * fetchImage must not be used elsewhere after this.
         */
        override fun releaseResource(resources: List<Resource>) {
            resources.forEach {
                it.bitmap?.recycle()
            }
        }
    }

    /**
     * Uses the same tag-to-key lookup as AnimPlayerResourceFetcher, but replies through the effect
     * player's result objects instead of lambdas.
     */
    private class TCEffectResourceFetcher(val imageConfigs: ArrayList<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>, val textConfigs: ArrayList<com.lanlatix.weparty.module.profile.decorate.data.EffectExtraConfig>) : TCIFetchResource {
        override fun fetchImage(resource: TCResource, result: TCIFetchResourceImgResult) {
            val config = imageConfigs.firstOrNull { resource.tag == it.key }
            if (config != null) {
                result.fetch(
                    imageService.getBitmapSync(
                        config.value,
                        config.sizePx
                    )
                )
            } else {
                result.fetch(null)
            }
        }

        override fun fetchText(resource: TCResource, result: TCIFetchResourceTxtResult) {
            val config = textConfigs.firstOrNull { resource.tag == it.key }
            // Text is wrapped in a TCEffectText before it is handed over, because this player
            // takes that type rather than a plain string.
            if (config != null) {
                val text = TCEffectText()
                text.text = config.value
                text.alignment = 1
                result.loadTextForPlayer(text)
            } else {
                // An unmatched tag still gets a reply, with null.
                result.loadTextForPlayer(null)
            }
        }

        override fun releaseResource(resources: List<TCResource>) {
            resources.forEach {
                it.bitmap?.recycle()
            }
        }
    }
}
