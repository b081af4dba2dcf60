package decor

import app.decor.DecorItem
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * An SVGA avatar frame decor: its SVGA url and extra config, and once parsed, the SVGA entity and the dynamic entity
 * its extra config makes (both null before). The decor manager's frame (app.decor.AvatarFrameDecor) is one.
 */
open class AvatarFrameDecor(
    val svgaUrl: String,
    val decorType: DecorType,
    open val extraConfig: GoodsExtraConfig?,
    val videoEntity: SVGAVideoEntity? = null,
    val dynamicEntity: SVGADynamicEntity? = null
) : DecorItem(decorType)
