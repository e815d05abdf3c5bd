package unnamed

/** The status page's model of the current state: badge, title and detail, ring and button colours, button label. */
class StatusInfo(
    @JvmField val badge: String,
    @JvmField val badgeColor: Long,
    @JvmField val title: String,
    @JvmField val detail: String,
    @JvmField val ringColor: Long,
    @JvmField val sweep: Float,
    @JvmField val buttonColor: Long,
    @JvmField val buttonTextColor: Long,
    @JvmField val buttonLabel: String,
)
