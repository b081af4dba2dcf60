package com.lanlatix.weparty.skin.manager

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.data.SkinType
import java.util.EnumMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import skindata.SkinInfo
import skinlistener.SkinListener
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The app skin's rules: the skin's config picks dark or light text (the default skin and a skin whose files are
 * gone are light); choosing the default skin (no name) tells the listeners so without a download, and logging out
 * (clearCurrentSkin) forgets the skin.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SkinManagerTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun theSkinsConfigPicksItsTextAndTheDefaultSkinNeedsNoFiles() {
        val manager = getSkinManager()
        manager.setCurrentSkinInfo(SkinInfo(5, "https://example.invalid/skin.zip", "{\"fontColorType\":1}", true))
        assertEquals(SkinType.DARK, manager.skinType)
        manager.setCurrentSkinInfo(SkinInfo(-1, "https://example.invalid/skin.zip", "{\"fontColorType\":1}", true))
        assertEquals(SkinType.LIGHT, manager.skinType)

        val told = mutableListOf<EnumMap<SkinResourceType, Map<String, String>>>()
        manager.addListener(object : SkinListener {
            override fun onSkinResourceChanged(map: EnumMap<SkinResourceType, Map<String, String>>) {
                told.add(map)
            }
        })
        manager.useCurrentSkin(SkinInfo(0, "", "", true))
        idleMainUntil { told.isNotEmpty() }
        assertEquals(setOf(SkinResourceType.Default), told.single().keys)

        manager.clearCurrentSkin()
        assertNull(manager.getCurrentSkinInfo())
        assertEquals(SkinType.LIGHT, manager.skinType)
    }
}
