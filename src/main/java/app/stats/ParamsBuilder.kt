package app.stats

/** Builds the params map of a stats event. */
class ParamsBuilder {
    private val params = HashMap<String, String>()

    fun put(key: String, value: String?): ParamsBuilder {
        params[key] = value ?: ""
        return this
    }

    /** The time a step took, in ms. */
    fun putDuration(durationMs: Long): ParamsBuilder = put("duration", durationMs.toString())

    fun getParams(): MutableMap<String, String> = params
}
