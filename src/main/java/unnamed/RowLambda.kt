/*
 * A single composable-block class serves three rows, chosen by kind. Kinds 18 and 19 call
 * ConnectScreens.logEntry or signalStrength again with the captured argument and changed flags.
 * Any other kind draws the device-key card's heading and text in the captured colors.
 */
package unnamed

/** Kind 18: restart block of logEntry. Kind 19: restart block of signalStrength. Kind 17: the profile's key card. */
class RowLambda private constructor(private val kind: Byte, private val a: Any?, private val changed: Int) : (Any?, Any?) -> Unit {
    /**
     * Each public constructor fixes which argument type goes with its kind; the key card stores 0
     * as its changed flags.
     */
    constructor(entry: LogEntry, changed: Int, kind: Byte) : this(kind, entry, changed)
    constructor(ping: Int?, changed: Int, kind: Byte) : this(kind, ping, changed)
    constructor(colors: AppColors, kind: Byte) : this(kind, colors, 0)

    override fun invoke(composer: Any?, changedArg: Any?) {
        composer as Composer
        when (kind.toInt()) {
            18 -> ConnectScreens.logEntry(a as LogEntry, composer, ChangedFlags.update(changed or 1))
            19 -> ConnectScreens.signalStrength(a as Int?, composer, ChangedFlags.update(changed or 1))
            else -> {
                val colors = a as AppColors
                ScreenParts.text(composer, "Ключ устройства", colors.textPrimary, 15, TextWeight.STRONG)
                ScreenParts.text(composer, "Создан на этом телефоне и хранится в его защищённом хранилище; сертификат подписан ИТ-отделом.",
                    colors.textSecondary, 13)
            }
        }
    }
}
