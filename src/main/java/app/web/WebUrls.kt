/*
 * Builds the web addresses the app opens from build flags, debug preferences and network host
 * lists, with every value a read-only val. baseUrl is chosen through a fixed branch order and
 * prefixes only the gift wishes and world cup pages. Nearly every other page picks between two
 * fixed domains through isOfficialHost. isOfficialHost tests the same two conditions as the first
 * and fourth branches of baseUrl but ignores webHttpUrl, so with a debug webHttpUrl set the base
 * pages and the fixed-domain pages can point at different servers.
 */
package app.web

import android.net.Uri
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.network.NetworkHosts
import app.common.AppConfig

/**
 * All values are computed once, in declaration order, the first time WebUrls is touched. Later
 * changes to DebugPrefs or AppConfig are not seen until the process restarts. Page URLs pick the
 * https pages.example address when isOfficialHost is true and the http pages-qa.example address
 * otherwise. The uno, ralsatra and domino rule URLs follow AppConfig.isReportEnabled() instead, so
 * they can land on a different environment from the rest. URLs ending in "roomId=" are prefixes,
 * and the caller appends the room id. baseUrl never ends in a slash, so paths built from it start
 * with one.
 */
object WebUrls {

    val baseUrl: String = if (AppConfig.isNativeEnabled()) {
        // 固定走 https
        "https://${NetworkHosts.getApiHost()}"
    } else if (DebugPrefs.webHttpUrl.isNotEmpty()) {
        // debug：优先使用用户配置的 URL（host:port 形式）。
        val uri = Uri.parse(DebugPrefs.webHttpUrl)
        "http://${uri.host}:${uri.port}"
    } else if (Uri.parse(DebugPrefs.httpUrl).host == "203.0.113.10") {
        // debug：指定 IP 的服务器走 http 8080 端口
        "http://${Uri.parse(DebugPrefs.httpUrl).host}:8080"
    } else if (NetworkHosts.primaryHosts.contains(Uri.parse(DebugPrefs.httpUrl).host)) {
        // debug：已知 host 直接走 https
        "https://${Uri.parse(DebugPrefs.httpUrl).host}"
    } else {
        // debug：其它 host 走默认域名
        "https://${NetworkHosts.getApiHost()}"
    }

    // 决定下列页面使用正式地址还是测试地址（启动时确定一次）。
    private val isOfficialHost: Boolean =
        AppConfig.isNativeEnabled() || NetworkHosts.primaryHosts.contains(Uri.parse(DebugPrefs.httpUrl).host)

    // 礼物愿望墙 Web 地址。
    val giftWishesUrl: String = "$baseUrl/gift_wishes"

    // 世界杯页 Web 地址。
    val worldCupUrl: String = "$baseUrl/world_cup"

    // 钱包页 Web 地址（根据环境切换正式/测试地址）。
    val walletUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-wallet" else "http://pages-qa.example/web/wyak-wallet"

    // 钱包常见问题页地址（faq/2）。
    val walletFaq2Url: String =
        if (isOfficialHost) "https://pages.example/web/wyak-wallet/faq/2" else "http://pages-qa.example/web/wyak-wallet/faq/2"

    // 钱包常见问题页地址（faq/0）。
    val walletFaq0Url: String =
        if (isOfficialHost) "https://pages.example/web/wyak-wallet/faq/0" else "http://pages-qa.example/web/wyak-wallet/faq/0"

    // 钱包常见问题页地址（faq/1）。
    val walletFaq1Url: String =
        if (isOfficialHost) "https://pages.example/web/wyak-wallet/faq/1" else "http://pages-qa.example/web/wyak-wallet/faq/1"

    // Greedy 页面地址
    val greedyUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-greedy?aspect_ratio=1.604" else "http://pages-qa.example/web/h5-greedy?aspect_ratio=1.604"

    // 服务条款地址
    val serviceTermsUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-terms/service_terms/0" else "http://pages-qa.example/web/wyak-terms/service_terms/0"

    // 隐私政策地址
    val privacyPolicyUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-terms/privacy_policy/0" else "http://pages-qa.example/web/wyak-terms/privacy_policy/0"

    // 政策地址
    val policiesUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-terms/policies/0" else "http://pages-qa.example/web/wyak-terms/policies/0"

    // 女神榜地址
    val ladyUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-lady" else "http://pages-qa.example/web/h5-lady"

    // 邀请地址
    val inviteUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-invite" else "http://pages-qa.example/web/wyak-invite"

    // 官方大佬规则
    val bigSupportRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-invite/big-support-rule" else "http://pages-qa.example/web/wyak-invite/big-support-rule"

    // VIP
    val vipUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-vip" else "http://pages-qa.example/web/wyak-vip"

    // 代理
    val merchantUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-merchant" else "http://pages-qa.example/web/wyak-merchant"

    // 超级管理
    val superAdminUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-super-admin" else "http://pages-qa.example/web/wyak-super-admin"

    //超级礼物
    val superGiftUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-super-gift" else "http://pages-qa.example/web/h5-super-gift"

    //幸运水果
    val luckyFruitUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-lucky-fruit" else "http://pages-qa.example/web/h5-lucky-fruit"

    //老虎机
    val slotUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-slot" else "http://pages-qa.example/web/h5-slot"

    //情侣特权
    val couplePrivilegeUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-couple-privilege" else "http://pages-qa.example/web/wyak-couple-privilege"

    //情侣规则-守护
    val coupleProtectRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-couple-rule/protect" else "http://pages-qa.example/web/wyak-couple-rule/protect"

    //家族规则
    val familyRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-family-rule" else "http://pages-qa.example/web/h5-family-rule"

    //家族规则-任务
    val familyTaskRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-family-rule/task" else "http://pages-qa.example/web/h5-family-rule/task"

    //幸运礼物规则
    val luckyGiftRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-lucky-gift-rule" else "http://pages-qa.example/web/h5-lucky-gift-rule"

    //勋章
    val medalRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-medal-rule" else "http://pages-qa.example/web/h5-medal-rule"

    //守护宝贝
    val brileLioUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-guard-treasure" else "http://pages-qa.example/web/h5-guard-treasure"

    //充值活动
    val rechargeActivityUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-recharge-activity" else "http://pages-qa.example/web/wyak-recharge-activity"

    //宝藏礼物规则
    val treasureGiftRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-treasure-gift-rule" else "http://pages-qa.example/web/h5-treasure-gift-rule"

    //竞猜 PK 规则
    val bettingPkRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-betting-pk-rule" else "http://pages-qa.example/web/h5-betting-pk-rule"

    //上麦抢唱规则
    val eldeViaRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-mic-grab-rule" else "http://pages-qa.example/web/h5-mic-grab-rule"

    //歌手条款
    val singerTermsUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-mic-grab-rule/singer_terms" else "http://pages-qa.example/web/h5-mic-grab-rule/singer_terms"

    //TeenPatti
    val teenPattiUrl: String =
        if (isOfficialHost) "https://pages.example/web/game-teen-patti" else "http://pages-qa.example/web/game-teen-patti"

    //家族规则-每周
    val familyWeeklyRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-family-rule/weekly" else "http://pages-qa.example/web/h5-family-rule/weekly"

    //家族规则-积分
    val familyIntegralRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-family-rule/integral" else "http://pages-qa.example/web/h5-family-rule/integral"

    //Greedy Pro
    val greedyProUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-greedy-pro?aspect_ratio=1.571" else "http://pages-qa.example/web/h5-greedy-pro?aspect_ratio=1.571"

    //活动
    val activityUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-activity" else "http://pages-qa.example/web/h5-activity"

    //SVIP
    val svipUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-svip" else "http://pages-qa.example/web/wyak-svip"

    //Lucky Game
    val luckyGameUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-lucky-game" else "http://pages-qa.example/web/wyak-lucky-game"

    //家族任务
    val familyTaskUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-family-task" else "http://pages-qa.example/web/wyak-family-task"

    //家族成员
    val familyMemberUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-family-member" else "http://pages-qa.example/web/wyak-family-member"

    //家族等级
    val familyLevelUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-family-level" else "http://pages-qa.example/web/wyak-family-level"

    //婚礼热度值
    val weddingPopularityUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-wedding-popularity?roomId=" else "http://pages-qa.example/web/h5-wedding-popularity?roomId="

    //Greedy（wyak）
    val wyakGreedyUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-greedy?aspect_ratio=1.604" else "http://pages-qa.example/web/wyak-greedy?aspect_ratio=1.604"

    //大R榜单
    val bigRListUrl: String =
        if (isOfficialHost) "https://pages.example/web/h5-big-r-list" else "http://pages-qa.example/web/h5-big-r-list"

    //游戏-uno玩法规则
    val unoRuleUrl: String =
        if (AppConfig.isReportEnabled()) "https://pages.example/web/h5-uno-rule" else "http://pages-qa.example/web/h5-uno-rule"

    //游戏-carrom玩法规则
    val ralsatraRuleUrl: String =
        if (AppConfig.isReportEnabled()) "https://pages.example/web/h5-ralsatra-rule" else "http://pages-qa.example/web/h5-ralsatra-rule"

    //游戏-domino玩法规则
    val dominoRuleUrl: String =
        if (AppConfig.isReportEnabled()) "https://pages.example/web/h5-domino-rule" else "http://pages-qa.example/web/h5-domino-rule"

    //游戏-Ludo玩法规则
    val ludoRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/lama-ludo-rule" else "http://pages-qa.example/web/lama-ludo-rule"

    //房间等级
    val roomLevelUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-room-level?roomId=" else "http://pages-qa.example/web/wyak-room-level?roomId="

    //房间等级规则
    val roomLevelRuleUrl: String =
        if (isOfficialHost) "https://pages.example/web/wyak-room-level/rule?aspect_ratio=1.66&roomId=" else "http://pages-qa.example/web/wyak-room-level/rule?aspect_ratio=1.66&roomId="
}
