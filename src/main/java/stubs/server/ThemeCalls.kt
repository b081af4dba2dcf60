// Room-theme calls of the server stand-in (see LocalServer): the themes each user holds, adding a custom theme
// (one per user), deleting one and putting one in the user's room. The names are the paths of
// themeapi.ThemeHttpService; the refusal codes are theme.ThemeErrors'.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object ThemeCalls {

    // theme.ThemeErrors.CODE_ADD_COUNT_LIMIT; ThemeStatus, ThemeType and ThemeApprovalStatus codes
    private const val ADD_COUNT_LIMIT = 1301
    private const val NOT_FOUND = 404
    private const val NO_IN_USE = 0
    private const val IN_USE = 1
    private const val TYPE_CUSTOM = 3
    private const val UNDER_REVIEW = 0

    /** One theme a user holds, in ThemeInfo's form; videoUrl is a custom theme's video (empty when static). */
    class Theme(val themeId: Long, val uid: Long, val type: Int, val themeImg: String, val videoUrl: String = "") {
        var status = NO_IN_USE
        val remainingTime = -1
        var approvalStatus = UNDER_REVIEW
    }

    private val ids = AtomicLong(1000)

    /** uid -> the themes the user holds, in the order they came. */
    val themes = ConcurrentHashMap<Long, MutableList<Theme>>()

    fun themesOf(uid: Long): MutableList<Theme> = themes.getOrPut(uid) { CopyOnWriteArrayList() }

    fun register() {
        handle("theme/list") { call -> ok(themesOf(call.session!!.uid).toList()) }
        handle("theme/add") { call ->
            val uid = call.session!!.uid
            val list = themesOf(uid)
            synchronized(list) {
                if (list.any { it.type == TYPE_CUSTOM }) return@handle fail(ADD_COUNT_LIMIT, "custom theme limit reached")
                list.add(Theme(ids.incrementAndGet(), uid, TYPE_CUSTOM, call.str("name").orEmpty(), call.str("url").orEmpty()))
            }
            ok(list.toList())
        }
        handle("theme/delete") { call ->
            val list = themesOf(call.session!!.uid)
            if (!list.removeIf { it.themeId == call.long("themeId") }) return@handle fail(NOT_FOUND, "theme not held")
            ok()
        }
        handle("theme/use") { call ->
            val list = themesOf(call.session!!.uid)
            synchronized(list) {
                val theme = list.firstOrNull { it.themeId == call.long("themeId") } ?: return@handle fail(NOT_FOUND, "theme not held")
                list.forEach { it.status = NO_IN_USE }
                theme.status = call.int("status") ?: IN_USE
            }
            ok()
        }
    }
}
