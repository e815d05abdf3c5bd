package unnamed

/** The status line under the power button: icon (spinning while connecting), title and detail. */
class StatusVisual(
    @JvmField val icon: VectorIcon,
    @JvmField val title: String,
    @JvmField val detail: String,
    @JvmField val iconColor: Long,
    @JvmField val tint: Long,
    @JvmField val spinning: Boolean,
)
