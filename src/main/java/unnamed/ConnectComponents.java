package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The app's shared composables: the card, the status strip, the update banner, the app surface and modifiers. */
public final class ConnectComponents {
    private ConnectComponents() {
    }

    /** A card around content; padding defaults to 16 dp (defaults bit 1), highlighted to false (bit 3). */
    public static void card(ModifierChain modifier, float padding, Object shape, boolean highlighted, Object content,
            Composer composer, int changed, int defaults) {
        UiNode node = new UiNode("layout");
        node.modifier = modifier;
        composer.startNode(node);
        ((Function2) content).invoke(composer, 0);
        composer.endNode();
    }

    /** A thin strip in color over background; flagged strips glow. Drawing only. */
    public static void statusStrip(long color, long background, boolean flagged, Composer composer, int changed) {
        UiNode node = new UiNode("spacer");
        composer.emit(node);
    }

    /** The update banner: tapping it downloads the update (while no download runs); progress and status below. */
    public static void progressBanner(UpdateInfo update, Float progress, String status, Function0 onClick, Composer composer,
            int changed) {
        AppColors colors = (AppColors) composer.consume(Locals.COLORS);
        UiNode node = new UiNode("layout");
        node.modifier = Clicks.clickable(ModifierFactory.EMPTY, progress == null, null, onClick, 14);
        composer.startNode(node);
        ScreenParts.text(composer, "Доступно обновление приложения", colors.textPrimary, 14, TextWeight.STRONG);
        if (progress != null) {
            ScreenParts.text(composer, Math.round(progress * 100) + " %", colors.accent, 12);
        }
        if (status != null) {
            ScreenParts.text(composer, status, colors.textSecondary, 12);
        }
        composer.endNode();
    }

    /** The status page's live speed panel in a card, fed by {@link SpeedEffect} while the page is shown. */
    public static void speedPanel(AppColors colors, Composer composer) {
        Object history = composer.rememberedValue();
        if (history == ComposerSentinel.EMPTY) {
            history = new SpeedHistory(30);
            composer.updateRememberedValue(history);
        }
        Object sample = composer.rememberedValue();
        if (sample == ComposerSentinel.EMPTY) {
            sample = StateFactory.mutableStateOf(null);
            composer.updateRememberedValue(sample);
        }
        Object serverLost = composer.rememberedValue();
        if (serverLost == ComposerSentinel.EMPTY) {
            serverLost = StateFactory.mutableStateOf(false);
            composer.updateRememberedValue(serverLost);
        }
        ThemeTokens.launchedEffect(new SpeedEffect((SpeedHistory) history, (StateBox) sample, (StateBox) serverLost), composer,
                history);
        ConnectScreens.statusBadge(ModifierFactory.EMPTY, 0, false, Composables.lambda(0, new ScreenContentLambda(
                (SpeedHistory) history, (SpeedSample) ((StateBox) sample).getValue(), colors, (StateBox) serverLost), composer),
                composer, 0, 6);
    }

    /** A soft two-colour glow behind the shape. Drawing only. */
    public static ModifierChain glow(ModifierChain modifier, RoundedShape shape, long color1, long color2) {
        return modifier;
    }

    /** A border whose gradient turns once every durationMs. Drawing only. */
    public static ModifierChain animatedBorder(ModifierChain modifier, float radius, float width, int durationMs, int mask) {
        return modifier;
    }

    /** The app's background and theme: provides the colour scheme to content. */
    public static void appSurface(ComposableBlock content, Composer composer, int changed) {
        composer.startProviders(Locals.COLORS, new AppColors());
        content.invoke(composer, 0);
        composer.endProviders();
    }

    public static long compoundKeyHashOf(Composer composer) {
        return composer.compoundKeyHash;
    }

    /**
     * The status page's power button: the badge over the action label; a tap runs onClick. The ON state's
     * switch-on animation reports its end at once here.
     */
    public static void powerButton(ConnectStateEnum state, String label, String badge, Function0 onClick, Object modifier,
            Composer composer, int changed) {
        AppColors colors = (AppColors) composer.consume(Locals.COLORS);
        UiNode node = new UiNode("layout");
        node.modifier = Clicks.clickable(ModifierFactory.EMPTY, true, null, onClick, 14);
        composer.startNode(node);
        ScreenParts.text(composer, badge, state == ConnectStateEnum.ON ? colors.success : colors.textSecondary, 11,
                TextWeight.STRONG);
        ScreenParts.text(composer, label, colors.textPrimary, 16, TextWeight.STRONG);
        composer.endNode();
    }
}
