/*
 * One composable lambda class draws four different blocks, and the kind byte picks which one. Each
 * secondary constructor stores its arguments in the generic slots a and b in the order that kind's
 * branch casts them back. The restart kind re-enters statusScreen with the stored changed flags.
 * The other kinds draw their texts directly through ScreenParts.
 */
package unnamed

import com.renlavik.connect.App
import com.renlavik.connect.MainActivity

/**
 * Kind 17: the activation error card. Kind 18: restart block of statusScreen. Kind 19: the profile's routing card.
 * Kind 16: the reset dialog's confirm button (wipes the activation, then closes the dialog).
 */
class ScreenLambda private constructor(private val kind: Byte, private val a: Any?, private val b: Any?, private val changed: Int) :
    (Any?, Any?) -> Unit {
    /**
     * For kind 17, a holds the colours and b holds the error text.
     */
    constructor(colors: AppColors, error: String, kind: Byte) : this(kind, colors, error, 0)
    /**
     * For kind 18, a holds the activity and b holds the log opener, and changed is kept for the
     * restart.
     */
    constructor(kind: Byte, changed: Int, activity: MainActivity, openLog: (Any?) -> Any?) : this(kind, activity, openLog, changed)
    constructor(profile: VpnProfile, colors: AppColors, kind: Byte) : this(kind, colors, profile, 0)
    constructor(resetDialog: StateBox, colors: AppColors, kind: Byte) : this(kind, colors, resetDialog, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changedArg: Any?) {
        composer as Composer
        when (kind.toInt()) {
            // The stored changed value is passed with its lowest bit set, through
            // ChangedFlags.update.
            18 -> ConnectScreens.statusScreen(a as MainActivity, b as (Any?) -> Any?, composer, ChangedFlags.update(changed or 1))
            17 -> ScreenParts.text(composer, b as String, (a as AppColors).error, 14, TextWeight.MEDIUM)
            19 -> {
                val colors = a as AppColors
                val profile = b as VpnProfile
                ScreenParts.text(composer, "Маршрутизация", colors.textPrimary, 15, TextWeight.STRONG)
                // The order matters: fullTunnel wins even when routes exist. Otherwise two routes
                // such as A and B are shown joined as "A, B".
                ScreenParts.text(composer, when {
                    profile.fullTunnel -> "Весь трафик идёт через VPN"
                    profile.routes.isEmpty() -> "Через VPN — только ресурсы компании"
                    else -> "Через VPN: " + profile.routes.joinToString()
                }, colors.textSecondary, 13)
                if (profile.appNames.isNotEmpty()) {
                    ScreenParts.text(composer, "Приложения: " + profile.appNames.joinToString(), colors.textSecondary, 13)
                }
            }
            else -> {
                val resetDialog = b as StateBox
                ScreenParts.text(composer, "Сбросить", (a as AppColors).errorBright, 15, TextWeight.STRONG,
                    Clicks.clickable(ModifierFactory.EMPTY, true, null, {
                        // The profile data is wiped before activated is cleared and the dialog is
                        // closed.
                        App.instance.vpn.wipeProfileData()
                        App.instance.activated.value = false
                        resetDialog.setValue(false)
                    }, 14))
            }
        }
    }
}
