package good

/** Goods compared as the lists show them. */
object GoodInfoUtil {
    /** The same good with the same count, picture and resources. */
    fun isSameGood(first: GoodInfo, second: GoodInfo): Boolean = first == second
}
