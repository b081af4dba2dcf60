// Skin calls of the server stand-in (see LocalServer): the app skins each user holds, the one in use, and putting
// one in use or out of use. The names are the paths of skinapi.SkinHttpService.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object SkinCalls {

    // ServerCode of the program: GOOD_INVALID; SkinUseStatus, UserSkinOpType codes
    private const val GOOD_INVALID = 916
    private const val UNUSED = 0
    private const val IN_USE = 1
    private const val OP_USE = 1

    /** One skin a user holds, as SkinListInfo reads it; url is its resource package. */
    class Skin(val goodsId: Long, val url: String, val extraConfigInfo: String = "") {
        var status = UNUSED
        val previewUrl = ""
        val dynamicResourceUrl = ""
        val expireTime = -1L
    }

    /** uid -> the skins the user holds. */
    val skins = ConcurrentHashMap<Long, MutableList<Skin>>()

    fun skinsOf(uid: Long): MutableList<Skin> = skins.getOrPut(uid) { CopyOnWriteArrayList() }

    fun register() {
        handle("skin/list") { call -> ok(skinsOf(call.session!!.uid).toList()) }
        handle("skin/current") { call ->
            // The skin in use, in the form SkinManager keeps it (skindata.SkinInfo); null when none is.
            val skin = skinsOf(call.session!!.uid).firstOrNull { it.status == IN_USE }
            ok(skin?.let { mapOf("id" to it.goodsId, "name" to it.url, "config" to it.extraConfigInfo, "isDownloaded" to true) })
        }
        handle("skin/use") { call ->
            val list = skinsOf(call.session!!.uid)
            synchronized(list) {
                val skin = list.firstOrNull { it.goodsId == call.long("goodsId") } ?: return@handle fail(GOOD_INVALID, "skin not held")
                list.forEach { it.status = UNUSED }
                if (call.int("opType") == OP_USE) skin.status = IN_USE
            }
            ok()
        }
    }
}
