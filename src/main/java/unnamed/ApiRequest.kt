package unnamed

import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The block run on the IO dispatcher for one server call: POSTs body as JSON to url and returns the
 * response JSONObject. An error answer {"error": code, "message": text} is thrown as ApiException.
 * completion and kind are the merged-lambda arguments of the callers (always null and 0).
 */
class ApiRequest(
    private val url: String,
    private val body: JSONObject,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("Accept", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val status = connection.responseCode
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            if (status < 400) {
                return JSONObject(text)
            }
            val error = runCatching { JSONObject(text) }.getOrNull()
            throw ApiException(
                error?.optString("error")?.ifEmpty { null },
                error?.optString("message")?.ifEmpty { null } ?: "HTTP $status"
            )
        } finally {
            connection.disconnect()
        }
    }
}
