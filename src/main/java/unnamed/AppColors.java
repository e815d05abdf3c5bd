/*
 * Holds one colour scheme as packed longs; appSurface builds a new instance for each call and
 * provides it through Locals.COLORS, so screens read it with composer.consume. In the shown
 * screens, success marks done activation steps, textSecondary pending steps and status lines,
 * textPrimary titles, and accent the selected filter chip and download progress.
 */
package unnamed;

/**
 * The app's colour scheme (packed Compose colours), provided through Locals.COLORS; ScreenContentLambda and the
 * file browser read the same palette.
 */
public final class AppColors {
    public final long accent = ColorUtils.colorOf(0xFF3D5AFEL);
    public final long onAccent = ColorUtils.colorOf(0xFFFFFFFFL);
    public final long background = ColorUtils.colorOf(0xFFF4F6FBL);
    public final long surface = ColorUtils.colorOf(0xFFFFFFFFL);
    /**
     * onAccent, surface and card share one value.
     */
    public final long card = ColorUtils.colorOf(0xFFFFFFFFL);
    public final long brandStart = ColorUtils.colorOf(0xFF3B4CCAL);
    public final long brandEnd = ColorUtils.colorOf(0xFF7C4DFFL);
    public final long textPrimary = ColorUtils.colorOf(0xFF151A2DL);
    public final long textSecondary = ColorUtils.colorOf(0xFF5C6478L);
    public final long success = ColorUtils.colorOf(0xFF1E9E5AL);
    public final long successBright = ColorUtils.colorOf(0xFF22C36BL);
    public final long successSurface = ColorUtils.colorOf(0xFFE3F7EBL);
    public final long warning = ColorUtils.colorOf(0xFFC77C02L);
    public final long warningBright = ColorUtils.colorOf(0xFFF5A524L);
    public final long warningSurface = ColorUtils.colorOf(0xFFFFF3DCL);
    public final long error = ColorUtils.colorOf(0xFFC62828L);
    public final long errorBright = ColorUtils.colorOf(0xFFE53935L);
    public final long errorSurface = ColorUtils.colorOf(0xFFFDE7E7L);
    public final long track = ColorUtils.colorOf(0xFFE3E7F1L);
    public final long downloadColor = ColorUtils.colorOf(0xFF00B8D4L);
    public final long uploadColor = ColorUtils.colorOf(0xFF7C4DFFL);
    /**
     * notice repeats warning, activeIndicator repeats successBright, activeLabel repeats success,
     * and uploadColor repeats brandEnd.
     */
    public final long notice = ColorUtils.colorOf(0xFFC77C02L);
    public final long activeIndicator = ColorUtils.colorOf(0xFF22C36BL);
    public final long activeLabel = ColorUtils.colorOf(0xFF1E9E5AL);
}
