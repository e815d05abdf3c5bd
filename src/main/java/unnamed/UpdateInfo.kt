package unnamed

/** An offered app update: the package file to download. */
class UpdateInfo(@JvmField val url: String)
