/*
 * Builds the screens of a connection app as composable functions that emit layout nodes through a
 * Composer and keep their state in its remembered slots. mainScreen handles activation from an
 * invite and hands the work to launchActivation. statusScreen, serversScreen, profileScreen and
 * filteredLog render live session flows read from App. Smaller blocks such as statusBadge,
 * actionButton, toggleButton, infoRow, detailRow, logo and signalStrength are shared between them.
 * Most functions follow one sequence: open a group, compare their arguments into a dirty bit
 * field, read remembered slots in a fixed order, emit children, then give their restart scope a
 * block built from their arguments.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renlavik.connect.App;
import com.renlavik.connect.MainActivity;
import com.renlavik.connect.R;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Static UI functions driven by a Composer, plus the formats and pattern they share.
 */
public abstract class ConnectScreens {
    /**
     * Three-stop gradient built once at class load. toggleButton uses it for its enabled
     * background and profileScreen uses it for the hero card fill. List order sets the direction
     * of the gradient, so swapping entries flips it in both places.
     */
    public static final List statusColors;
    /**
     * Single shared HH:mm formatter used by logEntry to print each entry's time. It takes the
     * locale that was the default when the class loaded, so a later change of device locale does
     * not reach it.
     */
    public static final SimpleDateFormat timeFormat;
    /**
     * Day.month.year formatter used by profileScreen only for the certificate's expiry date. The
     * access expiry next to it is formatted separately through java.time with its own zone
     * conversion.
     */
    public static final SimpleDateFormat dateFormat;
    /**
     * logEntry tests this pattern with find, so one match anywhere in an entry's detail is enough
     * to leave that entry's whole detail line out of the log row.
     */
    public static final Regex privateIpPattern;

    static {
        // Each packed colour value goes through ColorUtils.colorOf before it is boxed into a
        // ColorValue, so statusColors holds ColorValue objects rather than raw longs. That is what
        // the brush constructors further down expect.
        ColorValue[] colors = new ColorValue[3];
        long gradientStart = ColorUtils.colorOf(4282140829L);
        colors[0] = new ColorValue(gradientStart);
        long gradientMiddle = ColorUtils.colorOf(4286276095L);
        colors[1] = new ColorValue(gradientMiddle);
        long gradientEnd = ColorUtils.colorOf(4278237424L);
        colors[2] = new ColorValue(gradientEnd);
        // listOf keeps the array order, so index 0 is the first gradient stop wherever
        // statusColors is used.
        statusColors = CollectionsKt.listOf(colors);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Matches private (RFC 1918) IPv4 addresses so they are not shown in the log
        privateIpPattern = new Regex("\\b(10\\.\\d+|172\\.(1[6-9]|2\\d|3[01])|192\\.168)\\.\\d+\\.\\d+");
    }

    /**
     * Card wrapper that forwards to ConnectComponents.card with a padding (16 when omitted) and a
     * highlighted flag (false when omitted). In defaults, bit value 2 marks padding as omitted and
     * 4 marks highlighted, so bit i stands for argument i. In changed, each argument owns a
     * three-bit slot starting at bit 1: modifier 0xe, padding 0x70, highlighted 0x380, content
     * 0x1c00. A slot the caller left at zero is filled here by comparing the argument.
     */
    public static final void statusBadge(ModifierChain modifier, int padding, boolean highlighted, ComposableBlock content,
            Composer composer, int changed, int defaults) {
        composer.startGroup(-1875798127);
        int dirty;
        // The modifier is compared only when the caller has not already settled its slot. Within a
        // slot, 4 means different and 2 means same, and later masks test exactly these two marks.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // An omitted padding fills its whole slot (0x30), so the omitted argument never forces a
        // run on its own. The real value 16 is written into the local only after the decision to
        // run the body.
        int paddingDefault = defaults & 2;
        if (paddingDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(padding) ? 32 : 16;
        }
        int highlightedDefault = defaults & 4;
        if (highlightedDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(highlighted) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        // Mask 0x493 keeps bit 0 plus the "same" bit of each of the four slots. 1170 (0x492) is
        // the result when all four arguments are marked same, and only then is the body skipped.
        // Example: modifier same (2), padding same (16), highlighted same (128) and content
        // different (2048) give 2194; masked that is 146, not 1170, so the body runs. When it does
        // not run, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (paddingDefault != 0) {
                padding = 16;
            }
            if (highlightedDefault != 0) {
                highlighted = false;
            }
            // card takes highlighted and content in its fourth and fifth slots, one slot higher
            // than here, so those bits move left by three: 0x380 becomes 0x1c00 and 0x1c00 becomes
            // 0xe000. Modifier stays in the first slot and padding's bits are not forwarded. The
            // trailing 4 marks card's third argument, passed as null, as omitted, by the same bit
            // scheme used here.
            int shifted = dirty << 3;
            ConnectComponents.card(modifier, padding, null, highlighted, content, composer,
                    dirty & 0xe | shifted & 0x1c00 | shifted & 0xe000, 4);
        } else {
            composer.skipToGroupEnd();
        }
        // The block captures padding and highlighted after they were defaulted, together with the
        // original changed and defaults. A rerun therefore defaults them again to the same values.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StatusBadgeLambda(modifier, padding, highlighted, content, changed, defaults);
        }
    }

    /**
     * Draws text as a small pill: 11sp emphasised text on a background clipped to a 10dp rounded
     * shape, with 8dp horizontal and 2dp vertical padding. text is never compared here, so its
     * slot bits come only from changed. background and color are compared into slots two and
     * three.
     */
    public static final void labelWithIcon(String text, long background, long color, Composer composer, int changed) {
        composer.startGroup(-868115357);
        // 32 or 16 is the different or same mark in slot two (background); 256 or 128 is the same
        // pair in slot three (color).
        int dirty = changed | (composer.changed(background) ? 32 : 16) | (composer.changed(color) ? 256 : 128);
        // Mask 0x93 keeps bit 0 and the "same" bits of the first three slots. 146 equals 2 + 16 +
        // 128, which is text, background and color all marked same; only then is the body skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            long fontSize = StateFactory.sp(11);
            TextWeight weight = TextWeight.EMPHASIS;
            RoundedShape shape = CornerShapes.rounded(10.0F);
            // Modifier order matters here. Clip comes before background, so the fill follows the
            // rounded shape. Padding comes last, so it insets the text within the filled pill.
            // Only color's slot (0x380) is forwarded, because the text function takes its colour
            // in the same third slot.
            TextViews.text(text, PaddingModifiers.paddingHV(ModifierOps.background(ModifierOps.clip(ModifierFactory.EMPTY, shape),
                    background, ColorUtils.RECTANGLE), 8.0F, 2.0F), color, fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 0x186006 | dirty & 0x380, 0, 262056);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabelWithIconLambda(text, background, color, changed);
        }
    }

    /**
     * Thin wrapper over ConnectComponents.statusStrip. The third argument is true when color
     * matches the theme's success or warning colour, compared through ColorCompare.same on the
     * packed values. Any other colour passed, such as the error colour, gives false.
     */
    public static final void statusBar(long color, long background, Composer composer, int changed) {
        composer.startGroup(-299034333);
        // color fills slot one (4 or 2) and background fills slot two (32 or 16). The skip test
        // below uses the matching mask 0x13 against 18.
        int dirty = changed | (composer.changed(color) ? 4 : 2) | (composer.changed(background) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            long success = colors.success;
            // dirty & 0x7e passes both argument slots through unchanged, because statusStrip takes
            // color and background in the same first two slots.
            ConnectComponents.statusStrip(color, background,
                    ColorCompare.same(color, success) || ColorCompare.same(color, colors.warning), composer, dirty & 0x7e);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StatusBarLambda(color, background, changed);
        }
    }

    /**
     * Activation screen. It offers a scan action behind a runtime-permission request and a paste
     * action, shows a four-step progress card and any error, and can open a scan dialog. Its state
     * lives in remembered boxes: scope, dialog flag, current step, activating flag and error text.
     * The button handlers, the invite effect and the dialog content all receive these same boxes,
     * so a tap, an incoming invite and a scan result all feed the same progress and error display.
     */
    public static final void mainScreen(MainActivity activity, Composer composer, int changed) {
        composer.startGroup(1479805632);
        // Only activity is a parameter. It is compared by instance, with 4 meaning different and 2
        // meaning same in its slot.
        int dirty = changed | (composer.changedInstance(activity) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            LocalKey contextKey = AndroidLocals.CONTEXT;
            Context context = (Context) composer.consume(contextKey);
            // Each rememberedValue call reads the next slot, so these reads must happen in the
            // same order on every pass. Adding or moving one shifts every later slot, and the
            // casts below would receive the wrong objects. ComposerSentinel.EMPTY marks a slot
            // being filled for the first time.
            Object scopeSlot = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (scopeSlot == empty) {
                scopeSlot = ThemeTokens.rememberScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            Object dialogSlot = composer.rememberedValue();
            if (dialogSlot == empty) {
                dialogSlot = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(dialogSlot);
            }
            StateBox dialogVisible = (StateBox) dialogSlot;
            Object stepSlot = composer.rememberedValue();
            if (stepSlot == empty) {
                // The step box starts at 0, meaning no step is in progress. launchActivation moves
                // it to 1 when work starts.
                stepSlot = new IntStateBox(0);
                composer.updateRememberedValue(stepSlot);
            }
            IntStateBox step = (IntStateBox) stepSlot;
            Object activatingSlot = composer.rememberedValue();
            if (activatingSlot == empty) {
                activatingSlot = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(activatingSlot);
            }
            StateBox activating = (StateBox) activatingSlot;
            Object errorSlot = composer.rememberedValue();
            Context found = null;
            if (errorSlot == empty) {
                errorSlot = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(errorSlot);
            }
            StateBox errorText = (StateBox) errorSlot;
            // Collected from the activity's inviteFlow. Each new pair emitted there becomes both
            // an input of the effect block and the key it runs under.
            StateBox invite = AccountFactory.collectAsState(activity.inviteFlow, composer);
            ClipboardHolder clipboard = (ClipboardHolder) composer.consume(UiLocals.CLIPBOARD);
            Pair inviteValue = (Pair) invite.getValue();
            boolean inviteChanged = composer.changed(invite);
            // (dirty & 0xe) == 4 reuses the caller's mark that activity differs, so
            // changedInstance is asked only when the caller left that open. A change in activity,
            // the invite state or the scope rebuilds the effect block.
            boolean effectChanged = ((dirty & 0xe) == 4 || composer.changedInstance(activity)) | inviteChanged
                    | composer.changedInstance(scope);
            Object effectSlot = composer.rememberedValue();
            if (effectChanged || effectSlot == empty) {
                effectSlot = new ActivationEffect(invite, activity, scope, activating, errorText, step, null);
                composer.updateRememberedValue(effectSlot);
            }
            // Runs the remembered block with the current invite pair as its key. The block holds
            // the same boxes that launchActivation takes, plus the activity.
            ThemeTokens.launchedEffect((Function2) effectSlot, composer, inviteValue);
            // A fresh contract object is created on each pass. It is compared by instance further
            // down, so each pass counts it as changed when deciding whether to rebuild the
            // registration block.
            ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
            Object callbackSlot = composer.rememberedValue();
            if (callbackSlot == empty) {
                // Result callback created once and kept for the screen's lifetime. It captures
                // only the dialog flag and the error box, so the permission outcome can reach
                // nothing else on this screen.
                callbackSlot = new LaunchCallback(dialogVisible, errorText, (byte) 27);
                composer.updateRememberedValue(callbackSlot);
            }
            Function1 onResult = (Function1) callbackSlot;
            StateFactory.rememberUpdated(contract, composer);
            // The callback is wrapped in an updated-state box. The registration block reads the
            // callback through currentOnResult rather than holding the callback object itself.
            StateBox currentOnResult = StateFactory.rememberUpdated(onResult, composer);
            Object[] noInputs = new Object[0];
            Object keySlot = composer.rememberedValue();
            if (keySlot == empty) {
                keySlot = new StringSaver((byte) 1);
                composer.updateRememberedValue(keySlot);
            }
            // The key comes from a saveable slot with no inputs. The StringSaver block remembered
            // just above produces it once, and later passes and restores reuse it instead of
            // generating a new one.
            String registryKey = (String) Saveables.rememberSaveable(noInputs, (Function0) keySlot, composer);
            ActivityResultRegistryOwner owner = (ActivityResultRegistryOwner) composer.consume(ResultLocals.REGISTRY_OWNER);
            // Owner lookup. A value provided through ResultLocals wins; otherwise the context
            // chain is searched. Both branches open a replaceable group under different keys, so
            // the slot layout stays consistent whichever path runs.
            if (owner == null) {
                composer.startReplaceableGroup(1213380307);
                // Walks down the wrapper chain until it finds an ActivityResultRegistryOwner or reaches a
                // context that is not a ContextWrapper. found stays null on a miss.
                for (Context current = (Context) composer.consume(contextKey); current instanceof ContextWrapper;
                        current = ((ContextWrapper) current).getBaseContext()) {
                    if (current instanceof ActivityResultRegistryOwner) {
                        found = current;
                        break;
                    }
                }
                owner = (ActivityResultRegistryOwner) found;
            } else {
                composer.startReplaceableGroup(1213379439);
            }
            composer.endReplaceableGroup(false);
            // With no owner from either source, nothing can be registered for a result.
            // Failures.illegalState is called and the function returns before emitting any layout.
            if (owner == null) {
                Failures.illegalState("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
                return;
            }
            ActivityResultRegistry registry = owner.getActivityResultRegistry();
            Object holderSlot = composer.rememberedValue();
            if (holderSlot == empty) {
                // Holder and launcher wrapper are created once and reused. The wrapper is built
                // around the holder, so later changes to the holder's contents are seen through
                // the same wrapper instance.
                holderSlot = new ResultHolder();
                composer.updateRememberedValue(holderSlot);
            }
            ResultHolder holder = (ResultHolder) holderSlot;
            Object launcherSlot = composer.rememberedValue();
            if (launcherSlot == empty) {
                launcherSlot = new LauncherWrapper(holder);
                composer.updateRememberedValue(launcherSlot);
            }
            LauncherWrapper launcher = (LauncherWrapper) launcherSlot;
            // The registration block is rebuilt when the holder, registry, key, contract or
            // callback box changes. The block receives all five, so a rebuilt block uses the
            // current registry and key.
            boolean registerChanged = composer.changedInstance(holder) | composer.changedInstance(registry)
                    | composer.changed(registryKey) | composer.changedInstance(contract) | composer.changed(currentOnResult);
            Object registerSlot = composer.rememberedValue();
            if (registerChanged || registerSlot == empty) {
                registerSlot = new BuilderLambda(holder, registry, registryKey, contract, currentOnResult, (byte) 0);
                composer.updateRememberedValue(registerSlot);
            }
            Function1 register = (Function1) registerSlot;
            // Here registry and key are compared by value, apart from the instance checks above.
            // Together with the contract, these comparisons decide whether the ScanLauncher built
            // around the registration block is rebuilt.
            boolean registryChanged = composer.changed(registry) | composer.changed(registryKey);
            boolean disposeChanged = composer.changed(contract) | registryChanged;
            Object disposeSlot = composer.rememberedValue();
            if (disposeChanged || disposeSlot == empty) {
                disposeSlot = new ScanLauncher(register);
                composer.updateRememberedValue(disposeSlot);
            }
            ScanLauncher scanLauncher = (ScanLauncher) disposeSlot;
            // Screen column. The chain applies full size, the navigation-bar inset, the status-bar
            // inset and 20dp padding, and adds vertical scroll last. Children are spaced 18dp
            // apart.
            ModifierChain columnModifier = ThemeTokens.verticalScroll(PaddingModifiers.paddingAll(
                    Insets.statusBarsPadding(Insets.navigationBarsPadding(Sizes.FILL_MAX_SIZE)), 20.0F),
                    ThemeTokens.rememberScrollState(composer));
            MeasurePolicy columnPolicy = Columns.policy(new Spacing(18.0F, true, new SpacingAlign((byte) 2)), PolicyType.start,
                    composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, columnModifier);
            // Node emission sequence repeated for every layout in this file. startReusableNode,
            // then createNode on first insertion or useNode to reuse the existing node. The
            // Nodes.set calls then push measure policy, locals, key hash and modifier into that
            // node. Everything emitted until the matching endReplaceableGroup(true) becomes a
            // child of this node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, columnPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            // Logo at height 34. changed 6 fills size's slot, so logo does not compare the size,
            // and defaults 0 keeps 34 rather than logo's default of 30.
            logo(34, composer, 6, 0);
            ModifierFactory base = ModifierFactory.EMPTY;
            Spacers.spacer(composer, Sizes.height(base, 8.0F));
            long titleSize = StateFactory.sp(26);
            TextWeight titleWeight = TextWeight.EMPHASIS;
            TextViews.text("\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0441\u0435\u0442\u0438 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438",
                    null, colors.textPrimary, titleSize, titleWeight, null, 0L, null, StateFactory.sp(31), 0, false, 0, 0, null,
                    composer, 1597446, 48, 260010);
            TextViews.text("\u041e\u0442\u0441\u043a\u0430\u043d\u0438\u0440\u0443\u0439\u0442\u0435 QR-\u043a\u043e\u0434 \u043f\u0440\u0438\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u044f, \u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u0432\u044b\u0434\u0430\u043b \u0418\u0422-\u043e\u0442\u0434\u0435\u043b. \u041a\u043b\u044e\u0447 \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u0441\u043e\u0437\u0434\u0430\u0441\u0442\u0441\u044f \u043d\u0430 \u044d\u0442\u043e\u043c \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435 \u0438 \u043d\u0438\u043a\u0443\u0434\u0430 \u043d\u0435 \u043f\u0435\u0440\u0435\u0434\u0430\u0451\u0442\u0441\u044f.",
                    null, colors.textSecondary, StateFactory.sp(14), null, null, 0L, null, StateFactory.sp(21), 0, false, 0, 0,
                    null, composer, 24582, 48, 260074);
            // Label and caption pairs for the four steps. CardContentLambda receives them together
            // with the step box, which launchActivation sets to 1 and also hands to its background
            // work.
            List steps = CollectionsKt.listOf(new Pair[]{
                    new Pair("\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u043f\u0440\u0438\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u044f",
                            "\u043a\u043e\u0434 \u043e\u0434\u043d\u043e\u0440\u0430\u0437\u043e\u0432\u044b\u0439"),
                    new Pair("\u041a\u043b\u044e\u0447 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0430",
                            "\u0441\u043e\u0437\u0434\u0430\u0451\u0442\u0441\u044f \u0438 \u0448\u0438\u0444\u0440\u0443\u0435\u0442\u0441\u044f \u043d\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435"),
                    new Pair("\u041b\u0438\u0447\u043d\u044b\u0439 \u0441\u0435\u0440\u0442\u0438\u0444\u0438\u043a\u0430\u0442",
                            "\u043f\u043e\u0434\u043f\u0438\u0441\u0430\u043d \u0446\u0435\u043d\u0442\u0440\u043e\u043c \u0441\u0435\u0440\u0442\u0438\u0444\u0438\u043a\u0430\u0446\u0438\u0438 Norvale"),
                    new Pair("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f",
                            "\u0441\u0435\u0440\u0432\u0435\u0440\u044b \u0438 \u0440\u0435\u0441\u0443\u0440\u0441\u044b \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438")});
            // Highlighted card for the steps. defaults 2 marks padding as omitted, so the 0 passed
            // is replaced by statusBadge's default of 16.
            statusBadge(Sizes.fillMaxWidth(base, 1.0F), 0, true,
                    Composables.lambda(1097218218, new CardContentLambda(steps, step, colors, (byte) 6), composer), composer, 3462, 2);
            // The error card is emitted only while errorText holds a message. Both branches open a
            // group under distinct keys so the slots after it line up either way. defaults 6 lets
            // statusBadge fill in both padding and highlighted.
            String error = (String) errorText.getValue();
            if (error == null) {
                composer.startReplaceableGroup(1411066091);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1411066092);
                statusBadge(Sizes.fillMaxWidth(base, 1.0F), 0, false,
                        Composables.lambda(-1052831448, new ScreenLambda(colors, error, (byte) 17), composer), composer, 3078, 6);
                composer.endReplaceableGroup(false);
            }
            // A weight-1 spacer takes the column's leftover height. When the content is short, it
            // pushes the buttons and the hint to the bottom.
            Spacers.spacer(composer, new WeightModifier(1.0F, false));
            // While activating is true, the scan button shows a different fixed label and is
            // disabled. The paste button below is built with no enabled flag.
            String scanLabel = ((Boolean) activating.getValue()).booleanValue()
                    ? "\u0410\u043a\u0442\u0438\u0432\u0430\u0446\u0438\u044f\u2026"
                    : "\u0421\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c QR-\u043a\u043e\u0434";
            boolean scanEnabled = !(Boolean) activating.getValue();
            // The scan handler captures context, the launcher wrapper and the dialog flag. It is
            // rebuilt only when context or the launcher instance changes.
            boolean scanChanged = composer.changedInstance(context) | composer.changedInstance(launcher);
            Object scanSlot = composer.rememberedValue();
            if (scanChanged || scanSlot == empty) {
                scanSlot = new LaunchLambda(context, launcher, dialogVisible, (byte) 12);
                composer.updateRememberedValue(scanSlot);
            }
            toggleButton(scanLabel, scanEnabled, (Function0) scanSlot, composer, 0);
            // The paste handler gets the clipboard, the error and activating boxes, the scope and
            // the step box. That is the set launchActivation takes, apart from an invite.
            boolean pasteChanged = composer.changedInstance(clipboard) | composer.changedInstance(scope);
            Object pasteSlot = composer.rememberedValue();
            if (pasteChanged || pasteSlot == empty) {
                pasteSlot = new PasteLambda(clipboard, errorText, activating, scope, step, (byte) 1);
                composer.updateRememberedValue(pasteSlot);
            }
            actionButton("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443-\u043f\u0440\u0438\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u0435",
                    0L, (Function0) pasteSlot, composer, 6, 2);
            long hintColor = colors.textSecondary;
            long hintSize = StateFactory.sp(12);
            TextViews.text("\u041d\u0435\u0442 \u043f\u0440\u0438\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u044f? \u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0418\u0422-\u043e\u0442\u0434\u0435\u043b",
                    Sizes.fillMaxWidth(base, 1.0F), hintColor, hintSize, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
                    null, composer, 24630, 0, 261096);
            // Closes the screen column opened above. The dialog that follows is emitted after it,
            // outside the column node.
            composer.endReplaceableGroup(true);
            // The dialog appears while dialogVisible is true. Its dismiss handler and its content
            // both receive dialogVisible, and the content also gets scope, errorText, activating
            // and step, the same boxes the paste action uses.
            if ((Boolean) dialogVisible.getValue()) {
                composer.startReplaceableGroup(459181578);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new CloseLambda(dialogVisible, (byte) 12);
                    composer.updateRememberedValue(dismissSlot);
                }
                CollectionUtils.dialog((Function0) dismissSlot, new DialogOptions(231, false, false, false),
                        Composables.lambda(377345358, new ScanDialogLambda(scope, dialogVisible, errorText, activating, step, (byte) 3),
                                composer), composer, 438);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1350105666);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ActivityRestartLambda(activity, changed, (byte) 4);
        }
    }

    /**
     * Starts activation for an invite pair unless one is already running. The activating box is
     * the guard: when it is already true, the call returns and nothing changes, so a second tap or
     * a second invite during a run is ignored. Otherwise it sets activating, clears any previous
     * error, moves the step display to 1 and launches TunnelConnectContinuation in scope with the
     * invite and the same three boxes.
     */
    public static final void launchActivation(CoroutineScope scope, StateBox activating, StateBox errorText, IntStateBox step,
            Pair invite) {
        if ((Boolean) activating.getValue()) {
            return;
        }
        // activating is set before the launch, so a call made while the coroutine is still
        // starting already sees true and returns early.
        activating.setValue(Boolean.TRUE);
        errorText.setValue(null);
        step.setInt(1);
        // EmptyCoroutineContext adds nothing to the scope's own context, and
        // CoroutineStart.DEFAULT schedules the body at once. The job belongs to scope, so
        // cancelling that scope also cancels the activation.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TunnelConnectContinuation(invite, step, errorText, activating, null, (byte) 5));
    }

    /**
     * One row of the event log: the time, a dot coloured by level, the message, and the detail
     * when it may be shown. Only entry is compared to decide whether the row is redrawn.
     */
    public static final void logEntry(LogEntry entry, Composer composer, int changed) {
        composer.startGroup(1241080664);
        int dirty = changed | (composer.changed(entry) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            LogLevel level = entry.level;
            String detail = entry.detail;
            // The dot colour is chosen by the level's ordinal: 0 success, 1 warning, 2 error, 3
            // accent. Any other ordinal reaches Failures.noBranch and returns, so adding a
            // LogLevel constant also needs a branch here.
            int ordinal = level.ordinal();
            long dotColor;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            Failures.noBranch();
                            return;
                        }
                        dotColor = colors.accent;
                    } else {
                        dotColor = colors.error;
                    }
                } else {
                    dotColor = colors.warning;
                }
            } else {
                dotColor = colors.success;
            }
            // Row with 12dp between children and 2dp of vertical padding. Its three children are
            // the time, the dot and a text column.
            Spacing rowSpacing = new Spacing(12.0F, true, new SpacingAlign((byte) 2));
            ModifierFactory base = ModifierFactory.EMPTY;
            ModifierChain rowModifier = PaddingModifiers.paddingHVDefault(base, 0.0F, 2.0F, 1);
            MeasurePolicy rowPolicy = Rows.policy(rowSpacing, PolicyType.top, composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
            Nodes.set(setPolicy, composer, rowPolicy);
            NodeSetter setLocalMap = PolicyType.SET_LOCAL_MAP;
            Nodes.set(setLocalMap, composer, localsMap);
            Integer keyHash = hashCode;
            NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
            Nodes.set(setKeyHash, composer, keyHash);
            Nodes.applyKeyHash(composer);
            NodeSetter setModifier = PolicyType.SET_MODIFIER;
            Nodes.set(setModifier, composer, materialized);
            // Date(long) takes milliseconds since the epoch. timeFormat keeps only hours and
            // minutes, so two entries within the same minute show the same time.
            Date date = new Date(entry.time);
            String time = ConnectScreens.timeFormat.format(date);
            TypefaceRef mono = Locals.MONO_FONT;
            long timeSize = StateFactory.sp(12);
            long timeColor = colors.textSecondary;
            // The fixed 42dp width and the mono font keep every message starting at the same
            // horizontal position.
            TextViews.text(time, Sizes.width(42.0F), timeColor, timeSize, null, mono, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    24624, 0, 261992);
            // 8dp dot with 5dp of top padding, which sets it level with the first text line. The
            // chain adds a 4dp shadow in the dot's own colour, then clip and background, which
            // make the fill circular.
            ModifierChain dotModifier = Sizes.size(PaddingModifiers.paddingLTRBDefault(base, 0.0F, 5.0F, 0.0F, 13), 8.0F);
            RoundedShape circle = CornerShapes.CIRCLE;
            Boxes.box(ModifierOps.background(ModifierOps.clip(StateFactory.shadow(dotModifier, 4.0F, circle, dotColor, dotColor, 4),
                    circle), dotColor, ColorUtils.RECTANGLE), composer, 0);
            // Column for message and detail. It uses the empty modifier, so it takes only the
            // width it needs inside the row.
            MeasurePolicy columnPolicy = Columns.policy(Layouts.COLUMN_TOP, PolicyType.start, composer, 0);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap columnLocals = composer.currentLocalMap();
            ModifierChain columnMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, columnPolicy);
            Nodes.set(setLocalMap, composer, columnLocals);
            KeyHashes.apply(columnHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, columnMaterialized);
            String message = entry.message;
            TextWeight weight = TextWeight.EMPHASIS;
            long messageSize = StateFactory.sp(13);
            TextViews.text(message, null, colors.textPrimary, messageSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597440, 0, 262058);
            // The detail line is shown only when it is non-empty and privateIpPattern finds
            // nothing in it. Example: a detail naming an address whose first two octets are 172
            // and 15 passes, because the pattern requires 16 to 31 after 172. Any address in the
            // 10, 192.168 or 172.16–31 ranges hides the whole line, not just the address.
            if (detail.length() > 0) {
                Regex ipPattern = ConnectScreens.privateIpPattern;
                if (!ipPattern.toPattern().matcher(detail).find()) {
                    composer.startReplaceableGroup(93209154);
                    String shownDetail = entry.detail;
                    long detailSize = StateFactory.sp(12);
                    TextViews.text(shownDetail, null, colors.textSecondary, detailSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 24576, 0, 262122);
                } else {
                    composer.startReplaceableGroup(93253360);
                }
            } else {
                composer.startReplaceableGroup(93253360);
            }
            // Closes, in order, the detail group, the message column node and the row node. The
            // first is a plain group; the other two close nodes.
            composer.endReplaceableGroup(false);
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RowLambda(entry, changed, (byte) 18);
        }
    }

    /**
     * Main status screen. It shows a power button whose label and badge follow the connection
     * state, an optional update banner, a status panel for blocked or failed states, a stats row
     * (server, ping, connected time), a speed panel and a two-column grid of resources. It reads
     * session flows and a block reason from App and update flows from Keys. Remembered slots hold
     * a scope, a timer, a checking flag and the resource whose info dialog is open. Texts and
     * colours come from a StatusInfo and a StatusVisual chosen early in the pass.
     */
    public static final void statusScreen(MainActivity activity, Function1 openLog, Composer composer, int changed) {
        NodeSetter setModifier = PolicyType.SET_MODIFIER;
        NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
        NodeSetter setLocalMap = PolicyType.SET_LOCAL_MAP;
        NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
        VerticalBias top = PolicyType.top;
        composer.startGroup(-1595727668);
        int dirty = changed | (composer.changedInstance(activity) ? 4 : 2) | (composer.changedInstance(openLog) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // The session is read from App on every pass, not passed in.
            VpnSessionManager session = App.instance.getVpn();
            // autoSelect is read through getValue wherever it is needed. state, resources and
            // pings are collected into states so their changes reach this function.
            StateFlow autoSelect = session.autoSelect;
            ReadableState state = AccountFactory.collectAsState(session.state, composer);
            ReadableState resources = AccountFactory.collectAsState(session.resources, composer);
            ReadableState pings = AccountFactory.collectAsState(session.pings, composer);
            Object scopeSlot = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (scopeSlot == empty) {
                scopeSlot = ThemeTokens.rememberScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            // The timer is created once with the wall-clock time of the first pass. ConnectEffect,
            // rebuilt whenever state changes, receives it, and the elapsed-time row reads
            // timer.millis() from it.
            Object timerSlot = composer.rememberedValue();
            if (timerSlot == empty) {
                long currentTimeMillis = System.currentTimeMillis();
                timerSlot = new TimerState(currentTimeMillis);
                composer.updateRememberedValue(timerSlot);
            }
            TimerState timer = (TimerState) timerSlot;
            ConnectState stateValue = (ConnectState) state.getValue();
            boolean stateChanged = composer.changed(state);
            Object tickSlot = composer.rememberedValue();
            if (stateChanged || tickSlot == empty) {
                tickSlot = new ConnectEffect(state, timer, null, (byte) 20);
                composer.updateRememberedValue(tickSlot);
            }
            // The effect block runs under the current ConnectState value as its key.
            ThemeTokens.launchedEffect((Function2) tickSlot, composer, stateValue);
            ReadableState accessStatus = AccountFactory.collectAsState(App.instance.getBlockReason(), composer);
            int blocked;
            // Blocked means a block reason is set and the session is not Connected. A live
            // connection therefore hides every block view, even when a reason is present.
            if ((String) accessStatus.getValue() != null && !((ConnectState) state.getValue() instanceof Connected)) {
                blocked = 1;
            } else {
                blocked = 0;
            }
            StatusInfo info;
            // StatusInfo selection. The reason "expired" gets its own wording; any other non-null
            // reason gets the generic blocked wording; otherwise the connection state decides. The
            // float argument differs by state: 0 for blocked, idle and failed, 120 for connecting
            // and 360 for connected.
            if (blocked != 0 && Intrinsics.areEqual((String) accessStatus.getValue(), "expired")) {
                info = new StatusInfo("\u0421\u0420\u041e\u041a \u0414\u041e\u0421\u0422\u0423\u041f\u0410 \u0418\u0421\u0422\u0401\u041a",
                        colors.errorBright,
                        "\u0414\u043e\u0441\u0442\u0443\u043f \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f",
                        "\u0421\u0440\u043e\u043a \u0434\u043e\u0441\u0442\u0443\u043f\u0430, \u0432\u044b\u0434\u0430\u043d\u043d\u044b\u0439 \u0418\u0422-\u043e\u0442\u0434\u0435\u043b\u043e\u043c, \u0438\u0441\u0442\u0451\u043a.\n\u0414\u043b\u044f \u043f\u0440\u043e\u0434\u043b\u0435\u043d\u0438\u044f \u043e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0418\u0422-\u043e\u0442\u0434\u0435\u043b",
                        colors.error, 0.0F, colors.accent, colors.onAccent, "\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c");
            } else if (blocked != 0) {
                info = new StatusInfo("\u041e\u0422\u041a\u041b\u042e\u0427\u0415\u041d\u041e \u0418\u0422-\u041e\u0422\u0414\u0415\u041b\u041e\u041c",
                        colors.errorBright, "\u0414\u043e\u0441\u0442\u0443\u043f \u043e\u0442\u043a\u043b\u044e\u0447\u0451\u043d",
                        "\u0418\u0422-\u043e\u0442\u0434\u0435\u043b \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043e\u0442\u043a\u043b\u044e\u0447\u0438\u043b \u0432\u0430\u0448 \u0434\u043e\u0441\u0442\u0443\u043f.\n\u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0418\u0422-\u043e\u0442\u0434\u0435\u043b",
                        colors.error, 0.0F, colors.accent, colors.onAccent, "\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c");
            } else {
                ConnectState current = (ConnectState) state.getValue();
                if (current instanceof Disconnected) {
                    info = new StatusInfo("\u041e\u0422\u041a\u041b\u042e\u0427\u0415\u041d\u041e", colors.textSecondary,
                            "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                            "\u041d\u0430\u0436\u043c\u0438\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f",
                            colors.surface, 0.0F, colors.accent, colors.onAccent,
                            "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f");
                } else if (current instanceof Connecting) {
                    String connectingDetail = ((Connecting) current).detail;
                    info = new StatusInfo("\u041f\u041e\u0418\u0421\u041a \u0421\u0415\u0420\u0412\u0415\u0420\u0410", colors.warningBright,
                            "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435\u2026", connectingDetail, colors.warning,
                            120.0F, colors.background, colors.warningBright, "\u041e\u0442\u043c\u0435\u043d\u0430");
                } else if (current instanceof Connected) {
                    Connected connectedState = (Connected) current;
                    // Locale.ROOT keeps upper-casing independent of the device language, so the
                    // protocol label is converted the same way on every device.
                    String protocolName = connectedState.protocol.label.toUpperCase(Locale.ROOT);
                    String badgeText = "\u0417\u0410\u0429\u0418\u0429\u0401\u041d\u041d\u042b\u0419 \u041a\u0410\u041d\u0410\u041b \u00b7 "
                            .concat(protocolName);
                    String serverName = connectedState.server.name;
                    String selection = ((Boolean) autoSelect.getValue()).booleanValue()
                            ? "\u0432\u044b\u0431\u0440\u0430\u043d \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438"
                            : "\u0432\u044b\u0431\u0440\u0430\u043d \u0432\u0440\u0443\u0447\u043d\u0443\u044e";
                    VpnProfile profile = App.instance.getStore().loadProfile();
                    // Routing line. It is empty when no profile is stored, and a fixed line when
                    // fullTunnel is set. For a non-IKEV2 profile with routes, it is a fixed prefix
                    // plus the routes joined with ", " (limit -1 keeps every route, so routes a
                    // and b give "a, b"). Otherwise it is a second fixed line. Every non-empty
                    // result begins with a newline, which the connected visual later turns into a
                    // separator.
                    String routing = profile == null ? ""
                            : profile.fullTunnel
                            ? "\n\u0432\u0435\u0441\u044c \u0442\u0440\u0430\u0444\u0438\u043a \u0447\u0435\u0440\u0435\u0437 VPN"
                            : profile.protocol != VpnProtocol.IKEV2 && !profile.routes.isEmpty()
                            ? "\n\u0432 \u0442\u0443\u043d\u043d\u0435\u043b\u0435: "
                            .concat(CollectionsKt.joinToString(profile.routes, ", ", "", "", -1, "...", null))
                            : "\n\u0442\u043e\u043b\u044c\u043a\u043e \u0440\u0435\u0441\u0443\u0440\u0441\u044b \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438";
                    // The connected detail is the server name, a middle-dot separator, one of two
                    // fixed words for automatic or manual selection, then the routing line.
                    String connectedDetail = new StringBuilder(serverName).append(" \u00b7 ").append(selection).append(routing)
                            .toString();
                    info = new StatusInfo(badgeText, colors.successBright, "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                            connectedDetail, colors.success, 360.0F, colors.background, colors.successBright,
                            "\u041e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f");
                } else {
                    // Failed is the last ConnectState kind handled. Any other kind reaches
                    // Failures.noBranch and returns, which also skips closing this function's
                    // group.
                    if (!(current instanceof Failed)) {
                        Failures.noBranch();
                        return;
                    }
                    String failure = ((Failed) current).message;
                    info = new StatusInfo("\u041e\u0428\u0418\u0411\u041a\u0410", colors.errorBright,
                            "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e", failure, colors.error, 0.0F,
                            colors.accent, colors.onAccent, "\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c");
                }
            }
            Object checkingSlot = composer.rememberedValue();
            if (checkingSlot == empty) {
                checkingSlot = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(checkingSlot);
            }
            // The checking box starts false and is handed to BackgroundAction. While it is true,
            // the button takes the connecting look and the visual shows the sync icon.
            ReadableState checking = (StateBox) checkingSlot;
            ConnectState checkValue = (ConnectState) state.getValue();
            boolean checkChanged = composer.changed(state);
            Object checkEffectSlot = composer.rememberedValue();
            if (checkChanged || checkEffectSlot == empty) {
                checkEffectSlot = new BackgroundAction(state, checking, null, (byte) 3);
                composer.updateRememberedValue(checkEffectSlot);
            }
            // BackgroundAction is rebuilt when state changes and runs under the current state
            // value as its key, in the same way as the timer effect above.
            ThemeTokens.launchedEffect((Function2) checkEffectSlot, composer, checkValue);
            // The store local supplies a MainActivity. It is passed to the power-button action
            // together with the session.
            MainActivity store = (MainActivity) composer.consume(UiLocals.STORE);
            Object infoSlot = composer.rememberedValue();
            if (infoSlot == empty) {
                infoSlot = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(infoSlot);
            }
            // Holds the resource whose info dialog is open; null means no dialog. The dialog's
            // close handler receives this same box, and so does each resource card's click handler
            // in the grid below.
            StateBox selectedInfo = (StateBox) infoSlot;
            VpnResource infoValue = (VpnResource) selectedInfo.getValue();
            if (infoValue == null) {
                composer.startReplaceableGroup(-1621622519);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1621622518);
                Object closeSlot = composer.rememberedValue();
                if (closeSlot == empty) {
                    closeSlot = new CloseLambda(selectedInfo, (byte) 7);
                    composer.updateRememberedValue(closeSlot);
                }
                InfoDialogs.show(infoValue, (Function0) closeSlot, composer, 56);
                composer.endReplaceableGroup(false);
            }
            // The update flows from Keys feed the banner. update decides whether the banner
            // appears, and progress and status fill it.
            ReadableState update = AccountFactory.collectAsState(Keys.update, composer);
            ReadableState progress = AccountFactory.collectAsState(Keys.progress, composer);
            ReadableState status = AccountFactory.collectAsState(Keys.status, composer);
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            // The button state starts as ERROR. It stays ERROR when blocked or when the state is
            // Failed. Otherwise, checking or Connecting give CONNECTING, Disconnected gives OFF
            // and Connected gives ON.
            ConnectStateEnum buttonState = ConnectStateEnum.ERROR;
            if (blocked == 0) {
                boolean isChecking = (Boolean) checking.getValue();
                ConnectStateEnum connectingState = ConnectStateEnum.CONNECTING;
                if (!isChecking) {
                    ConnectState current = (ConnectState) state.getValue();
                    if (current instanceof Disconnected) {
                        buttonState = ConnectStateEnum.OFF;
                    } else if (!(current instanceof Connecting)) {
                        if (current instanceof Connected) {
                            buttonState = ConnectStateEnum.ON;
                        } else if (!(current instanceof Failed)) {
                            Failures.noBranch();
                            return;
                        }
                    } else {
                        buttonState = connectingState;
                    }
                } else {
                    buttonState = connectingState;
                }
            }
            String badge;
            if (blocked != 0) {
                badge = Intrinsics.areEqual((String) accessStatus.getValue(), "expired")
                        ? "\u0421\u0420\u041e\u041a \u0418\u0421\u0422\u0401\u041a"
                        : "\u041e\u0422\u041a\u041b\u042e\u0427\u0415\u041d\u041e";
            } else {
                // The badge text is picked by the enum's ordinal positions 0 to 3, not by constant
                // name. Reordering ConnectStateEnum's constants would swap the badges shown.
                int ordinal = buttonState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                Failures.noBranch();
                                return;
                            }
                            badge = "\u0421\u0411\u041e\u0419";
                        } else {
                            badge = "\u0417\u0410\u0429\u0418\u0429\u0415\u041d\u041e";
                        }
                    } else {
                        badge = "\u0421\u0412\u042f\u0417\u042c\u2026";
                    }
                } else {
                    badge = "\u041d\u0410\u0416\u041c\u0418\u0422\u0415";
                }
            }
            String infoDetail = info.detail;
            StatusVisual visual;
            // Visual panel choice, first match wins: blocked, checking, Connecting, Connected,
            // Failed, else idle. Checking and Connecting share the sync icon, the brandStart
            // colour and a true last argument; every other case passes false.
            if (blocked != 0) {
                VectorIcon blockIcon = ModifierOps.blockIcon;
                // Icons missing from the library set are built from path commands on a 24 by 24
                // viewport and stored in static fields. Later passes, and other screens reading
                // the same field, reuse that VectorIcon instead of building it again.
                if (blockIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Outlined.Block", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidFill fill = new SolidFill(ColorValue.BLACK);
                    PathSteps path = new PathSteps();
                    path.moveTo(12.0F, 2.0F);
                    path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                    path.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                    path.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                    ReflectiveCurve curve = new ReflectiveCurve(17.52F, 2.0F, 12.0F, 2.0F);
                    ArrayList nodes = path.nodes;
                    nodes.add(curve);
                    path.close();
                    path.moveTo(4.0F, 12.0F);
                    path.curveToRelative(0.0F, -4.42F, 3.58F, -8.0F, 8.0F, -8.0F);
                    path.curveToRelative(1.85F, 0.0F, 3.55F, 0.63F, 4.9F, 1.69F);
                    path.lineTo(5.69F, 16.9F);
                    path.curveTo(4.63F, 15.55F, 4.0F, 13.85F, 4.0F, 12.0F);
                    path.close();
                    path.moveTo(12.0F, 20.0F);
                    path.curveToRelative(-1.85F, 0.0F, -3.55F, -0.63F, -4.9F, -1.69F);
                    path.lineTo(18.31F, 7.1F);
                    path.curveTo(19.37F, 8.45F, 20.0F, 10.15F, 20.0F, 12.0F);
                    path.curveToRelative(0.0F, 4.42F, -3.58F, 8.0F, -8.0F, 8.0F);
                    path.close();
                    VectorBuilder.addPath(builder, nodes, fill);
                    blockIcon = builder.build();
                    ModifierOps.blockIcon = blockIcon;
                }
                visual = new StatusVisual(blockIcon, info.title, infoDetail, colors.error, colors.errorBright, false);
            } else if ((Boolean) checking.getValue()) {
                VectorIcon syncIcon = MaterialIcons.sync();
                long iconColor = colors.brandStart;
                long tint = ColorUtils.colorOf(4278677391L);
                visual = new StatusVisual(syncIcon,
                        "\u041f\u0440\u043e\u0432\u0435\u0440\u044f\u0435\u043c \u0434\u043e\u0441\u0442\u0443\u043f\u2026",
                        "\u0441\u0432\u0435\u0440\u044f\u0435\u043c\u0441\u044f \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438",
                        iconColor, tint, true);
            } else if ((ConnectState) state.getValue() instanceof Connecting) {
                VectorIcon syncIcon = MaterialIcons.sync();
                ConnectState current = (ConnectState) state.getValue();
                String connectingDetail = ((Connecting) current).detail;
                long iconColor = colors.brandStart;
                long tint = ColorUtils.colorOf(4278677391L);
                visual = new StatusVisual(syncIcon, "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0430\u0435\u043c\u0441\u044f\u2026",
                        connectingDetail, iconColor, tint, true);
            } else if ((ConnectState) state.getValue() instanceof Connected) {
                VectorIcon verifiedIcon = Saveables.verifiedUserIcon;
                if (verifiedIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Outlined.VerifiedUser", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidFill fill = new SolidFill(ColorValue.BLACK);
                    PathSteps path = new PathSteps();
                    path.moveTo(12.0F, 1.0F);
                    path.lineTo(3.0F, 5.0F);
                    path.verticalLineToRelative(6.0F);
                    path.curveToRelative(0.0F, 5.55F, 3.84F, 10.74F, 9.0F, 12.0F);
                    path.curveToRelative(5.16F, -1.26F, 9.0F, -6.45F, 9.0F, -12.0F);
                    path.lineTo(21.0F, 5.0F);
                    path.lineToRelative(-9.0F, -4.0F);
                    path.close();
                    path.moveTo(19.0F, 11.0F);
                    path.curveToRelative(0.0F, 4.52F, -2.98F, 8.69F, -7.0F, 9.93F);
                    path.curveToRelative(-4.02F, -1.24F, -7.0F, -5.41F, -7.0F, -9.93F);
                    path.lineTo(5.0F, 6.3F);
                    path.lineToRelative(7.0F, -3.11F);
                    path.lineToRelative(7.0F, 3.11F);
                    path.lineTo(19.0F, 11.0F);
                    path.close();
                    path.moveTo(7.41F, 11.59F);
                    path.lineTo(6.0F, 13.0F);
                    path.lineToRelative(4.0F, 4.0F);
                    path.lineToRelative(8.0F, -8.0F);
                    path.lineToRelative(-1.41F, -1.42F);
                    path.lineTo(10.0F, 14.17F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    verifiedIcon = builder.build();
                    Saveables.verifiedUserIcon = verifiedIcon;
                }
                // The detail may contain the newline from the routing line. Replacing it with a
                // middle-dot separator keeps the connected summary on one line in this panel.
                String singleLine = infoDetail.replace("\n", " \u00b7 ");
                long iconColor = colors.success;
                long tint = colors.successBright;
                visual = new StatusVisual(verifiedIcon, "\u0412\u044b \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u044b",
                        singleLine, iconColor, tint, false);
            } else if ((ConnectState) state.getValue() instanceof Failed) {
                VectorIcon errorIcon = ModifierOps.errorOutlineIcon;
                if (errorIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Outlined.ErrorOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidFill fill = new SolidFill(ColorValue.BLACK);
                    PathSteps path = new PathSteps();
                    path.moveTo(11.0F, 15.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.verticalLineToRelative(-2.0F);
                    path.close();
                    path.moveTo(11.0F, 7.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineToRelative(6.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.lineTo(11.0F, 7.0F);
                    path.close();
                    path.moveTo(11.99F, 2.0F);
                    path.curveTo(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                    path.reflectiveCurveToRelative(4.47F, 10.0F, 9.99F, 10.0F);
                    path.curveTo(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                    ReflectiveCurve curve = new ReflectiveCurve(17.52F, 2.0F, 11.99F, 2.0F);
                    ArrayList nodes = path.nodes;
                    nodes.add(curve);
                    path.close();
                    path.moveTo(12.0F, 20.0F);
                    path.curveToRelative(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
                    path.reflectiveCurveToRelative(3.58F, -8.0F, 8.0F, -8.0F);
                    path.reflectiveCurveToRelative(8.0F, 3.58F, 8.0F, 8.0F);
                    path.reflectiveCurveToRelative(-3.58F, 8.0F, -8.0F, 8.0F);
                    path.close();
                    VectorBuilder.addPath(builder, nodes, fill);
                    errorIcon = builder.build();
                    ModifierOps.errorOutlineIcon = errorIcon;
                }
                ConnectState current = (ConnectState) state.getValue();
                String failure = ((Failed) current).message;
                long iconColor = colors.error;
                long tint = colors.errorBright;
                visual = new StatusVisual(errorIcon,
                        "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f",
                        failure, iconColor, tint, false);
            } else {
                VectorIcon powerIcon = Saveables.powerIcon;
                if (powerIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Outlined.PowerSettingsNew", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidFill fill = new SolidFill(ColorValue.BLACK);
                    PathSteps path = new PathSteps();
                    path.moveTo(13.0F, 3.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.verticalLineToRelative(10.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.lineTo(13.0F, 3.0F);
                    path.close();
                    path.moveTo(17.83F, 5.17F);
                    path.lineToRelative(-1.42F, 1.42F);
                    path.curveTo(17.99F, 7.86F, 19.0F, 9.81F, 19.0F, 12.0F);
                    path.curveToRelative(0.0F, 3.87F, -3.13F, 7.0F, -7.0F, 7.0F);
                    path.reflectiveCurveToRelative(-7.0F, -3.13F, -7.0F, -7.0F);
                    path.curveToRelative(0.0F, -2.19F, 1.01F, -4.14F, 2.58F, -5.42F);
                    path.lineTo(6.17F, 5.17F);
                    path.curveTo(4.23F, 6.82F, 3.0F, 9.26F, 3.0F, 12.0F);
                    path.curveToRelative(0.0F, 4.97F, 4.03F, 9.0F, 9.0F, 9.0F);
                    path.reflectiveCurveToRelative(9.0F, -4.03F, 9.0F, -9.0F);
                    path.curveToRelative(0.0F, -2.74F, -1.23F, -5.18F, -3.17F, -6.83F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    powerIcon = builder.build();
                    Saveables.powerIcon = powerIcon;
                }
                long iconColor = ColorUtils.colorOf(4287271848L);
                long tint = colors.textPrimary;
                visual = new StatusVisual(powerIcon, "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                        "\u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f\u00bb \u2014 \u043e\u0442\u043a\u0440\u043e\u0435\u0442\u0441\u044f \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0440\u0435\u0441\u0443\u0440\u0441\u0430\u043c",
                        iconColor, tint, false);
            }
            // Each case has its own fixed label. Checking and Connecting share one label, and
            // blocked overrides everything else.
            String actionLabel;
            if (blocked != 0) {
                actionLabel = "\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f";
            } else if (!(Boolean) checking.getValue() && !((ConnectState) state.getValue() instanceof Connecting)) {
                if ((ConnectState) state.getValue() instanceof Connected) {
                    actionLabel = "\u041e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f";
                } else if ((ConnectState) state.getValue() instanceof Failed) {
                    actionLabel = "\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c";
                } else {
                    actionLabel = "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f";
                }
            } else {
                actionLabel = "\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c";
            }
            // Outer column: full size with vertical scroll, then 20dp horizontal and 12dp vertical
            // padding, and 16dp between children.
            ModifierChain screenModifier = PaddingModifiers.paddingHV(
                    ThemeTokens.verticalScroll(Sizes.FILL_MAX_SIZE, ThemeTokens.rememberScrollState(composer)), 20.0F, 12.0F);
            SpacingAlign columnAlign = new SpacingAlign((byte) 2);
            MeasurePolicy columnPolicy = Columns.policy(new Spacing(16.0F, true, columnAlign), PolicyType.start, composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, screenModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, columnPolicy);
            Nodes.set(setLocalMap, composer, localsMap);
            KeyHashes.apply(hashCode, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, materialized);
            // size 0 with defaults 1 marks the size as omitted, so logo uses its default height of
            // 30.
            logo(0, composer, 0, 1);
            UpdateInfo updateValue = (UpdateInfo) update.getValue();
            // The update banner appears only while an update is known. Its click handler captures
            // scope and context and is rebuilt when either instance changes.
            if (updateValue == null) {
                composer.startReplaceableGroup(-743207193);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-743207192);
                Float progressValue = (Float) progress.getValue();
                String statusValue = (String) status.getValue();
                boolean bannerChanged = composer.changedInstance(scope) | composer.changedInstance(context);
                Object bannerSlot = composer.rememberedValue();
                if (bannerChanged || bannerSlot == empty) {
                    bannerSlot = new ClickLambda(scope, context, (byte) 23);
                    composer.updateRememberedValue(bannerSlot);
                }
                ConnectComponents.progressBanner(updateValue, progressValue, statusValue, (Function0) bannerSlot, composer, 0);
                composer.endReplaceableGroup(false);
            }
            ModifierFactory base = ModifierFactory.EMPTY;
            Spacers.spacer(composer, Sizes.height(base, 8.0F));
            ModifierChain buttonBoxModifier = Sizes.fillMaxWidth(base, 1.0F);
            MeasurePolicy boxPolicy = Boxes.policy(PolicyType.center, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap boxLocals = composer.currentLocalMap();
            ModifierChain boxMaterialized = CollectionUtils.materializeModifier(composer, buttonBoxModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, boxPolicy);
            Nodes.set(setLocalMap, composer, boxLocals);
            KeyHashes.apply(boxHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, boxMaterialized);
            // The power action captures store, session, scope, the checking box, state and
            // activity, and is rebuilt when any of them changes. As in mainScreen, activity reuses
            // the caller's slot mark (4) before asking changedInstance.
            boolean actionChanged = composer.changedInstance(store) | composer.changedInstance(session) | composer.changed(state)
                    | composer.changedInstance(scope) | ((dirty & 0xe) == 4 || composer.changedInstance(activity));
            Object actionSlot = composer.rememberedValue();
            if (actionChanged || actionSlot == empty) {
                actionSlot = new ConnectAction(store, session, scope, checking, state, activity, (byte) 1);
                composer.updateRememberedValue(actionSlot);
            }
            // The button gets the state, label and badge worked out above. The null fifth argument
            // leaves that parameter to powerButton.
            ConnectComponents.powerButton(buttonState, actionLabel, badge, (Function0) actionSlot, null, composer, 0);
            composer.endReplaceableGroup(true);
            // The status panel appears only when blocked or Failed. In the other states the power
            // button alone shows the state. AnimatedContent is keyed on the title and detail pair,
            // with "state" as its label.
            if (blocked == 0 && !((ConnectState) state.getValue() instanceof Failed)) {
                composer.startReplaceableGroup(-742213332);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-439600854);
                String visualTitle = visual.title;
                String visualDetail = visual.detail;
                Pair contentKey = new Pair(visualTitle, visualDetail);
                Object transitionSlot = composer.rememberedValue();
                if (transitionSlot == empty) {
                    transitionSlot = new TransitionLambda((byte) 27);
                    composer.updateRememberedValue(transitionSlot);
                }
                ColorUtils.animatedContent(contentKey, null, (Function1) transitionSlot, null, "state", null,
                        Composables.lambda(-103310776, new StatusLambda(visual, colors), composer), composer, 1597824);
                composer.endReplaceableGroup(false);
            }
            // state is read again for the stats row. connected stays null unless the session is
            // Connected, and each stat below then falls back to a dash or to the selection mode.
            ConnectState latest = (ConnectState) state.getValue();
            Connected connected;
            if (latest instanceof Connected) {
                connected = (Connected) latest;
            } else {
                connected = null;
            }
            SpacingAlign rowAlign = new SpacingAlign((byte) 2);
            MeasurePolicy statsPolicy = Rows.policy(new Spacing(8.0F, true, rowAlign), top, composer, 6);
            int statsHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap statsLocals = composer.currentLocalMap();
            ModifierChain statsMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, statsPolicy);
            Nodes.set(setLocalMap, composer, statsLocals);
            KeyHashes.apply(statsHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, statsMaterialized);
            Number ping;
            // Linear search of the pings list for the entry whose server equals the connected
            // server. Finding no entry, or having no connection, leaves ping null, and the ping
            // cell shows a dash.
            if (connected != null) {
                Iterator iterator = ((List) pings.getValue()).iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!Intrinsics.areEqual(((ServerPing) found).server, connected.server));
                ServerPing entry = (ServerPing) found;
                if (entry != null) {
                    ping = entry.latency;
                } else {
                    ping = null;
                }
            } else {
                ping = null;
            }
            // Server cell. It shows the connected server's name, otherwise one of two fixed words
            // for automatic or manual selection.
            detailRow("\u0421\u0435\u0440\u0432\u0435\u0440",
                    connected != null ? connected.server.name
                    : ((Boolean) autoSelect.getValue()).booleanValue() ? "\u0430\u0432\u0442\u043e"
                    : "\u0432\u0440\u0443\u0447\u043d\u0443\u044e", RowWeights.weightOne(), composer, 6);
            String elapsed = "\u2014";
            detailRow("\u041f\u0438\u043d\u0433", ping != null ? ping.intValue() + " \u043c\u0441" : "\u2014",
                    RowWeights.weightOne(), composer, 6);
            if (connected != null) {
                Object[] parts = new Object[3];
                // Elapsed time since connected.since, with both values in milliseconds, split into
                // hours, minutes and seconds. Example: 3,725,000 ms is 3725 s, which gives 1 hour,
                // 62 % 60 = 2 minutes and 5 seconds, printed as 01:02:05. Hours are not wrapped,
                // so 100 hours prints 100:00:00.
                long seconds = (timer.millis() - connected.since) / 1000L;
                parts[0] = seconds / 3600L;
                parts[1] = seconds / 60L % 60L;
                parts[2] = seconds % 60L;
                elapsed = String.format("%02d:%02d:%02d", Arrays.copyOf(parts, 3));
            }
            detailRow("\u0412\u0440\u0435\u043c\u044f", elapsed, RowWeights.weightOne(), composer, 6);
            composer.endReplaceableGroup(true);
            // The speed panel sits between the stats row and the resources header and takes only
            // the theme colours.
            ConnectComponents.speedPanel(colors, composer);
            VerticalBias centerVertically = PolicyType.centerVertically;
            MeasurePolicy headerPolicy = Rows.policy(Layouts.ROW_START, centerVertically, composer, 48);
            int headerHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap headerLocals = composer.currentLocalMap();
            ModifierChain headerMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, headerPolicy);
            Nodes.set(setLocalMap, composer, headerLocals);
            KeyHashes.apply(headerHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, headerMaterialized);
            // Header row. Weight 1 gives the section title all the spare width, which leaves the
            // log link at the end of the row.
            WeightModifier weight = new WeightModifier(1.0F, true);
            MeasurePolicy titleBoxPolicy = Boxes.policy(PolicyType.topStart, false);
            int titleBoxHash = Long.hashCode(ConnectComponents.compoundKeyHashOf(composer));
            LocalsMap titleBoxLocals = composer.localMapSnapshot();
            ModifierChain titleBoxMaterialized = CollectionUtils.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.isInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, titleBoxPolicy);
            Nodes.set(setLocalMap, composer, titleBoxLocals);
            KeyHashes.apply(titleBoxHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, titleBoxMaterialized);
            sectionHeader("\u0420\u0435\u0441\u0443\u0440\u0441\u044b \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438", 0L, composer, 6);
            composer.endNode();
            long linkColor = colors.accent;
            TextWeight linkWeight = TextWeight.MEDIUM;
            long linkSize = StateFactory.sp(13);
            // Relies only on the mark already in dirty for openLog. 32 is the "different" mark in
            // its slot, set above by changedInstance when the caller left the slot open.
            int openLogChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object openLogSlot = composer.rememberedValue();
            if (openLogChanged != 0 || openLogSlot == empty) {
                openLogSlot = new OpenLogLambda(openLog, (byte) 29);
                composer.updateRememberedValue(openLogSlot);
            }
            TextViews.text("\u0416\u0443\u0440\u043d\u0430\u043b", Clicks.clickable(base, false, null, (Function0) openLogSlot, 15),
                    linkColor, linkSize, linkWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262056);
            composer.endNode();
            // An empty resource list shows a hint text. The grid below still runs and emits no
            // rows.
            if (((List) resources.getValue()).isEmpty()) {
                composer.startReplaceableGroup(-439558995);
                TextViews.text("\u0420\u0435\u0441\u0443\u0440\u0441\u044b \u043f\u043e\u044f\u0432\u044f\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u0432 \u0418\u0422-\u043e\u0442\u0434\u0435\u043b\u0435",
                        null, colors.textSecondary, StateFactory.sp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        24582, 0, 262122);
            } else {
                composer.startReplaceableGroup(-741343348);
            }
            composer.endReplaceGroup();
            composer.startReplaceableGroup(-439555213);
            // chunked(2) pairs the resources for a two-column grid. Example: five resources give
            // rows of 2, 2 and 1, and the last row gets a filler spacer.
            List rows = CollectionsKt.chunked((List) resources.getValue(), 2);
            int rowCount = rows.size();
            int rowIndex = 0;
            while (rowIndex < rowCount) {
                Object rowObject = rows.get(rowIndex);
                rowIndex++;
                List row = (List) rowObject;
                SpacingAlign itemAlign = new SpacingAlign((byte) 2);
                MeasurePolicy rowPolicy = Rows.policy(new Spacing(8.0F, true, itemAlign), top, composer, 6);
                int rowHash = Long.hashCode(ConnectComponents.compoundKeyHashOf(composer));
                LocalsMap rowLocals = composer.localMapSnapshot();
                ModifierChain rowMaterialized = CollectionUtils.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Nodes.set(setPolicy, composer, rowPolicy);
                Nodes.set(setLocalMap, composer, rowLocals);
                KeyHashes.apply(rowHash, composer, setKeyHash, composer);
                Nodes.set(setModifier, composer, rowMaterialized);
                composer.startReplaceableGroup(-1439647752);
                for (PingResult item : (List<PingResult>) row) {
                    // Cards are marked reachable only while connected. serverLabelStyle turns
                    // false into the grey look with a fixed text, whatever the item's status.
                    boolean reachable = connected != null;
                    ModifierChain itemModifier = RowWeights.weightOne();
                    boolean itemChanged = composer.changedInstance(item);
                    Object itemSlot = composer.rememberedValue();
                    if (itemChanged || itemSlot == empty) {
                        // The click handler receives the item and selectedInfo, the box whose
                        // non-null value opens the info dialog earlier in this function. It is
                        // rebuilt when the item instance changes.
                        itemSlot = new ClickLambda(item, selectedInfo, (byte) 27);
                        composer.updateRememberedValue(itemSlot);
                    }
                    serverItem(item, reachable, itemModifier, (Function0) itemSlot, composer, 8);
                }
                composer.endReplaceGroup();
                if (row.size() == 1) {
                    // Keeps a lone item at half width
                    composer.startReplaceableGroup(-1439642760);
                    Spacers.spacer(composer, RowWeights.weightOne());
                } else {
                    composer.startReplaceableGroup(-1679226651);
                }
                composer.endReplaceGroup();
                composer.endNode();
            }
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ScreenLambda((byte) 18, changed, activity, openLog);
        }
    }

    /**
     * Compact label and value tile used in the profile hero card. The background is translucent
     * white with 12dp rounded corners and 10dp padding. A small upper-cased mono label at 80%
     * white sits above a 13sp emphasised white value. label is never compared here; value and
     * modifier are compared into slots two and three.
     */
    public static final void infoRow(String label, String value, ModifierChain modifier, Composer composer, int changed) {
        composer.startGroup(1178650752);
        int dirty = changed | (composer.changed(value) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierChain clipped = ModifierOps.clip(modifier, CornerShapes.rounded(12.0F));
            long white = ColorValue.WHITE;
            ModifierChain padded = PaddingModifiers.paddingAll(
                    ModifierOps.background(clipped, ColorValue.withAlpha(0.14F, white), ColorUtils.RECTANGLE), 10.0F);
            MeasurePolicy columnPolicy = Columns.policy(new Spacing(2.0F, true, new SpacingAlign((byte) 2)), PolicyType.start,
                    composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, padded);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, columnPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            // Locale.ROOT keeps the upper-casing the same on every device language.
            String upperLabel = label.toUpperCase(Locale.ROOT);
            TypefaceRef mono = Locals.MONO_FONT;
            long labelSize = StateFactory.sp(10);
            long letterSpacing = StateFactory.sp(1);
            TextViews.text(upperLabel, null, ColorValue.withAlpha(0.8F, white), labelSize, null, mono, letterSpacing, null, 0L, 0,
                    false, 0, 0, null, composer, 100688256, 0, 261738);
            TextWeight weight = TextWeight.EMPHASIS;
            // dirty >> 3 & 0xe moves value's bits from the second slot here into the first slot of
            // the text call.
            TextViews.text(value, null, white, StateFactory.sp(13), weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty >> 3 & 0xe | 0x186180, 0, 262058);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new InfoRowLambda(label, value, modifier, changed, (byte) 0);
        }
    }

    /**
     * Event log list with three filter modes held in a remembered int: 0 shows every entry, 1 only
     * ERR and WARN levels, 2 only connection-related messages. The filtered list is rebuilt from
     * the logger's current entries on each pass. It is handed to the lazy-list builder with the
     * colours, resources, state and the filter box itself.
     */
    public static final void filteredLog(int changed, Composer composer) {
        composer.startGroup(-677799427);
        // This function has no parameters of its own, so the second argument is simply whether the
        // caller passed any change bits.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            VpnSessionManager session = App.instance.getVpn();
            ReadableState entries = AccountFactory.collectAsState(session.getEventLogger().stateFlow, composer);
            StateBox resources = AccountFactory.collectAsState(session.resources, composer);
            StateBox state = AccountFactory.collectAsState(session.state, composer);
            Object filterSlot = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (filterSlot == empty) {
                filterSlot = new IntStateBox(0);
                composer.updateRememberedValue(filterSlot);
            }
            // The filter box starts at 0, which means every entry is kept.
            IntStateBox filter = (IntStateBox) filterSlot;
            Iterable allEntries = (List) entries.getValue();
            ArrayList shown = new ArrayList<>();
            for (Object entryObject : allEntries) {
                LogEntry entry = (LogEntry) entryObject;
                // The mode is read inside the loop, but it holds the same value for the whole
                // pass.
                int mode = filter.getInt();
                if (mode != 1) {
                    if (mode == 2) {
                        // Connection events only
                        String message = entry.message;
                        // Keeps the entry when the message starts with one of three fixed
                        // prefixes, one of them "VPN", or when the message contains one fixed
                        // phrase and the detail contains another fixed word. Any other entry is
                        // skipped. The condition is that rule negated through De Morgan's law.
                        if (!message.startsWith("\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e")
                                && !message.startsWith("\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u043e")
                                && !message.startsWith("VPN") && (!message.contains(
                                "\u043d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442")
                                || !entry.detail.contains("\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439"))) {
                            continue;
                        }
                    }
                } else {
                    // Mode 1 keeps only ERR and WARN. Every other level is skipped.
                    LogLevel level = entry.level;
                    if (level != LogLevel.ERR && level != LogLevel.WARN) {
                        continue;
                    }
                }
                shown.add(entryObject);
            }
            FillModifier fill = Sizes.FILL_MAX_SIZE;
            PaddingSpec contentPadding = new PaddingSpec(20.0F, 20.0F, 20.0F, 20.0F);
            Spacing spacing = new Spacing(10.0F, true, new SpacingAlign((byte) 2));
            // shown is a new list on each pass, so its instance check reports a change and the
            // builder block is recreated each time the body runs.
            boolean listChanged = composer.changed(colors) | composer.changed(resources) | composer.changed(state)
                    | composer.changedInstance(shown);
            Object contentSlot = composer.rememberedValue();
            if (listChanged || contentSlot == empty) {
                contentSlot = new BuilderLambda(shown, colors, resources, state, filter, (byte) 4);
                composer.updateRememberedValue(contentSlot);
            }
            // Lazy column filling the screen, with 20dp content padding on all sides and 10dp
            // between items.
            Spacers.lazyColumn(fill, null, contentPadding, spacing, null, null, false, null, (Function1) contentSlot, composer, 24966);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScreenRestartLambda(changed, (byte) 14);
        }
    }

    /**
     * Small upper-case mono heading, 11sp with 1.4sp letter spacing. Whenever the defaults block
     * runs rather than skips, the color argument is replaced by the theme's textSecondary. The 0
     * that callers in this file pass therefore never reaches the text on such a pass.
     */
    public static final void sectionHeader(String text, long color, Composer composer, int changed) {
        composer.startGroup(-106315162);
        // 0x10 marks color as same, so only text's bits from changed decide whether the body runs.
        int dirty = changed | 0x10;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                // The theme colour overwrites the argument. Since the restart block captures this
                // local, a rerun starts from the theme colour.
                color = ((AppColors) composer.consume(Locals.COLORS)).textSecondary;
            }
            composer.endDefaults();
            String upperText = text.toUpperCase(Locale.ROOT);
            TypefaceRef mono = Locals.MONO_FONT;
            TextViews.text(upperText, null, color, StateFactory.sp(11), null, mono, StateFactory.spOf(1.4), null, 0L, 0, false, 0,
                    0, null, composer, 100687872, 0, 261738);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionLambda(text, color, changed);
        }
    }

    /**
     * Logo image plus a CONNECT label whose look follows the connection. When the session is
     * Connected, the label gets success colours, a faster shimmer with a colour list, a glow and a
     * filled background. Otherwise it uses the animated accent colour, a slower shimmer with no
     * colour list and a transparent fill. size sets the image height and is 30 when bit 0 of
     * defaults is set.
     */
    public static final void logo(int size, Composer composer, int changed, int defaults) {
        composer.startGroup(1293050640);
        int sizeDefault = defaults & 1;
        int dirty;
        // An omitted size fills its slot (6), so the omitted argument never triggers the body by
        // itself.
        if (sizeDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(size) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            if (sizeDefault != 0) {
                size = 30;
            }
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // The session state is collected here directly, so every logo follows connection
            // changes wherever it is placed.
            boolean connected = AccountFactory.collectAsState(App.instance.getVpn().state, composer).getValue()
                    instanceof Connected;
            long targetColor = connected ? colors.success : colors.accent;
            List shimmerColors = null;
            // The colour animates over 500ms toward success when connected and toward accent
            // otherwise. It always drives the border, but drives the text only when not connected;
            // connected text uses successBright straight away.
            ReadableState animatedColor = ColorAnimations.animate(targetColor, PaddingModifiers.tween(500, 6, null), "connect",
                    composer, 432, 8);
            VerticalBias centerVertically = PolicyType.centerVertically;
            MeasurePolicy rowPolicy = Rows.policy(new Spacing(10.0F, true, new SpacingAlign((byte) 2)), centerVertically, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain base = ModifierFactory.EMPTY;
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, rowPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            // The image height comes from size. Width and other sizing arguments are left out, and
            // the layout decides them.
            Layouts.image(Painters.painterResource(R.drawable.logo, composer), Sizes.height(base, size), null, null, 0.0F, composer,
                    56);
            TypefaceRef mono = Locals.MONO_FONT;
            long fontSize = StateFactory.sp(10);
            TextWeight weight = TextWeight.EMPHASIS;
            long letterSpacing = StateFactory.spOf(1.2);
            long textColor;
            if (connected) {
                textColor = colors.successBright;
            } else {
                textColor = ((ColorValue) animatedColor.getValue()).value;
            }
            // The shimmer period is 1800 when connected and 3000 otherwise. shimmerColors stays
            // null unless connected.
            int shimmerDuration = connected ? 1800 : 3000;
            if (connected) {
                ColorValue[] shimmer = new ColorValue[3];
                shimmer[0] = new ColorValue(colors.success);
                shimmer[1] = new ColorValue(colors.successBright);
                shimmer[2] = new ColorValue(colors.success);
                shimmerColors = CollectionsKt.listOf(shimmer);
            }
            ModifierChain shimmerModifier = CollectionUtils.withElement(base, new ShimmerElement(shimmerDuration, shimmerColors, 1.2F, 5.0F));
            // base becomes the glow chain only when connected. It is then appended after the
            // shimmer, so the glow sits between the shimmer and the clip in the chain.
            if (connected) {
                base = ConnectComponents.glow(base, CornerShapes.rounded(5.0F), colors.success, colors.successBright);
            }
            ModifierChain labelBackground = ModifierOps.background(ModifierOps.clip(shimmerModifier.then(base), CornerShapes.rounded(5.0F)),
                    connected ? colors.successSurface : ColorValue.TRANSPARENT, ColorUtils.RECTANGLE);
            // Border alpha is 0.8 when connected and 0.35 otherwise. Padding comes last in the
            // chain, so it insets the text inside the bordered, filled label.
            TextViews.text("CONNECT",
                    PaddingModifiers.paddingHV(Composables.border(1.0F, ColorValue.withAlpha(connected ? 0.8F : 0.35F,
                            ((ColorValue) animatedColor.getValue()).value), labelBackground, CornerShapes.rounded(5.0F)), 6.0F, 3.0F),
                    textColor, fontSize, weight, mono, letterSpacing, null, 0L, 0, false, 0, 0, null, composer, 102260742, 0, 261672);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LogoLambda(size, changed, defaults);
        }
    }

    /**
     * Pager screen with a tab bar. A horizontal pager fills the height above a rounded, shadowed
     * bar that holds one tab per StepEnum constant. The pager state is saveable. Each tab's
     * background follows the live scroll offset, while its icon and text colours follow the
     * settled page. Tab clicks and page content both receive the scope and the pager.
     */
    public static final void connectingAnimation(MainActivity activity, Composer composer, int changed) {
        NodeSetter setModifier = PolicyType.SET_MODIFIER;
        NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
        NodeSetter setLocalMap = PolicyType.SET_LOCAL_MAP;
        NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
        composer.startGroup(-1272619392);
        int dirty = changed | (composer.changedInstance(activity) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            Object pageCountSlot = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (pageCountSlot == empty) {
                pageCountSlot = new PageCountLambda((byte) 9);
                composer.updateRememberedValue(pageCountSlot);
            }
            Function0 pageCount = (Function0) pageCountSlot;
            Object[] noInputs = new Object[0];
            StateSaver saver = ProgressHolder.SAVER;
            // Both comparisons use literal constants, so after the first pass the factory is
            // rebuilt only when its slot is still empty.
            boolean pagerChanged = composer.changed(0) | composer.changed(0.0F);
            Object pagerSlot = composer.rememberedValue();
            if (pagerChanged || pagerSlot == empty) {
                pagerSlot = new PagerStateFactory(pageCount, (byte) 1);
                composer.updateRememberedValue(pagerSlot);
            }
            // The pager state is kept through rememberSaveable with ProgressHolder.SAVER. Its
            // page-count provider is then set again on each pass.
            ProgressHolder pager = (ProgressHolder) Saveables.rememberSaveableWith(noInputs, saver, (Function0) pagerSlot, composer, 0);
            pager.pageCountProvider.setValue(pageCount);
            Object scopeSlot = composer.rememberedValue();
            if (scopeSlot == empty) {
                scopeSlot = ThemeTokens.rememberScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            Object effectSlot = composer.rememberedValue();
            if (effectSlot == empty) {
                // Built once and run under Unit as its key. The 2 it is created with is its only
                // input.
                effectSlot = new PagerEffect(2, null);
                composer.updateRememberedValue(effectSlot);
            }
            ThemeTokens.launchedEffect((Function2) effectSlot, composer, Unit.INSTANCE);
            FillModifier fill = Sizes.FILL_MAX_SIZE;
            MeasurePolicy columnPolicy = Columns.policy(Layouts.COLUMN_TOP, PolicyType.start, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, fill);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, columnPolicy);
            Nodes.set(setLocalMap, composer, localsMap);
            KeyHashes.apply(hashCode, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, materialized);
            // Weight 1 gives the pager all the height the tab bar does not use, and the
            // navigation-bar inset keeps its content clear of that area.
            ModifierChain pagerModifier = Insets.navigationBarsPadding(new WeightModifier(1.0F, true));
            Object pageKeySlot = composer.rememberedValue();
            if (pageKeySlot == empty) {
                pageKeySlot = new TransitionLambda((byte) 28);
                composer.updateRememberedValue(pageKeySlot);
            }
            Function1 pageKey = (Function1) pageKeySlot;
            // Page content receives the activity, scope and pager, so each page can act through
            // the same objects the tabs use.
            ComposableBlock pageContent = Composables.lambda(330334263, new PagerContentLambda(activity, scope, pager), composer);
            ColorValue[] borderColors = new ColorValue[2];
            Pagers.horizontalPager(pager, pagerModifier, null, null, null, null, false, pageKey, null, null, null, pageContent,
                    composer, 0);
            PagerBase pagerBase = pager;
            ModifierFactory base = ModifierFactory.EMPTY;
            // Tab bar: full width, status-bar inset, 14dp side margins with 4dp above and 10dp
            // below, and a 14dp brand-coloured shadow. It has an 82% white fill, a
            // white-to-faded-brand gradient border on a 24dp rounded shape, and 6dp inner padding.
            ModifierChain barModifier = Sizes.fillMaxWidth(
                    PaddingModifiers.paddingLTRB(Insets.statusBarsPadding(base), 14.0F, 4.0F, 14.0F, 10.0F), 1.0F);
            RoundedShape barShape = CornerShapes.rounded(24.0F);
            long brandEnd = colors.brandEnd;
            long textSecondary = colors.textSecondary;
            ModifierChain shadowed = StateFactory.shadow(barModifier, 14.0F, barShape, ColorValue.withAlpha(0.3F, brandEnd),
                    ColorValue.withAlpha(0.3F, colors.accent), 4);
            long white = ColorValue.WHITE;
            ModifierChain barBackground = ModifierOps.background(shadowed, ColorValue.withAlpha(0.82F, white), ColorUtils.RECTANGLE);
            borderColors[0] = new ColorValue(white);
            long fadedBrand = ColorValue.withAlpha(0.25F, brandEnd);
            borderColors[1] = new ColorValue(fadedBrand);
            List borderList = CollectionsKt.listOf(borderColors);
            ModifierChain barFinal = PaddingModifiers.paddingAll(Composables.borderBrush(barBackground, 1.0F,
                    new GradientBrush(borderList, 0L, 9187343241974906880L), CornerShapes.rounded(24.0F)), 6.0F);
            MeasurePolicy rowPolicy = Rows.policy(new Spacing(4.0F, true, new SpacingAlign((byte) 2)), PolicyType.top, composer, 6);
            int barHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap barLocals = composer.currentLocalMap();
            ModifierChain barMaterialized = CollectionUtils.materializeModifier(composer, barFinal);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, rowPolicy);
            Nodes.set(setLocalMap, composer, barLocals);
            KeyHashes.apply(barHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, barMaterialized);
            composer.startReplaceableGroup(-1793972898);
            // One tab per StepEnum constant, in declaration order. Each tab's ordinal is compared
            // with page indices, so the enum order must match the pager's page order.
            EnumEntries tabs = EnumEntriesKt.enumEntries(StepEnum.values());
            Iterator tabIterator = tabs.iterator();
            while (tabIterator.hasNext()) {
                StepEnum tab = (StepEnum) tabIterator.next();
                float offset = pagerBase.pageOffset();
                // 1 for the page in view, fading to 0 for its neighbours while swiping
                float visibility = RangesKt.coerceIn(1.0F - Math.abs(pagerBase.currentPage() + offset - tab.ordinal()), 0.0F, 1.0F);
                int selected;
                // Selection uses settledPage, so the icon and text colours switch once per swipe.
                // The background below fades continuously with visibility. Example: currentPage 1
                // with offset 0.25 gives visibility 0.75 for tab 1, 0.25 for tab 2 and 0 for tab
                // 0.
                if (((Number) pagerBase.settledPage.getValue()).intValue() == tab.ordinal()) {
                    selected = 1;
                } else {
                    selected = 0;
                }
                ModifierChain tabBase = ModifierOps.clip(new WeightModifier(1.0F, true), CornerShapes.rounded(18.0F));
                ColorValue[] tabColors = new ColorValue[2];
                // Background alphas scale with visibility: up to 18% and 16% for the two gradient
                // stops and 25% for the border. They reach zero for every tab at least one page
                // away.
                long startColor = ColorValue.withAlpha(visibility * 0.18F, colors.brandStart);
                tabColors[0] = new ColorValue(startColor);
                long endColor = ColorValue.withAlpha(0.16F * visibility, brandEnd);
                tabColors[1] = new ColorValue(endColor);
                List tabList = CollectionsKt.listOf(tabColors);
                ModifierChain tabBackground = ModifierOps.backgroundBrush(tabBase, new GradientBrush(tabList, 0L, 9187343241974906880L));
                ModifierChain tabBorder = Composables.border(1.0F, ColorValue.withAlpha(visibility * 0.25F, brandEnd), tabBackground,
                        CornerShapes.rounded(18.0F));
                // The click handler is rebuilt when the scope, the pager or the tab's ordinal
                // changes.
                boolean tabChanged = composer.changedInstance(scope) | composer.changed(pagerBase) | composer.changed(tab.ordinal());
                Object tabSlot = composer.rememberedValue();
                if (tabChanged || tabSlot == empty) {
                    tabSlot = new LaunchLambda(tab, scope, pagerBase, (byte) 11);
                    composer.updateRememberedValue(tabSlot);
                }
                ModifierChain tabModifier = PaddingModifiers.paddingHVDefault(
                        Clicks.clickable(tabBorder, false, null, (Function0) tabSlot, 15), 0.0F, 8.0F, 1);
                HorizontalBias centerHorizontally = PolicyType.centerHorizontally;
                MeasurePolicy tabPolicy = Columns.policy(new Spacing(3.0F, true, new SpacingAlign((byte) 2)), centerHorizontally,
                        composer, 54);
                int tabHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap tabLocals = composer.currentLocalMap();
                ModifierChain tabMaterialized = CollectionUtils.materializeModifier(composer, tabModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Nodes.set(setPolicy, composer, tabPolicy);
                Nodes.set(setLocalMap, composer, tabLocals);
                KeyHashes.apply(tabHash, composer, setKeyHash, composer);
                Nodes.set(setModifier, composer, tabMaterialized);
                VectorIcon tabIcon = tab.icon;
                // Selected tab: brand-end icon and primary text with the strong weight. Other tabs
                // use the secondary colour and emphasis weight.
                long iconColor = selected != 0 ? brandEnd : textSecondary;
                IconViews.icon(tabIcon, null, Sizes.size(base, 22.0F), iconColor, composer, 432);
                String tabLabel = tab.label;
                long labelSize = StateFactory.sp(11);
                TextWeight weight = selected != 0 ? TextWeight.STRONG : TextWeight.EMPHASIS;
                TextViews.text(tabLabel, null, selected != 0 ? colors.textPrimary : textSecondary, labelSize, weight, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 24576, 0, 262058);
                composer.endReplaceableGroup(true);
            }
            composer.endReplaceableGroup(false);
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ActivityRestartLambda(activity, changed, (byte) 3);
        }
    }

    /**
     * Full-width button at least 48dp tall on the card colour, with a 14dp rounded shape and a
     * vertical gradient border from 70% to 20% alpha of color. The label is 15sp emphasised text
     * in that same colour. When bit 1 of defaults is set, color becomes the theme accent.
     */
    public static final void actionButton(String label, long color, Function0 onClick, Composer composer, int changed,
            int defaults) {
        composer.startGroup(540653050);
        int colorFlag;
        // The colour is compared only when it was supplied. When it is omitted, 16 marks it same,
        // so the theme colour substituted later cannot trigger a run by itself.
        if ((defaults & 2) == 0 && composer.changed(color)) {
            colorFlag = 32;
        } else {
            colorFlag = 16;
        }
        int dirty = colorFlag | changed;
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                // The theme accent replaces the passed colour. The colour slot bits are then
                // cleared, so the text call receives no mark for a value the caller never
                // supplied.
                color = ((AppColors) composer.consume(Locals.COLORS)).accent;
                dirty &= ~0x70;
            }
            composer.endDefaults();
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // Chain: full width, minimum height 48 with no maximum (NaN), 14dp rounded clip,
            // card-colour background. The gradient border and the click handling wrap this chain.
            ModifierChain background = ModifierOps.background(ModifierOps.clip(
                    Sizes.heightIn(Sizes.fillMaxWidth(ModifierFactory.EMPTY, 1.0F), 48.0F, Float.NaN), CornerShapes.rounded(14.0F)),
                    colors.card, ColorUtils.RECTANGLE);
            ColorValue[] borderColors = new ColorValue[2];
            long strong = ColorValue.withAlpha(0.7F, color);
            borderColors[0] = new ColorValue(strong);
            long faint = ColorValue.withAlpha(0.2F, color);
            borderColors[1] = new ColorValue(faint);
            ModifierChain clickable = Clicks.clickable(Composables.borderBrush(background, 1.0F,
                    SlotMarker.verticalBrush(CollectionsKt.listOf(borderColors)), CornerShapes.rounded(14.0F)), false, null,
                    onClick, 15);
            MeasurePolicy boxPolicy = Boxes.policy(PolicyType.center, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, clickable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, boxPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            TextWeight weight = TextWeight.EMPHASIS;
            // dirty << 3 & 0x380 moves color's bits from the second slot here into the text call's
            // third (colour) slot.
            TextViews.text(label, null, color, StateFactory.sp(15), weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    0x186006 | dirty << 3 & 0x380, 0, 262058);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ActionButtonLambda(label, color, onClick, changed, defaults);
        }
    }

    /**
     * Full-width primary button at least 52dp tall with a 16dp rounded shape. Enabled:
     * brand-colour glow, statusColors vertical gradient, onAccent text, and taps accepted.
     * Disabled: flat surface fill, secondary text, and clicking turned off. label, enabled and
     * onClick are all compared, so a new click lambda instance forces a run.
     */
    public static final void toggleButton(String label, boolean enabled, Function0 onClick, Composer composer, int changed) {
        composer.startGroup(-250167211);
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(enabled) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            ModifierChain base = ModifierFactory.EMPTY;
            // The glow chain is added only when enabled; otherwise the empty modifier takes its
            // place. Either way it comes before the clip.
            ModifierChain shaped = ModifierOps.clip(Sizes.heightIn(Sizes.fillMaxWidth(base, 1.0F), 52.0F, Float.NaN)
                    .then(enabled ? ConnectComponents.glow(base, CornerShapes.rounded(16.0F), colors.brandStart, colors.brandEnd) : base),
                    CornerShapes.rounded(16.0F));
            GradientBrush brush;
            // A two-stop gradient of the same surface colour gives the disabled state a flat fill
            // while keeping the same brush type.
            if (enabled) {
                brush = SlotMarker.verticalBrush(ConnectScreens.statusColors);
            } else {
                ColorValue[] flat = new ColorValue[2];
                flat[0] = new ColorValue(colors.surface);
                flat[1] = new ColorValue(colors.surface);
                List flatList = CollectionsKt.listOf(flat);
                brush = new GradientBrush(flatList, 0L, 9187343241974906880L);
            }
            // enabled is also passed to clickable, so a disabled button ignores taps on its own
            // rather than relying on the handler to check.
            ModifierChain clickable = Clicks.clickable(ModifierOps.backgroundBrush(shaped, brush), enabled, null, onClick, 14);
            MeasurePolicy boxPolicy = Boxes.policy(PolicyType.center, false);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, clickable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, boxPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            long textColor = enabled ? colors.onAccent : colors.textSecondary;
            TypefaceRef mono = Locals.MONO_FONT;
            TextWeight weight = TextWeight.STRONG;
            TextViews.text(label, null, textColor, StateFactory.sp(15), weight, mono, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty & 0xe | 0x186000, 0, 261930);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleLambda(label, enabled, onClick, changed);
        }
    }

    /**
     * Resource card. serverLabelStyle supplies the accent colour, surface colour and status text,
     * and the card is drawn through statusBadge with 12dp padding and no highlight. The card is
     * clickable only when the resource's smb string is non-empty; otherwise the modifier passes
     * through unchanged and onClick is never attached.
     */
    public static final void serverItem(PingResult item, boolean reachable, ModifierChain modifier, Function0 onClick,
            Composer composer, int changed) {
        composer.startGroup(-1544582255);
        int dirty = changed | (composer.changedInstance(item) ? 4 : 2) | (composer.changed(reachable) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // serverLabelStyle runs inside this function's group and reads the theme colours
            // itself, so it can only be called during composition.
            Triple style = serverLabelStyle(item, reachable, composer);
            long accent = ((ColorValue) style.getFirst()).value;
            long surface = ((ColorValue) style.getSecond()).value;
            String statusText = (String) style.getThird();
            boolean hasLink;
            if (item.resource.smb.length() > 0) {
                hasLink = true;
            } else {
                hasLink = false;
            }
            // defaults 4 lets statusBadge default highlighted to false. The false passed here is
            // replaced by the same value.
            statusBadge(hasLink ? Clicks.clickable(modifier, false, null, onClick, 15) : modifier, 12, false,
                    Composables.lambda(85940913, new ResourceContentLambda(accent, colors, statusText, surface, item, hasLink), composer),
                    composer, 3120, 4);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ServerItemLambda(item, reachable, modifier, onClick, changed);
        }
    }

    /**
     * Top-level wrapper. It collects the activated flag from App and passes that state, together
     * with activity, to VpnLambda as the content of ConnectComponents.appSurface.
     */
    public static final void vpnSection(MainActivity activity, Composer composer, int changed) {
        composer.startGroup(370149616);
        int dirty = (composer.changed(activity) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // The flag is collected here, so a change to it recomposes this wrapper and the
            // content receives the new value.
            StateBox screen = AccountFactory.collectAsState(App.instance.getActivated(), composer);
            ConnectComponents.appSurface(Composables.lambda(-281092525, new VpnLambda(activity, screen, (byte) 4), composer),
                    composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ActivityRestartLambda(activity, changed, (byte) 2);
        }
    }

    /**
     * Server list. It reads pings, auto-select, the selected server and state from the session,
     * and the server list from the stored profile (empty when none is stored). Each server becomes
     * a card with its ping. A card is highlighted when it is the connected or the manually pinned
     * server, and clickable only in manual mode. A button at the bottom triggers a re-check
     * through a handler built from scope and session.
     */
    public static final void serversScreen(int changed, Composer composer) {
        composer.startGroup(249481110);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            VpnSessionManager session = App.instance.getVpn();
            ReadableState pings = AccountFactory.collectAsState(session.pings, composer);
            ReadableState autoSelect = AccountFactory.collectAsState(session.autoSelect, composer);
            ReadableState selectedServer = AccountFactory.collectAsState(session.selectedServer, composer);
            ReadableState state = AccountFactory.collectAsState(session.state, composer);
            Object scopeSlot = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (scopeSlot == empty) {
                scopeSlot = ThemeTokens.rememberScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            // The profile is loaded from the store on every pass rather than remembered, so each
            // recomposition reads the current stored profile.
            VpnProfile profile = App.instance.getStore().loadProfile();
            Iterable profileServers;
            if (profile != null) {
                profileServers = profile.servers;
            } else {
                profileServers = null;
            }
            Iterable servers = profileServers == null ? CollectionsKt.emptyList() : profileServers;
            // ServersEffect is rebuilt only when the session instance changes and runs under Unit
            // as its key.
            boolean sessionChanged = composer.changedInstance(session);
            Object effectSlot = composer.rememberedValue();
            if (sessionChanged || effectSlot == empty) {
                effectSlot = new ServersEffect(session, null, (byte) 0);
                composer.updateRememberedValue(effectSlot);
            }
            ThemeTokens.launchedEffect((Function2) effectSlot, composer, Unit.INSTANCE);
            ConnectState current = (ConnectState) state.getValue();
            Connected connected;
            if (current instanceof Connected) {
                connected = (Connected) current;
            } else {
                connected = null;
            }
            // Servers are matched to the connection by host. With no connection, connectedId is
            // null and equals on a host returns false, so no card is active.
            String connectedId = connected != null ? connected.server.host : null;
            ModifierChain columnModifier = PaddingModifiers.paddingAll(
                    ThemeTokens.verticalScroll(Sizes.FILL_MAX_SIZE, ThemeTokens.rememberScrollState(composer)), 20.0F);
            MeasurePolicy columnPolicy = Columns.policy(new Spacing(14.0F, true, new SpacingAlign((byte) 2)), PolicyType.start,
                    composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, columnPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            sectionHeader("\u0422\u043e\u0447\u043a\u0438 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f", 0L,
                    composer, 6);
            long titleSize = StateFactory.sp(22);
            TextWeight titleWeight = TextWeight.EMPHASIS;
            TextViews.text("\u0421\u0435\u0440\u0432\u0435\u0440\u044b", null, colors.textPrimary, titleSize, titleWeight, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
            ModifierFactory base = ModifierFactory.EMPTY;
            statusBadge(Sizes.fillMaxWidth(base, 1.0F), 0, false,
                    Composables.lambda(-1073862676, new CardContentLambda(session, colors, autoSelect, (byte) 4), composer), composer,
                    3078, 6);
            composer.startReplaceableGroup(-1911445398);
            // Each server's ping is found by a linear search of the pings list that compares whole
            // server objects. A server with no ping entry gets null.
            for (VpnServer server : (Iterable<VpnServer>) servers) {
                Iterator iterator = ((List) pings.getValue()).iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!Intrinsics.areEqual(((ServerPing) found).server, server));
                ServerPing entry = (ServerPing) found;
                Integer ping = entry != null ? entry.latency : null;
                boolean active = server.host.equals(connectedId);
                boolean pinned;
                // A server is pinned only in manual mode, and only when its host equals
                // selectedServer. In auto mode the stored selection is ignored.
                if (!(Boolean) autoSelect.getValue() && Intrinsics.areEqual((String) selectedServer.getValue(), server.host)) {
                    pinned = true;
                } else {
                    pinned = false;
                }
                ModifierChain rowModifier = Sizes.fillMaxWidth(base, 1.0F);
                boolean manual = !(Boolean) autoSelect.getValue();
                // The row's click handler is rebuilt when the session or the server instance
                // changes.
                boolean rowChanged = composer.changedInstance(session) | composer.changedInstance(server);
                Object rowSlot = composer.rememberedValue();
                if (rowChanged || rowSlot == empty) {
                    rowSlot = new ClickLambda(session, server, (byte) 24);
                    composer.updateRememberedValue(rowSlot);
                }
                // Clickable only in manual mode; highlighted when active or pinned. Example: in
                // manual mode with server B selected while A is still connected, both cards are
                // highlighted.
                statusBadge(Clicks.clickable(rowModifier, manual, null, (Function0) rowSlot, 14), 0, active || pinned,
                        Composables.lambda(1940601390, new ServerRowLambda(ping, colors, server, active, pinned), composer), composer,
                        3072, 2);
            }
            composer.endReplaceableGroup(false);
            // The hint text appears only in manual mode, the only mode in which rows accept taps.
            if (!(Boolean) autoSelect.getValue()) {
                composer.startReplaceableGroup(-1911403068);
                TextViews.text("\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0430\u0442\u044c\u0441\u044f \u043a \u043d\u0435\u043c\u0443.",
                        null, colors.textSecondary, StateFactory.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        24582, 0, 262122);
            } else {
                composer.startReplaceableGroup(876131606);
            }
            composer.endReplaceableGroup(false);
            // The refresh handler captures scope and session and is rebuilt when either instance
            // changes.
            boolean refreshChanged = composer.changedInstance(scope) | composer.changedInstance(session);
            Object refreshSlot = composer.rememberedValue();
            if (refreshChanged || refreshSlot == empty) {
                refreshSlot = new ClickLambda(scope, session, (byte) 25);
                composer.updateRememberedValue(refreshSlot);
            }
            actionButton("\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c \u0441\u0435\u0440\u0432\u0435\u0440\u044b \u0441\u0435\u0439\u0447\u0430\u0441",
                    0L, (Function0) refreshSlot, composer, 6, 2);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ScreenRestartLambda(changed, (byte) 15);
        }
    }

    /**
     * Settings screen for the stored profile. A hero card shows the profile name, access expiry,
     * certificate expiry and protocol. Below it come a details card, a protocol card (only when
     * more than one protocol is available), a third card, a refresh button with its result
     * message, and a reset button that opens a confirmation dialog. The profile is reloaded
     * whenever the reload counter changes, and the protocol card receives that counter. With no
     * stored profile, nothing is drawn.
     */
    public static final void profileScreen(int changed, Composer composer) {
        NodeSetter setModifier = PolicyType.SET_MODIFIER;
        NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
        NodeSetter setLocalMap = PolicyType.SET_LOCAL_MAP;
        NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
        VerticalBias top = PolicyType.top;
        composer.startGroup(1441943557);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            Object reloadSlot = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (reloadSlot == empty) {
                reloadSlot = StateFactory.mutableStateOf(0);
                composer.updateRememberedValue(reloadSlot);
            }
            StateBox reloadCounter = (StateBox) reloadSlot;
            // Compares the counter's int value, so any new value makes this pass reload the
            // profile from the store.
            boolean reloadChanged = composer.changed(((Number) reloadCounter.getValue()).intValue());
            Object profileSlot = composer.rememberedValue();
            if (reloadChanged || profileSlot == empty) {
                profileSlot = App.instance.getStore().loadProfile();
                composer.updateRememberedValue(profileSlot);
            }
            VpnProfile profile = (VpnProfile) profileSlot;
            // With no profile, the restart group is closed here and the function returns before
            // emitting any layout. The restart scope still gets its block.
            if (profile == null) {
                RestartScope restartScope = composer.endRestartGroup();
                if (restartScope != null) {
                    restartScope.block = new ScreenRestartLambda(changed, (byte) 16);
                    return;
                }
                return;
            }
            VpnProtocol protocol = profile.protocol;
            String certPem = profile.certPem;
            StateBox state = AccountFactory.collectAsState(App.instance.getVpn().state, composer);
            // The certificate expiry is recomputed only when the PEM text changes. Any Throwable
            // from parsing or formatting is caught and becomes a dash, so a bad certificate still
            // leaves the screen drawable.
            boolean certChanged = composer.changed(certPem);
            Object certSlot = composer.rememberedValue();
            Object dash = "\u2014";
            if (certChanged || certSlot == empty) {
                Object formatted;
                try {
                    formatted = ConnectScreens.dateFormat.format(CertUtils.parseCertificate(certPem).getNotAfter());
                } catch (Throwable error) {
                    formatted = ResultKt.createFailure(error);
                }
                // A Failure result becomes the dash; a formatted string passes through unchanged.
                certSlot = (String) (formatted instanceof Result.Failure ? "\u2014" : formatted);
                composer.updateRememberedValue(certSlot);
            }
            String certExpiry = (String) certSlot;
            Object resetSlot = composer.rememberedValue();
            if (resetSlot == empty) {
                resetSlot = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(resetSlot);
            }
            StateBox resetDialog = (StateBox) resetSlot;
            Object scopeSlot = composer.rememberedValue();
            if (scopeSlot == empty) {
                scopeSlot = ThemeTokens.rememberScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            Object messageSlot = composer.rememberedValue();
            if (messageSlot == empty) {
                messageSlot = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(messageSlot);
            }
            ReadableState refreshMessage = (StateBox) messageSlot;
            ModifierChain columnModifier = PaddingModifiers.paddingAll(
                    ThemeTokens.verticalScroll(Sizes.FILL_MAX_SIZE, ThemeTokens.rememberScrollState(composer)), 20.0F);
            Spacing columnSpacing = new Spacing(14.0F, true, new SpacingAlign((byte) 2));
            HorizontalBias start = PolicyType.start;
            MeasurePolicy columnPolicy = Columns.policy(columnSpacing, start, composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, columnPolicy);
            Nodes.set(setLocalMap, composer, localsMap);
            KeyHashes.apply(hashCode, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, materialized);
            sectionHeader("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0438 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b",
                    0L, composer, 6);
            long titleSize = StateFactory.sp(22);
            TextWeight emphasis = TextWeight.EMPHASIS;
            TextViews.text("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", null, colors.textPrimary, titleSize, emphasis, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
            ModifierFactory base = ModifierFactory.EMPTY;
            // Hero card chain: full width, animated border, then a 14dp brand-colour shadow on an
            // 18dp rounded shape. It ends with the statusColors gradient fill and 18dp inner
            // padding.
            ModifierChain heroModifier = PaddingModifiers.paddingAll(ModifierOps.backgroundBrush(
                    StateFactory.shadow(ConnectComponents.animatedBorder(Sizes.fillMaxWidth(base, 1.0F), 18.0F, 1.5F, 6000, 8), 14.0F,
                            CornerShapes.rounded(18.0F), colors.brandStart, colors.brandEnd, 4),
                    new GradientBrush(ConnectScreens.statusColors, 0L, 9187343241974906880L)), 18.0F);
            MeasurePolicy heroPolicy = Boxes.policy(PolicyType.topStart, false);
            int heroHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap heroLocals = composer.currentLocalMap();
            ModifierChain heroMaterialized = CollectionUtils.materializeModifier(composer, heroModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, heroPolicy);
            Nodes.set(setLocalMap, composer, heroLocals);
            KeyHashes.apply(heroHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, heroMaterialized);
            MeasurePolicy heroColumnPolicy = Columns.policy(new Spacing(12.0F, true, new SpacingAlign((byte) 2)), start, composer, 6);
            int heroColumnHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap heroColumnLocals = composer.currentLocalMap();
            ModifierChain heroColumnMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, heroColumnPolicy);
            Nodes.set(setLocalMap, composer, heroColumnLocals);
            KeyHashes.apply(heroColumnHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, heroColumnMaterialized);
            MeasurePolicy titlePolicy = Columns.policy(new Spacing(2.0F, true, new SpacingAlign((byte) 2)), start, composer, 6);
            int titleHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap titleLocals = composer.currentLocalMap();
            ModifierChain titleMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, titlePolicy);
            Nodes.set(setLocalMap, composer, titleLocals);
            KeyHashes.apply(titleHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, titleMaterialized);
            TypefaceRef mono = Locals.MONO_FONT;
            long brandSize = StateFactory.sp(10);
            long brandSpacing = StateFactory.spOf(1.6);
            long white = ColorValue.WHITE;
            TextViews.text("NORVALE CONNECT", null, ColorValue.withAlpha(0.75F, white), brandSize, null, mono, brandSpacing, null, 0L,
                    0, false, 0, 0, null, composer, 100688262, 0, 261738);
            TextViews.text("\u041a\u043e\u0440\u043f\u043e\u0440\u0430\u0442\u0438\u0432\u043d\u043e\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435",
                    null, white, StateFactory.sp(18), emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0,
                    262058);
            // The profile name is appended to a fixed prefix and shown in 14sp strong white text.
            String profileLine = "\u041f\u0440\u043e\u0444\u0438\u043b\u044c: ".concat(profile.name);
            TextWeight strong = TextWeight.STRONG;
            TextViews.text(profileLine, null, white, StateFactory.sp(14), strong, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597824, 0, 262058);
            composer.endReplaceableGroup(true);
            MeasurePolicy datesPolicy = Rows.policy(new Spacing(8.0F, true, new SpacingAlign((byte) 2)), top, composer, 6);
            int datesHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap datesLocals = composer.currentLocalMap();
            ModifierChain datesMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, datesPolicy);
            Nodes.set(setLocalMap, composer, datesLocals);
            KeyHashes.apply(datesHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, datesMaterialized);
            // An empty string means no expiry and shows a fixed word. Otherwise the value is
            // parsed as an ISO offset date-time, converted to the Asia/Ashgabat zone and shown as
            // day.month.year after a prefix. The zone shift can move the date: an instant late in
            // the UTC evening can already fall on the next day there. A parse failure gives a
            // dash, as for the certificate.
            String expiresAt = profile.expires;
            String accessText;
            if (expiresAt.length() == 0) {
                accessText = "\u0431\u0435\u0441\u0441\u0440\u043e\u0447\u043d\u043e";
            } else {
                Object formattedExpiry;
                try {
                    formattedExpiry = "\u0434\u043e " + OffsetDateTime.parse(expiresAt).atZoneSameInstant(ZoneId.of("Asia/Ashgabat"))
                            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
                } catch (Throwable error) {
                    formattedExpiry = ResultKt.createFailure(error);
                }
                accessText = (String) (!(formattedExpiry instanceof Result.Failure) ? formattedExpiry : dash);
            }
            infoRow("\u0414\u043e\u0441\u0442\u0443\u043f", accessText, RowWeights.weightOne(), composer, 6);
            // The certificate tile always adds the prefix, so a failed parse shows the prefix
            // followed by a dash.
            infoRow("\u0421\u0435\u0440\u0442\u0438\u0444\u0438\u043a\u0430\u0442", "\u0434\u043e " + certExpiry,
                    RowWeights.weightOne(), composer, 6);
            composer.endReplaceableGroup(true);
            MeasurePolicy protocolPolicy = Rows.policy(new Spacing(8.0F, true, new SpacingAlign((byte) 2)), top, composer, 6);
            int protocolHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap protocolLocals = composer.currentLocalMap();
            ModifierChain protocolMaterialized = CollectionUtils.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setPolicy, composer, protocolPolicy);
            Nodes.set(setLocalMap, composer, protocolLocals);
            KeyHashes.apply(protocolHash, composer, setKeyHash, composer);
            Nodes.set(setModifier, composer, protocolMaterialized);
            // The protocol tile takes weight 1 and fills its row alone.
            infoRow("\u041f\u0440\u043e\u0442\u043e\u043a\u043e\u043b", protocol.label, new WeightModifier(1.0F, true), composer, 6);
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
            statusBadge(Sizes.fillMaxWidth(base, 1.0F), 0, false,
                    Composables.lambda(-927008145, new ScreenLambda(profile, colors, (byte) 19), composer), composer, 3078, 6);
            // The protocol card appears only when more than one protocol is available, and an
            // empty protocols list counts as just the current protocol. Example: an empty list
            // gives size 1 and the card is hidden; two entries show it.
            List protocols = profile.protocols;
            if ((protocols.isEmpty() ? CollectionsKt.listOf(protocol) : protocols).size() > 1) {
                composer.startReplaceableGroup(1603956645);
                statusBadge(Sizes.fillMaxWidth(base, 1.0F), 0, false,
                        Composables.lambda(-1744831116, new ScreenContentLambda(colors, profile, reloadCounter, state, (byte) 6), composer),
                        composer, 3078, 6);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1814931533);
                composer.endReplaceableGroup(false);
            }
            statusBadge(Sizes.fillMaxWidth(base, 1.0F), 0, false,
                    Composables.lambda(-792866536, new RowLambda(colors, (byte) 17), composer), composer, 3078, 6);
            // The refresh handler captures scope and the message box, and is rebuilt only when the
            // scope instance changes.
            boolean scopeChanged = composer.changedInstance(scope);
            Object refreshSlot = composer.rememberedValue();
            if (scopeChanged || refreshSlot == empty) {
                refreshSlot = new ClickLambda(scope, refreshMessage, (byte) 22);
                composer.updateRememberedValue(refreshSlot);
            }
            actionButton("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u0430",
                    0L, (Function0) refreshSlot, composer, 6, 2);
            // The refresh message appears below the button only while the box holds text.
            String message = (String) refreshMessage.getValue();
            if (message == null) {
                composer.startReplaceableGroup(-1814437921);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1814437920);
                TextViews.text(message, null, colors.textSecondary, StateFactory.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 24576, 0, 262122);
                composer.endReplaceableGroup(false);
            }
            long resetColor = colors.errorBright;
            Object openResetSlot = composer.rememberedValue();
            if (openResetSlot == empty) {
                openResetSlot = new CloseLambda(resetDialog, (byte) 8);
                composer.updateRememberedValue(openResetSlot);
            }
            // Reset button with an explicit errorBright colour (defaults 0). Its handler receives
            // only the resetDialog box.
            actionButton("\u0421\u0431\u0440\u043e\u0441\u0438\u0442\u044c \u0430\u043a\u0442\u0438\u0432\u0430\u0446\u0438\u044e",
                    resetColor, (Function0) openResetSlot, composer, 390, 0);
            composer.endReplaceableGroup(true);
            // Confirmation dialog shown while resetDialog is true. Its confirm and dismiss
            // contents are both built from resetDialog, and its texts come from ResetDialogTexts.
            if ((Boolean) resetDialog.getValue()) {
                composer.startReplaceableGroup(-1566483041);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new CloseLambda(resetDialog, (byte) 9);
                    composer.updateRememberedValue(dismissSlot);
                }
                Layouts.alertDialog((Function0) dismissSlot,
                        Composables.lambda(931775442, new ScreenLambda(resetDialog, colors, (byte) 16), composer), null,
                        Composables.lambda(-2011806636, new DismissButtonLambda(resetDialog, (byte) 1), composer),
                        ResetDialogTexts.TITLE, ResetDialogTexts.TEXT, null, 0L, 0L, 0L, 0L, null, composer, 1772598);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1315909251);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ScreenRestartLambda(changed, (byte) 13);
        }
    }

    /**
     * Four-bar signal meter for a ping in milliseconds: null gives 0 bars, under 30 gives 4, under
     * 60 gives 3, under 120 gives 2, anything else gives 1. Bars are 4dp wide, 6, 10, 15 and 20dp
     * tall, and bottom-aligned in a 20dp row. The first bars-count of them get a brand gradient
     * and shadow; the rest get a flat surface fill. Example: ping 45 lights the three shortest
     * bars.
     */
    public static final void signalStrength(Integer ping, Composer composer, int changed) {
        composer.startGroup(70828691);
        boolean pingChanged = composer.changed(ping);
        int bars = 4;
        int dirty = (pingChanged ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // bars starts at 4, so a ping under 30 keeps the full meter without a branch of its
            // own.
            if (ping == null) {
                bars = 0;
            } else if (ping.intValue() >= 30) {
                if (ping.intValue() < 60) {
                    bars = 3;
                } else if (ping.intValue() < 120) {
                    bars = 2;
                } else {
                    bars = 1;
                }
            }
            ModifierFactory base = ModifierFactory.EMPTY;
            ModifierChain rowModifier = Sizes.height(base, 20.0F);
            VerticalBias bottom = PolicyType.bottom;
            MeasurePolicy rowPolicy = Rows.policy(new Spacing(3.0F, true, new SpacingAlign((byte) 2)), bottom, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localsMap = composer.currentLocalMap();
            ModifierChain materialized = CollectionUtils.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, rowPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, localsMap);
            Integer keyHash = hashCode;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHash);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
            composer.startReplaceableGroup(452909759);
            // Bar heights in dp, shortest first, so lit bars always grow from the left.
            Iterator iterator = CollectionsKt.listOf(new Integer[]{6, 10, 15, 20}).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object heightObject = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                int barHeight = ((Number) heightObject).intValue();
                ModifierChain barSize = Sizes.height(Sizes.width(4.0F), barHeight);
                ModifierChain barShadow;
                // A bar is lit when its index is below the bar count. The shadow and the gradient
                // use the same test, so a lit bar always has both.
                if (bars > index) {
                    RoundedShape shape = CornerShapes.rounded(2.0F);
                    long brandStart = colors.brandStart;
                    barShadow = StateFactory.shadow(base, 4.0F, shape, brandStart, brandStart, 4);
                } else {
                    barShadow = base;
                }
                ModifierChain barClip = ModifierOps.clip(barSize.then(barShadow), CornerShapes.rounded(2.0F));
                GradientBrush brush;
                if (bars > index) {
                    ColorValue[] active = new ColorValue[2];
                    long brandStart = colors.brandStart;
                    active[0] = new ColorValue(brandStart);
                    long brandEnd = colors.brandEnd;
                    active[1] = new ColorValue(brandEnd);
                    brush = SlotMarker.horizontalBrush(CollectionsKt.listOf(active), 0.0F, 14);
                } else {
                    ColorValue[] inactive = new ColorValue[2];
                    inactive[0] = new ColorValue(colors.surface);
                    inactive[1] = new ColorValue(colors.surface);
                    List inactiveList = CollectionsKt.listOf(inactive);
                    brush = new GradientBrush(inactiveList, 0L, 9187343241974906880L);
                }
                Boxes.box(ModifierOps.backgroundBrush(barClip, brush), composer, 0);
                index = nextIndex;
            }
            composer.endReplaceableGroup(false);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RowLambda(ping, changed, (byte) 19);
        }
    }

    /**
     * Small highlighted card showing a label and a value, with 12dp padding. statusScreen uses it
     * for the server, ping and time stats. dirty >> 6 & 0xe moves modifier's bits from the third
     * slot here into statusBadge's first slot.
     */
    public static final void detailRow(String label, String value, ModifierChain modifier, Composer composer, int changed) {
        composer.startGroup(-733065101);
        int dirty = (composer.changed(value) ? 32 : 16) | changed | (composer.changed(modifier) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            statusBadge(modifier, 12, true,
                    Composables.lambda(1984051091, new CardContentLambda(label, colors, value, (byte) 5), composer), composer,
                    dirty >> 6 & 0xe | 0xdb0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new InfoRowLambda(label, value, modifier, changed, (byte) 1);
        }
    }

    /**
     * Returns the accent colour, surface colour and status text for a resource card. An
     * unreachable card is greyed with a fixed text, whatever its status. Otherwise status ordinal
     * 2 gives the success look with the latency, 3 the warning look with the latency, 4 the error
     * look, and any other ordinal a warning look with a different fixed text. A replaceable group
     * is opened and closed on both return paths, so callers can call it inside conditional code.
     */
    public static final Triple serverLabelStyle(PingResult item, boolean reachable, Composer composer) {
        composer.startReplaceableGroup(874829555);
        AppColors colors = (AppColors) composer.consume(Locals.COLORS);
        // Reachability is checked before the status, so a resource that answered pings still shows
        // as greyed while the session is not connected.
        if (!reachable) {
            long grey = ColorUtils.colorOf(4289639876L);
            ColorValue accent = new ColorValue(grey);
            long faded = ColorValue.withAlpha(0.6F, colors.surface);
            ColorValue surface = new ColorValue(faded);
            Triple style = new Triple(accent, surface, "\u041d\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u0430");
            composer.endReplaceableGroup(false);
            return style;
        }
        PingStatus status = item.status;
        Integer latency = item.latency;
        // The branches follow the status enum's ordinal positions rather than its names, so
        // reordering PingStatus's constants changes which look each status gets.
        int ordinal = status.ordinal();
        Triple style;
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    ColorValue accent = new ColorValue(colors.warning);
                    ColorValue surface = new ColorValue(colors.warningSurface);
                    style = new Triple(accent, surface, "\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430\u2026");
                } else {
                    ColorValue accent = new ColorValue(colors.error);
                    ColorValue surface = new ColorValue(colors.errorSurface);
                    style = new Triple(accent, surface, "\u041d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442");
                }
            } else {
                ColorValue accent = new ColorValue(colors.warning);
                ColorValue surface = new ColorValue(colors.warningSurface);
                String text = "\u041c\u0435\u0434\u043b\u0435\u043d\u043d\u043e \u00b7 " + latency + " \u043c\u0441";
                style = new Triple(accent, surface, text);
            }
        } else {
            ColorValue accent = new ColorValue(colors.success);
            ColorValue surface = new ColorValue(colors.successSurface);
            String text = "\u0414\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u00b7 " + latency + " \u043c\u0441";
            style = new Triple(accent, surface, text);
        }
        composer.endReplaceableGroup(false);
        return style;
    }
}
