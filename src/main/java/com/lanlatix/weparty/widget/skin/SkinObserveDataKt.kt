/*
 * Top-level properties that each hold one SkinEntityStore built for a single SkinResourceType.
 * Kotlin's default lazy is synchronized, so each store is created once on first read, and every
 * later caller gets that same instance.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.module.skin.data.SkinResourceType

/**
 * A property that is never read never builds its store. Adding an entry here therefore costs
 * nothing until some code reads it.
 */
val settingIconSkin by lazy { SkinEntityStore(SkinResourceType.SettingIc) }
val roomTabSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeTabHomeIc) }
val squareTabSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeTabSquareIc) }
val momentTabSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeTabMomentIc) }
val messageTabSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeTabMessageIc) }
val meTabSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeTabMeIc) }
val homeTabBgSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeTabBg) }
val appHomeBgSkin by lazy { SkinEntityStore(SkinResourceType.AppHomeBg) }
val appOtherBgSkin by lazy { SkinEntityStore(SkinResourceType.AppOtherBg) }
val feedbackIconSkin by lazy { SkinEntityStore(SkinResourceType.FeedBackIc) }
val languageIconSkin by lazy { SkinEntityStore(SkinResourceType.LanguageIc) }
val signInIconSkin by lazy { SkinEntityStore(SkinResourceType.SignInEntry) }
val signInTopBgSkin by lazy { SkinEntityStore(SkinResourceType.SignInTopBg) }
