package com.lanlatix.frame.effect.svga

import com.opensource.svgaplayer.SVGADynamicEntity
import effect.svga.SVGAEffectEntity as SvgaEffectEntity
import app.graphics.Supplier2

class FileEntitySupplier(
    private val entity: SvgaEffectEntity
) : Supplier2<SVGADynamicEntity> {
    /**
     * Returns the entity's dynamicEntity, or a new SVGADynamicEntity when it is null.
     */
    override fun get(): SVGADynamicEntity {
        return entity.dynamicEntity ?: SVGADynamicEntity()
    }
}
