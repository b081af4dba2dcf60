/*
 * Builds the route map once from the path-to-class-name pairs in the companion. The first read of
 * routes tries to load each named class and keeps only those that load, and every later read
 * returns that same map. Paths are matched as exact strings, so a lookup must match a key
 * character for character, including any leading slash. Two paths can point to the same class, as
 * both mic charm PK paths do, and each then resolves to the same Class object. To add a route, add
 * one pair to targets; nothing else in the class lists paths.
 */
package com.lanlatix.weparty.ui.router

import com.lanlatix.frame.router.RouteTable

/**
 * The app's routes: every path the code navigates to (by Router, the deep-link handler or a web page), to the
 * Activity, Fragment or dialog class it opens. Targets are named by class name and loaded when the table is read, so a
 * target that is not in the build is left out of routes until it joins. Each target's X_IBinder binds its extras and
 * its X_IInterceptor runs before it (Router finds both by name). The gift and BrileLio paths are in GiftRouteTable and
 * BrileLioRouteTable.
 */
class AppRouteTable : RouteTable {

    /**
     * Kotlin's default lazy is synchronized: if two threads read routes at the same moment, only
     * one runs the block and both get its map. If the block throws, lazy stores nothing and the
     * next read runs the whole block again. Routes are therefore resolved on first use, not when
     * the object is created.
     */
    override val routes: Map<String, Class<*>> by lazy {
        // A HashMap keeps no order, so iterating routes does not follow the order of targets;
        // lookups by path are unaffected.
        val map = HashMap<String, Class<*>>()
        // mapOf keeps insertion order, so classes are tried from the top of targets to the bottom.
        // Each pair costs one class lookup, and all of that cost falls on the first read of
        // routes.
        for ((path, name) in targets) {
            // Only ClassNotFoundException is skipped, and without any log: the path simply gets no
            // entry, so navigating to it finds no target. Any other error from loading, such as a
            // linkage error, is not caught here and leaves the lazy block.
            try {
                // The false argument loads the class without initializing it, so no static
                // initializer or companion of a target runs while the table is read; that waits
                // until the target is first used. The class loader is the one that loaded
                // AppRouteTable, so a target must be visible to that loader. Example: "/splash"
                // expands to com.lanlatix.weparty.splash.SplashActivity, which is looked up and
                // stored under "/splash".
                map[path] = Class.forName(name, false, AppRouteTable::class.java.classLoader)
            } catch (e: ClassNotFoundException) {
                // not in the build yet
            }
        }
        // If no target loads, the result is an empty map; routes is never null.
        map
    }

    /**
     * Kotlin stores companion properties as static fields, so targets is built once per process,
     * when the class is initialized, and can be read without an instance. targets is public, so
     * other code can read the raw path-to-name pairs, including pairs whose class never loads.
     */
    companion object {
        /**
         * The prefix is spliced into most class names through $W; for example "$W.MainActivity"
         * becomes com.lanlatix.weparty.MainActivity. Names written out without $W are used exactly
         * as they are written.
         */
        private const val W = "com.lanlatix.weparty"

        /** Path -> class name of its target. */
        val targets: Map<String, String> = mapOf(
            // start
            "/splash" to "$W.splash.SplashActivity",
            "/main" to "$W.MainActivity",
            "/login" to "$W.account.login.LoginActivity",
            "/register" to "$W.account.register.RegisterProfileActivity",
            "/gender_select" to "$W.account.register.GenderSelectFragment",
            "/recommend_follow" to "$W.account.register.recommend.RecommendFollowFragment",
            "/account/phone/input" to "$W.account.login.phone.PhoneInputActivity",
            "/account/phone/login" to "$W.account.login.phone.PhoneLoginActivity",
            "/account/phone/verify_code" to "$W.account.login.verifycode.VerifyCodeActivity",
            "/account/phone/set_password" to "$W.account.login.password.SetPasswordActivity",
            "/debug" to "$W.debug.DebugActivity",
            // web
            "/web/full_screen" to "$W.webview.WebViewActivity",
            "/web/fragment" to "$W.webview.WebViewFragment",
            "/web/half_screen" to "$W.webview.WebViewDialogFragment",
            // rooms
            "/room" to "$W.room.RoomActivity",
            "/room_create" to "$W.room.create.RoomCreateActivity",
            "/room/set_room_password" to "$W.room.lock.dialog.SetRoomPasswordDialog",
            "/room/enter_room_input_password" to "$W.room.lock.dialog.EnterRoomInputPasswordDialog",
            "/room/room_emotion" to "$W.room.emotion.RoomEmotionPanelFragment",
            "/room/common_gift_header" to "$W.room.gift.header.RoomGiftCommonHeaderFragment",
            "/room/customize_gift_header" to "$W.room.gift.header.RoomCustomizeGiftHeaderFragment",
            "/room/send_gift_panel" to "$W.room.gift.RoomGiftPanelFragment",
            "/room/family_room_list" to "$W.room.roomlist.family.FamilyRoomListFragment",
            "/room/country_room_list" to "$W.room.roomlist.country.CountryRoomListFragment",
            "/roomTask" to "$W.roomtask.home.RoomTaskActivity",
            "/roomTaskHelp" to "$W.roomtask.help.RoomTaskHelpActivity",
            "/roomTaskFinish" to "$W.roomtask.dialog.RoomTaskFinishDialog",
            "/takeCoinDialog" to "$W.roomtask.dialog.AladdinTakeCoinDialog",
            "/headline/fragment" to "$W.headline.fragment.HeadlineFragment",
            "/music/room" to "com.lanlatix.wepary.music.MusicFragment",
            // profile and social
            "/userProfile" to "$W.profile.userprofile.UserProfileActivity",
            "/userProfileCover" to "$W.profile.userprofile.ProfileCoverPreviewActivity",
            "/userProfile/LikeList" to "$W.profile.userprofile.LikePhotoListActivity",
            "/userProfile/profile" to "$W.profile.userprofile.profile.ProfileFragment",
            "/editProfile" to "$W.profile.userprofile.EditProfileActivity",
            "/edit_tags" to "$W.profile.tags.UserTagsEditFragment",
            "/lady_privilege_reward" to "$W.profile.lady.LadyPrivilegeRewardDialog",
            "/relationship" to "$W.follow.RelationshipActivity",
            "/search" to "$W.search.SearchActivity",
            "/search_dialog" to "$W.search.SearchDialog",
            "/medal" to "$W.medal.MedalActivity",
            "/medal_detail" to "$W.medal.MedalDetailActivity",
            "/medal_share" to "$W.medal.MedalShareActivity",
            "/medal_achieve" to "$W.medal.MedalAchieveDialog",
            "/levelDetail" to "$W.level.LevelDetailActivity",
            "/upgrade_level_privilege" to "$W.level.UpgradeLevelPrivilegeActivity",
            "/upgrade_level_record" to "$W.level.UpgradeLevelRecordActivity",
            "/levelUpgradeDialog" to "$W.level.LevelUpgradeDialog",
            "/vip_guide" to "$W.level.dialog.VipGuideDialog",
            "/setting" to "$W.setting.SettingActivity",
            "/setting_other" to "$W.setting.other.SettingOtherActivity",
            "/language" to "$W.setting.language.ChooseLanguageActivity",
            "/changeRegion" to "$W.setting.region.ChangeRegionActivity",
            "/blacklist" to "$W.setting.blacklist.BlackListActivity",
            "/feedback" to "$W.setting.feedback.FeedbackActivity",
            "/image/preview" to "$W.image.preview.ImagePreviewActivity",
            "/video/preview" to "$W.image.preview.VideoPreviewActivity",
            "/super_admin/user_penalty" to "$W.superadmin.userpenalty.UserPenaltyActivity",
            "/userProtect/helpList" to "$W.userprotect.HelpListActivity",
            "/im_limit" to "$W.userprotect.imlimit.ImLimitActivity",
            "/im_report" to "$W.userprotect.report.SelectReportChatFragment",
            "/common_report" to "$W.userprotect.report.SelectReportReasonFragment",
            "/new_common_report" to "$W.userprotect.report.SelectReportReasonNewFragment",
            "/report" to "$W.userprotect.report.ReportActivity",
            // messages and calls
            "/message" to "$W.message.MessageActivity",
            "/session_list" to "$W.message.sessiondetail.SessionDetailActivity",
            "/chat_match/match" to "$W.message.match.ChatMatchActivity",
            "/chat_match/intent_select" to "$W.message.match.ChatMatchIntentSelectActivity",
            "/chat_match/intent_select_dialog" to "$W.message.match.ChatMatchIntentSelectFragment",
            "/call/chat" to "$W.call.CallActivity",
            "/call/match/intent_select" to "$W.call.match.CallMatchIntentSelectActivity",
            "/call/match/matching" to "$W.call.match.CallMatchActivity",
            "/call/match/take_order" to "$W.call.match.handler.TakeOrderUriHandler",
            "/share/bottom_share" to "$W.share.ui.BottomShareDialog",
            // gifts and economy
            "/wallet" to "$W.wallet.WalletActivity",
            "/order_history" to "$W.wallet.orderhistory.OrderHistoryActivity",
            "/backpack" to "$W.backpack.BackpackActivity",
            "/custom_id_op_dialog" to "$W.backpack.dialog.CustomIdOperationDialog",
            "/receive_gift_good_id_dialog" to "$W.backpack.dialog.ReceiveCustomIdDialog",
            "/send_package_good" to "$W.backpack.dialog.SendPackageGoodDialog",
            "/send_package_item_confirm_dialog" to "$W.backpack.dialog.SendPackageItemConfirmDialog",
            "/store" to "$W.store.StoreActivity",
            "/type_store" to "$W.store.TypeStoreFragment",
            "/buy_id" to "$W.store.id.IdBuyFragment",
            "/buy_success" to "$W.store.dialog.BuySuccessDialog",
            "/send_store_good" to "$W.store.dialog.SendStoreGoodDialog",
            "/send_store_item_confirm_dialog" to "$W.store.dialog.SendStoreItemConfirmDialog",
            "/skinList" to "$W.skin.SkinListActivity",
            // groups
            "/family/home" to "$W.family.home.FamilyHomeActivity",
            "/family/edit" to "$W.family.create.FamilyEditActivity",
            "/family/my_contribute_score" to "$W.family.score.FamilyMyContributeScoreActivity",
            "/family/mini" to "$W.family.home.fragment.FamilyMiniFragment",
            "/couple" to "$W.couple.fragment.CoupleFragment",
            "/couple_showcase" to "$W.couple.showcase.CoupleShowcaseDialog",
            "/party/party_detail" to "$W.party.detail.PartyDetailActivity",
            "/party/party_square" to "$W.party.square.PartySquareActivity",
            "/party/edit_party" to "$W.party.eidt.EditPartyActivity",
            "/party/select_party_cover" to "$W.party.eidt.SelectPartyCoverActivity",
            "/party/banner_preview" to "$W.party.eidt.PartyBannerPreviewActivity",
            "/party/family_party_square" to "$W.party.square.FamilyPartySquareFragment",
            "/rank" to "$W.rank.RankActivity",
            "/rankReward" to "$W.rank.RankRewardActivity",
            "/operation/inviteReward" to "$W.operation.invite.InviteRewardActivity",
            "operation/bigSupportInvite/reward" to "$W.operation.invite.BigSupportInviteRewardDialog",
            "/operation/recharge_package" to "$W.operation.rechargepackage.RechargePackageFragment",
            "/operation/newUserGift" to "$W.operation.newusergift.NewUserGiftDialog",
            "/operation/new_comer_package" to "$W.operation.newcomerpackage.dialog.NewComerPackageDialog",
            "/operation/sign_in_reward_entry" to "$W.operation.signinreward.fragment.SignInEntryFragment",
            "/operation/sign_in_reward_dialog" to "$W.operation.signinreward.dialog.SignRewardDialog",
            "/operation/become_super_supporter_dialog" to "$W.operation.supersupporter.BecomeSuperSupporterDialog",
            "/operation/gift_wish" to "$W.operation.brironix.BriroNixDialog",
            // games
            "/game/grab_result" to "$W.game.redpacket.RedPacketGrabResultActivity",
            "/game/red_packet_history" to "$W.game.redpacket.history.RedPacketHistoryActivity",
            "/game/grab_red_packet" to "$W.game.redpacket.dialog.GrabRedPacketDialog",
            "/game/send_red_packet" to "$W.game.redpacket.dialog.SendRedPacketDialog",
            "/game/roulette" to "$W.game.roulette.dialog.RouletteDialog",
            "/game/roulette_rule" to "$W.game.roulette.dialog.RouletteRuleDialog",
            "/game/roulette_winner" to "$W.game.roulette.dialog.RouletteWinnerDialog",
            "/game/rocket" to "$W.game.rocket.dialog.RocketPanelDialog",
            "/game/rocket/rule" to "$W.game.rocket.dialog.RocketRuleDialog",
            "/game/rocket/record" to "$W.game.rocket.dialog.RocketRecordDialog",
            "/game/rocket/user_reward" to "$W.game.rocket.dialog.RocketUserRewardDialog",
            "/game/rocket_level_reward" to "$W.game.rocket.fragment.LevelRewardFragment",
            "/brileLioInviteMember" to "$W.room.brilelio.BrileLioInviteMemberDialog",
            "/game/mic_charm_pk/result" to "$W.game.miccharmpk.dialog.MicCharmPKResultDialog",
            "/game/mic_charm_pk/setting" to "$W.game.miccharmpk.MicCharmPKFragment",
            "/pk/room_pk" to "$W.game.miccharmpk.MicCharmPKFragment"
        )
    }
}
