package unnamed

import org.json.JSONObject

/** A traffic series: one label ("2026-12-16", "14") with bytes down and up per point. */
data class StatsSeries(@JvmField val labels: List<String>, @JvmField val down: List<Long>, @JvmField val up: List<Long>) {
    companion object {
        /** Reads json[key] = [{label, down, up}, ...]; a missing array gives an empty series. */
        @JvmStatic
        fun parse(key: String, json: JSONObject): StatsSeries {
            val points = json.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()
            return StatsSeries(points.map { it.optString("label") }, points.map { it.optLong("down") }, points.map { it.optLong("up") })
        }
    }
}
