/*
 * Wraps the SVGA extra settings of a goods item and turns them into an SVGADynamicEntity that puts
 * images or text into an animation by layer key. Gson builds it through the custom reflective
 * adapter factory. As a Parcelable its format is a count followed by each config written inline,
 * so writeToParcel and createFromParcel must keep the same order.
 */
package com.lanlatix.weparty.profile.decorate.data

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint

import com.lanlatix.frame.ext.parseColorSafe
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.opensource.svgaplayer.SVGADynamicEntity

/**
 * 道具额外配置数据
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodsExtraConfig(
    @SerializedName("svgaExtraConfigs")
    val svgaExtraConfigs: List<SVGAExtraConfig>
) : Parcelable {

    /**
     * 构造一个SVGA动态对象
     */
    fun createSVGADynamicEntity(): SVGADynamicEntity? {
        // An empty list yields null instead of an entity with nothing set.
        if (svgaExtraConfigs.isEmpty()) return null
        val dynamicEntity = SVGADynamicEntity()
        for (extraConfig in svgaExtraConfigs) {
            // Unrecognized type codes map to UNKNOWN and fall into the empty branch, so those
            // entries are skipped while the rest still apply.
            val extraType = SVGAExtraType.findByType(extraConfig.type)
            when (extraType) {
                SVGAExtraType.IMAGE -> {
                    dynamicEntity.setDynamicImage(extraConfig.value, extraConfig.key)
                }
                SVGAExtraType.TEXT -> {
                    val textPaint = TextPaint().apply {
                        isAntiAlias = true
                        textSize = extraConfig.sizePx.toFloat()
                        isFakeBoldText = true
                        color = parseColorSafe(extraConfig.color)
                        textAlign = Paint.Align.CENTER
                    }
                    dynamicEntity.setDynamicText(extraConfig.value, textPaint, extraConfig.key)
                }
                else -> {}
            }
        }
        return dynamicEntity
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many configs to read back.
        out.writeInt(svgaExtraConfigs.size)
        svgaExtraConfigs.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GoodsExtraConfig> {
        override fun createFromParcel(parcel: Parcel): GoodsExtraConfig {
            val svgaExtraConfigs = mutableListOf<SVGAExtraConfig>()
            val size = parcel.readInt()
            repeat(size) { svgaExtraConfigs.add(SVGAExtraConfig.CREATOR.createFromParcel(parcel)) }
            return GoodsExtraConfig(svgaExtraConfigs)
        }

        override fun newArray(size: Int) = arrayOfNulls<GoodsExtraConfig>(size)
    }
}
