package unnamed

/** Traffic statistics of the account (/api/v1/stats): current rates (bytes/s), today's totals and series. */
data class StatsData(
    @JvmField val online: Boolean,
    @JvmField val rateDown: Double,
    @JvmField val rateUp: Double,
    @JvmField val todayDown: Long,
    @JvmField val todayUp: Long,
    @JvmField val days: StatsSeries,
    @JvmField val hours: StatsSeries,
    @JvmField val todayTop: List<HostStats>,
)
