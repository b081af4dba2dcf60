package com.lanlatix.frame.effect.svga

import com.opensource.svgaplayer.SVGADynamicEntity as OooO_2
import effect.svga.SVGAEffectEntity as SvgaEffectEntity
import app.graphics.Supplier2

class FileEntitySupplier(
    private val entity: SvgaEffectEntity
) : Supplier2<OooO_2> {
    /**
     * Returns the entity's dynamicEntity, or a new OooO_2 when it is null.
     */
    override fun get(): OooO_2 {
        return entity.dynamicEntity ?: OooO_2()
    }
}
