package filter

/**
 * Two separate checks; nothing here requires isBlocked to equal !isAllowed.
 */
interface UrlFilter {
    /**
     * 判断 URL 是否允许加载
     * @param url 待检查的 URL
     * @return 是否允许加载
     */
    fun isAllowed(url: String): Boolean

    /**
     * 判断 URL 是否被屏蔽
     * @param url 待检查的 URL
     * @return 是否被屏蔽
     */
    fun isBlocked(url: String): Boolean

    /**
     * 更新过滤规则
     * @param rules 新的规则列表
     */
    fun setRules(rules: List<String>)
}
