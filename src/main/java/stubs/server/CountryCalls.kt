// Country calls of the server stand-in (see LocalServer): the country list of the profile's country picker. The name
// is the uri of api.DecorRepository.fetchCountries (COUNTRY_GET_LIST, the stand-in's own name). Nothing is preset: no
// country is listed until one is added.
package stubs.server

import com.google.gson.JsonArray
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CountryCalls {

    /** The countries, each with the fields of profile.data.Country (id, code, name, version, status, hot). */
    val countries = CopyOnWriteArrayList<Map<String, Any>>()

    fun register() {
        // The entries the caller does not hold at their version ("countries": the held ids and versions).
        handle("COUNTRY_GET_LIST") { call ->
            val held = (call.body.get("countries") as? JsonArray)
                ?.associate { it.asJsonObject.get("id").asLong to it.asJsonObject.get("version").asInt } ?: emptyMap()
            ok(mapOf("countries" to countries.filter {
                held[(it["id"] as Number).toLong()] != (it["version"] as Number).toInt()
            }))
        }
    }
}
