package com.lanlatix.weparty.module.skin.data

enum class SkinResourceType(val type: String) {
    // ========== App 首页

    /**
     * 首页背景
     */
    AppHomeBg("homeBg"),

    AppOtherBg("otherBg"),

    AppHomeTabBg("homeTabBg"),

    /**
     * 首页 Tab 房间未选中状态或单一状态
     */
    AppHomeTabHomeIc("homeTabIc"),

    /**
     * 首页 Tab 广场Tab
     */
    AppHomeTabSquareIc("squareIc"),

    /**
     * 首页 Tab 动态Tab
     */
    AppHomeTabMomentIc("momentIc"),

    /**
     * 首页 Tab 消息Tab
     */
    AppHomeTabMessageIc("messageIc"),

    /**
     * 首页 Tab 我的Tab
     */
    AppHomeTabMeIc("meIc"),

    // 设置页图标

    SettingIc("settingIc"),

    FeedBackIc("feedBackIc"),

    LanguageIc("languageIc"),

    SignInEntry("signInEntry"),

    SignInTopBg("signInTopBg"),

    /**
     * The default skin (SkinManager.useCurrentSkin: a skin with no name); it has no resource file.
     */
    Default("default"),
    ;

    /**
     * File name for the given state. Only the five tab icons have a selected file; every other
     * type returns null when selected.
     */
    fun getResourceFileName(selected: Boolean): String? = when (this) {
        AppHomeBg -> type.takeIf { !selected }
        AppOtherBg -> type.takeIf { !selected }
        AppHomeTabBg -> type.takeIf { !selected }
        // Selected names differ: home and me use "Selected", the other tabs use "Select".
        AppHomeTabHomeIc -> if (selected) "homeSelectedIc" else type
        AppHomeTabSquareIc -> if (selected) "squareSelectIc" else type
        AppHomeTabMomentIc -> if (selected) "momentSelectIc" else type
        AppHomeTabMessageIc -> if (selected) "messageSelectIc" else type
        AppHomeTabMeIc -> if (selected) "meSelectedIc" else type
        SettingIc -> type.takeIf { !selected }
        FeedBackIc -> type.takeIf { !selected }
        LanguageIc -> type.takeIf { !selected }
        SignInEntry -> type.takeIf { !selected }
        // Reads file signInTopBg2, not its own type string.
        SignInTopBg -> "signInTopBg2".takeIf { !selected }
        Default -> null
    }
}
