/*
 * Builds a goods extra config with two text layers, "name" and "title". It asks the config's fetch
 * resource for the text of the layer tagged "name" and expects the callback to be called once,
 * with "Ann".
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.tencent.qgame.animplayer.mix.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoodsExtraConfigTest {

    @Test
    fun theFirstOfTwoTextLayersGetsItsTextOnce() {
        val config = GoodsExtraConfig(
            effectExtraConfigs = mutableListOf(
                EffectExtraConfig(EffectExtraType.TEXT.type, "name", "Ann", 24, "#FFFFFF"),
                EffectExtraConfig(EffectExtraType.TEXT.type, "title", "Queen", 24, "#FFFFFF")
            )
        )
        val answers = mutableListOf<String?>()

        // createFetchResource can return null; the !! fails the test if no fetcher is made for the
        // text layers.
        config.createFetchResource()!!.fetchText(Resource(tag = "name")) { answers += it }

        // The player takes one answer per layer: the name layer gets "Ann", not a later null.
        assertEquals(listOf<String?>("Ann"), answers)
    }
}
