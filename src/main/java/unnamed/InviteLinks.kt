package unnamed

import android.net.Uri

/**
 * Invite links as the IT department hands them out (QR code, pasted text or an opened link):
 * `<server>/invite/<code>` over http(s), where `<server>` is the API base the device enrols with.
 */
object InviteLinks {
    /** Returns (server, code), or null when the text is empty or not an invite link. */
    @JvmStatic
    fun parse(text: String?): Pair<String, String>? {
        val uri = Uri.parse(text?.trim() ?: return null)
        if (uri.scheme != "https" && uri.scheme != "http" || uri.authority.isNullOrEmpty()) return null
        val path = uri.path ?: return null
        val at = path.lastIndexOf("/invite/")
        val code = if (at < 0) "" else path.substring(at + 8).trimEnd('/')
        if (code.isEmpty() || code.contains('/')) return null
        return Pair(uri.scheme + "://" + uri.authority + path.substring(0, at), code)
    }
}
