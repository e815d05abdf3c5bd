/*
 * Draws one server's row from its captured values: the name, the host, signal bars for the ping,
 * the ping text, and marks for the active and pinned states.
 */
package unnamed

/** A server row: name and host, signal bars with the ping, and the active / pinned marks. */
class ServerRowLambda(
    private val ping: Int?,
    private val colors: AppColors,
    private val server: VpnServer,
    private val active: Boolean,
    private val pinned: Boolean,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        composer as Composer
        ScreenParts.text(composer, server.name, colors.textPrimary, 15, TextWeight.STRONG)
        ScreenParts.text(composer, server.host, colors.textSecondary, 12)
        // The ping goes to signalStrength as is, including null when the server did not answer.
        ConnectScreens.signalStrength(ping, composer, 0)
        // A ping of 42 shows "42 мс", and a null ping shows a dash.
        ScreenParts.text(composer, if (ping != null) "$ping мс" else "—", colors.textSecondary, 12)
        // Active and pinned are independent, so a row can show both marks.
        if (active) ScreenParts.text(composer, "подключено", colors.success, 11, TextWeight.STRONG)
        if (pinned) ScreenParts.text(composer, "выбран", colors.accent, 11, TextWeight.STRONG)
    }
}
