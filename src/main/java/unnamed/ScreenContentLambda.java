/*
 * Puts several pieces of screen UI behind one two-argument function: invoke takes a Composer and
 * boxed change flags, then either lays out a node tree itself or forwards the captured values to
 * another composable. The inline branches are a box with content and an action slot, a progress
 * row with a cancel button, a protocol picker and a live speed panel. Each of them opens nodes the
 * same way: it computes a measure policy, key hash, locals and materialized modifier, calls
 * startReusableNode, creates or reuses the node, runs the setters, emits children and closes with
 * endReplaceableGroup(true). Starts and ends are paired within a pass, including the keyed
 * replaceable groups around the loop and the optional parts. Callbacks built inside invoke are
 * cached in the composer's remembered slots so that later passes reuse them.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

/**
 * One Function2 serves several screen fragments: caseIndex picks the branch in invoke.
 * What dataA–dataD hold depends on that index, so each constructor's field assignments must match
 * the casts in its case.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Values 0 to 6 match cases in invoke, while 7, which only the SpeedHistory constructor sets,
     * goes to default.
     */
    public final byte caseIndex;
    /**
     * The four data fields are final and set once by a constructor, and invoke only reads them, so
     * one instance can be invoked on every pass with the same captured values.
     */
    public final Object dataA;
    public final Object dataB;
    public final Object dataC;
    public final Object dataD;

    /**
     * Builds case 4. The changed argument is not kept, and invoke passes ChangedFlags.update(1) in
     * its place.
     */
    public ScreenContentLambda(Function0 onClick, ModifierChain modifier, Object style, Object content, int changed) {
        this.caseIndex = (byte) 4;
        this.dataB = onClick;
        this.dataA = modifier;
        this.dataD = style;
        this.dataC = content;
    }

    /**
     * Builds case 5. Only content is typed; the other three values reach HostLayout.host as plain
     * Objects.
     */
    public ScreenContentLambda(Object holder, Object hostState, Object hostPadding, ComposableBlock content, int changed) {
        this.caseIndex = (byte) 5;
        this.dataA = holder;
        this.dataB = hostState;
        this.dataC = hostPadding;
        this.dataD = content;
    }

    /**
     * arg must be the Composer and changedArg a boxed Integer of change flags. The method returns
     * Unit, except for a protocol ordinal with no branch, where it returns null. Index 7 and any
     * value outside 0–6 go to default.
     */
    @Override
    public final Object invoke(Object arg, Object changedArg) {
        // Fields and shared constants are copied into locals once. The empty marker is compared by
        // identity with rememberedValue() results, and nodeFactory is the factory that every
        // inline branch hands to createNode.
        byte caseIndex = this.caseIndex;
        SlotMarker empty = ComposerSentinel.EMPTY;
        ModifierFactory emptyModifier = ModifierFactory.EMPTY;
        NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
        Object dataD = this.dataD;
        Object dataC = this.dataC;
        Object dataB = this.dataB;
        Unit unit = Unit.INSTANCE;
        Object dataA = this.dataA;
        switch (caseIndex) {
            case 0:
                {
                    ModifierChain modifier = (ModifierChain) dataA;
                    StateBox state = (StateBox) dataB;
                    ComposableBlock content = (ComposableBlock) dataD;
                    Function3 actionSlot = (Function3) dataC;
                    Composer composer = (Composer) arg;
                    // changedArg is unboxed directly, so a null or non-Integer value throws before
                    // anything is emitted. For changed = 2 the arguments to shouldExecute are 0
                    // and false, and for changed = 3 they are 1 and true; bits above the low two
                    // do not reach the call.
                    int changed = (Integer) changedArg;
                    // When shouldExecute returns false, skipToGroupEnd() is called instead and nothing below is emitted on
                    // this pass.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The lambda is built only when the slot still holds the empty marker and
                        // is stored with updateRememberedValue. Later passes read the same instance back from rememberedValue().
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new StateBoundLambda(state, (byte) 1);
                            composer.updateRememberedValue(remembered);
                        }
                        // The remembered lambda is attached to the caller's modifier through
                        // LambdaModifier, so the box gets both.
                        ModifierChain boxModifier = LambdaModifier.of(modifier, (Function1) remembered);
                        MeasurePolicy boxPolicy = Boxes.policy(PolicyType.topStart, true);
                        // Long.hashCode folds the 64-bit compound key into an int by XOR of its
                        // high and low halves. It is read before startReusableNode opens the node.
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocalMap();
                        // The modifier is materialized before the node opens, and the result goes
                        // to SET_MODIFIER as the last setter.
                        ModifierChain materialized = CollectionUtils.materializeModifier(composer, boxModifier);
                        // startReusableNode() opens a layout node that a matching endReplaceableGroup(true) closes after its
                        // children. inserting chooses between creating the node with createNode and reusing it with
                        // useNode.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // The setters run in a fixed order: measure policy, locals, key hash and
                        // its application, then the modifier. The other inline branches keep the
                        // same order.
                        Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, boxPolicy);
                        Nodes.set(PolicyType.SET_LOCAL_MAP, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        Nodes.set(PolicyType.SET_KEY_HASH, composer, keyHashValue);
                        Nodes.applyKeyHash(composer);
                        Nodes.set(PolicyType.SET_MODIFIER, composer, materialized);
                        // content renders as the box's child, so it comes before the action slot
                        // and both sit inside this one node.
                        content.renderContent(composer, 0);
                        // A second remembered slot, read after content has rendered, caches a
                        // StateBoundAction with tag 1 over the same state. Like the first slot, it
                        // is built only when empty and reused afterwards.
                        Object action = composer.rememberedValue();
                        if (action == empty) {
                            action = new StateBoundAction(state, (byte) 1);
                            composer.updateRememberedValue(action);
                        }
                        // actionSlot gets the cached action, the composer and the flag value 6,
                        // and it emits inside the box before the box closes.
                        actionSlot.invoke((Function0) action, composer, 6);
                        // Closes the box opened by startReusableNode() above.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // These values come from the palette constructor with caseIndex 1: dataD holds
                    // the title String, dataB the progress state and dataC the state for the
                    // cancel action.
                    AppColors palette = (AppColors) dataA;
                    String title = (String) dataD;
                    ValueHolder progress = (StateBox) dataB;
                    StateBox actionState = (StateBox) dataC;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        VerticalBias centerVertically = PolicyType.centerVertically;
                        // The outer row spaces its children 12 apart and centres them vertically.
                        // It holds the text-and-bar column and then the cancel button.
                        MeasurePolicy rowPolicy = Rows.policy(new Spacing(12.0F, true, new SpacingAlign((byte) 2)), centerVertically, composer, 54);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocalMap();
                        ModifierChain rowModifier = CollectionUtils.materializeModifier(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
                        Nodes.set(setPolicy, composer, rowPolicy);
                        NodeSetter setLocals = PolicyType.SET_LOCAL_MAP;
                        Nodes.set(setLocals, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
                        Nodes.set(setKeyHash, composer, keyHashValue);
                        Nodes.applyKeyHash(composer);
                        NodeSetter setModifier = PolicyType.SET_MODIFIER;
                        Nodes.set(setModifier, composer, rowModifier);
                        WeightModifier weight = new WeightModifier(1.0F, true);
                        // The weighted column, spaced 6 and start-aligned, holds the title and
                        // then the progress track.
                        MeasurePolicy columnPolicy = Columns.policy(new Spacing(6.0F, true, new SpacingAlign((byte) 2)), PolicyType.start, composer, 6);
                        int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap columnLocals = composer.currentLocalMap();
                        ModifierChain columnModifier = CollectionUtils.materializeModifier(composer, weight);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Nodes.set(setPolicy, composer, columnPolicy);
                        Nodes.set(setLocals, composer, columnLocals);
                        KeyHashes.apply(columnKeyHash, composer, setKeyHash, composer);
                        Nodes.set(setModifier, composer, columnModifier);
                        long fontSize = StateFactory.sp(14);
                        TextWeight bold = TextWeight.STRONG;
                        // The title is drawn bold at 14 sp in textPrimary.
                        TextViews.text(title, null, palette.textPrimary, fontSize, bold, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440, 24960, 241578);
                        // The track is a full-width strip 6 high, clipped to corners of radius 3
                        // and filled with palette.track. The bar drawn inside it has the same
                        // height.
                        ModifierChain trackModifier = ModifierOps.background(ModifierOps.clip(Sizes.height(Sizes.fillMaxWidth(emptyModifier, 1.0F), 6.0F), CornerShapes.rounded(3.0F)), palette.track, ColorUtils.RECTANGLE);
                        MeasurePolicy boxPolicy = Boxes.policy(PolicyType.topStart, false);
                        int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap boxLocals = composer.currentLocalMap();
                        ModifierChain boxModifier = CollectionUtils.materializeModifier(composer, trackModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Nodes.set(setPolicy, composer, boxPolicy);
                        Nodes.set(setLocals, composer, boxLocals);
                        KeyHashes.apply(boxKeyHash, composer, setKeyHash, composer);
                        Nodes.set(setModifier, composer, boxModifier);
                        // progress must hold a Float or null. A null value gives a bar fraction of
                        // 0.05, and coerceIn below turns 1.4 into 1.0 and 0.01 into 0.02.
                        Float value = (Float) progress.getValue();
                        // Bar width follows the progress value, kept between 2% and 100%
                        ModifierChain barModifier = Sizes.height(Sizes.fillMaxWidth(emptyModifier, RangesKt.coerceIn(value != null ? value.floatValue() : 0.05F, 0.02F, 1.0F)), 6.0F);
                        // The bar's horizontal gradient runs through accent, downloadColor and
                        // uploadColor, in that order.
                        ColorValue[] colors = new ColorValue[3];
                        long accent = palette.accent;
                        colors[0] = new ColorValue(accent);
                        long downloadColor = palette.downloadColor;
                        colors[1] = new ColorValue(downloadColor);
                        long uploadColor = palette.uploadColor;
                        colors[2] = new ColorValue(uploadColor);
                        Boxes.box(ModifierOps.backgroundBrush(barModifier, GradientBrush.horizontalGradient(CollectionsKt.listOf(colors))), composer, 0);
                        // The first endReplaceableGroup(true) closes the track box and the second closes the column.
                        // The row stays open for the cancel button.
                        composer.endReplaceableGroup(true);
                        composer.endReplaceableGroup(true);
                        VectorIcon icon = MaterialIcons.close();
                        // The cancel action is built once as a StateBoundAction with tag 3 over
                        // actionState. It then goes to ActionButton with the close icon and the
                        // label meaning Cancel.
                        Object cancel = composer.rememberedValue();
                        if (cancel == empty) {
                            cancel = new StateBoundAction(actionState, (byte) 3);
                            composer.updateRememberedValue(cancel);
                        }
                        FileBrowserKt.ActionButton(icon, "Отменить", (Function0) cancel, composer, 432);
                        // Closes the outer row opened at the start of this case.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    String defaultLogin = (String) dataA;
                    String currentLogin = (String) dataB;
                    String errorMessage = (String) dataD;
                    Function1 onSubmit = (Function1) dataC;
                    Composer composer = (Composer) arg;
                    // This case makes no shouldExecute check and does not read changedArg.
                    // LoginForm gets the three strings and the submit callback from dataA, dataB,
                    // dataD and dataC, with ChangedFlags.update(1).
                    FileBrowserKt.LoginForm(defaultLogin, currentLogin, errorMessage, onSubmit, composer, ChangedFlags.update(1));
                    return unit;
                }
            case 3:
                {
                    Object section = dataA;
                    Float amount = (Float) dataB;
                    String label = (String) dataD;
                    Function0 onClick = (Function0) dataC;
                    Composer composer = (Composer) arg;
                    // amount is cast to Float, so the second constructor argument for case 3 must
                    // be a Float or null.
                    Widgets.section(section, amount, label, onClick, composer, ChangedFlags.update(1));
                    return unit;
                }
            case 4:
                {
                    Function0 onClick = (Function0) dataB;
                    ModifierChain modifier = (ModifierChain) dataA;
                    Object style = dataD;
                    Object content = dataC;
                    Composer composer = (Composer) arg;
                    // Forwards in the same way with ChangedFlags.update(1); style and content stay
                    // untyped.
                    Panels.panel(onClick, modifier, style, content, composer, ChangedFlags.update(1));
                    return unit;
                }
            case 5:
                {
                    Object holder = dataA;
                    Object hostState = dataB;
                    Object hostPadding = dataC;
                    ComposableBlock content = (ComposableBlock) dataD;
                    Composer composer = (Composer) arg;
                    // Forwards with ChangedFlags.update(3073) instead of the update(1) used in
                    // cases 2 to 4.
                    HostLayout.host(holder, hostState, hostPadding, content, composer, ChangedFlags.update(3073));
                    return unit;
                }
            case 6:
                {
                    NodeSetter setModifier = PolicyType.SET_MODIFIER;
                    NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
                    NodeSetter setLocals = PolicyType.SET_LOCAL_MAP;
                    NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
                    AppColors palette = (AppColors) dataA;
                    long accent = palette.accent;
                    VpnProfile settings = (VpnProfile) dataD;
                    // settings supplies both the allowed protocols and the currently selected one.
                    // The list may be empty.
                    List protocols = settings.protocols;
                    VpnProtocol selected = settings.protocol;
                    // state is paired with each protocol in its select action, and connection is
                    // read only for the notice at the end.
                    StateBox state = (StateBox) dataB;
                    ValueHolder connection = (ValueHolder) dataC;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    HorizontalBias alignStart = PolicyType.start;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The outer column is spaced 10 and start-aligned. It holds the heading,
                        // the hint, one row per protocol and the optional notice.
                        MeasurePolicy columnPolicy = Columns.policy(new Spacing(10.0F, true, new SpacingAlign((byte) 2)), alignStart, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocalMap();
                        ModifierChain columnModifier = CollectionUtils.materializeModifier(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Nodes.set(setPolicy, composer, columnPolicy);
                        Nodes.set(setLocals, composer, locals);
                        KeyHashes.apply(keyHash, composer, setKeyHash, composer);
                        Nodes.set(setModifier, composer, columnModifier);
                        TextWeight bold = TextWeight.STRONG;
                        // The heading means connection protocol and is bold at 15 sp. The 12 sp
                        // hint after it says the IT department allows a choice and that another
                        // protocol may work if the network blocks one.
                        TextViews.text("Протокол подключения", null, palette.textPrimary, StateFactory.sp(15), bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
                        TextViews.text("ИТ-отдел разрешил выбрать протокол. Если сеть блокирует один — попробуйте другой.", null, palette.textSecondary, StateFactory.sp(12), null, null, 0L, null, StateFactory.sp(17), 0, false, 0, 0, null, composer, 24582, 48, 260074);
                        // Opens a group around the loop, closed by the endReplaceableGroup(false) after it.
                        composer.startReplaceableGroup(1897850951);
                        // With no allowed list, only the selected protocol is offered
                        for (Iterator iterator = (protocols.isEmpty() ? CollectionsKt.listOf(selected) : protocols).iterator(); iterator.hasNext();) {
                            VpnProtocol protocol = (VpnProtocol) iterator.next();
                            // Selection is tested by reference, so a row is marked only when its
                            // protocol is the same object as settings.protocol.
                            boolean isSelected = protocol == selected;
                            // The selected row gets accent at 14% alpha behind corners of radius
                            // 12; the other rows get a transparent background.
                            ModifierChain itemBackground = ModifierOps.background(ModifierOps.clip(Sizes.fillMaxWidth(emptyModifier, 1.0F), CornerShapes.rounded(12.0F)), isSelected ? ColorValue.withAlpha(0.14F, accent) : ColorValue.TRANSPARENT, ColorUtils.RECTANGLE);
                            // When composer.changed reports the ordinal as changed, or the slot is
                            // empty, a new PairAction(protocol, state) with tag 26 replaces the
                            // cached one. Otherwise the cached action is reused.
                            boolean protocolChanged = composer.changed(protocol.ordinal());
                            Object remembered = composer.rememberedValue();
                            if (protocolChanged || remembered == empty) {
                                remembered = new PairAction(protocol, state, (byte) 26);
                                composer.updateRememberedValue(remembered);
                            }
                            Function0 onSelect = (Function0) remembered;
                            // The row is clickable with onSelect and padded 12 horizontally and 10
                            // vertically. The padding wraps the click modifier.
                            ModifierChain itemModifier = PaddingModifiers.paddingHV(Clicks.clickable(itemBackground, false, null, onSelect, 15), 12.0F, 10.0F);
                            VerticalBias centerVertically = PolicyType.centerVertically;
                            MeasurePolicy rowPolicy = Rows.policy(new Spacing(10.0F, true, new SpacingAlign((byte) 2)), centerVertically, composer, 54);
                            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap rowLocals = composer.currentLocalMap();
                            ModifierChain rowModifier = CollectionUtils.materializeModifier(composer, itemModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Nodes.set(setPolicy, composer, rowPolicy);
                            Nodes.set(setLocals, composer, rowLocals);
                            KeyHashes.apply(rowKeyHash, composer, setKeyHash, composer);
                            Nodes.set(setModifier, composer, rowModifier);
                            // The radio button shows the selection state, and the label column
                            // next to it takes weight 1.0.
                            RadioButtons.radio(isSelected, null, false, null, composer, 48);
                            WeightModifier weight = new WeightModifier(1.0F, true);
                            MeasurePolicy textPolicy = Columns.policy(Layouts.COLUMN_TOP, alignStart, composer, 0);
                            int textKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap textLocals = composer.currentLocalMap();
                            ModifierChain textModifier = CollectionUtils.materializeModifier(composer, weight);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            Nodes.set(setPolicy, composer, textPolicy);
                            Nodes.set(setLocals, composer, textLocals);
                            KeyHashes.apply(textKeyHash, composer, setKeyHash, composer);
                            Nodes.set(setModifier, composer, textModifier);
                            // The label is bold only for the selected protocol.
                            TextViews.text(protocol.label, null, palette.textPrimary, 0L, isSelected ? TextWeight.STRONG : TextWeight.REGULAR, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262074);
                            // The description depends on the ordinal: 0 reads built-in Android
                            // VPN, 1 reads via HTTPS and passes almost everywhere, and 2 reads
                            // fastest.
                            int ordinal = protocol.ordinal();
                            String description;
                            if (ordinal == 0) {
                                description = "встроенный VPN Android";
                            } else if (ordinal == 1) {
                                description = "через HTTPS — проходит почти везде";
                            } else {
                                if (ordinal != 2) {
                                    Failures.noBranch();
                                    return null;
                                }
                                description = "самый быстрый";
                            }
                            TextViews.text(description, null, palette.textSecondary, StateFactory.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                            // Closes the label column. The row stays open for the optional default
                            // chip.
                            composer.endReplaceableGroup(true);
                            // The chip goes on the first entry of the same list the loop walks.
                            // With an empty protocols list that list is just [selected], so the
                            // selected protocol is the only row and also gets the chip.
                            if (protocol == CollectionsKt.first(protocols.isEmpty() ? CollectionsKt.listOf(selected) : protocols)) {
                                // Both branches open a group, with different keys, so the endReplaceableGroup(false)
                                // below always has one to close.
                                composer.startReplaceableGroup(-85651324);
                                // The chip text means default, drawn in accent over a background
                                // of accent at 12% alpha.
                                ConnectScreens.labelWithIcon("по умолчанию", ColorValue.withAlpha(0.12F, accent), palette.accent, composer, 6);
                            } else {
                                composer.startReplaceableGroup(1639831031);
                            }
                            composer.endReplaceableGroup(false);
                            // Closes the protocol row; there is one per pass of the loop.
                            composer.endReplaceableGroup(true);
                        }
                        // Closes the loop group; the notice block follows.
                        composer.endReplaceableGroup(false);
                        // The next-connection notice appears only while connected on a protocol
                        // other than the selected one. Every other path opens an empty group under
                        // one shared key, which keeps endReplaceableGroup(false) balanced.
                        if (connection.getValue() instanceof Connected) {
                            ConnectState value = (ConnectState) connection.getValue();
                            if (((Connected) value).protocol != selected) {
                                composer.startReplaceableGroup(1897899934);
                                TextViews.text("Новый протокол включится при следующем подключении.", null, palette.notice, StateFactory.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
                            } else {
                                composer.startReplaceableGroup(-1294551932);
                            }
                        } else {
                            composer.startReplaceableGroup(-1294551932);
                        }
                        composer.endReplaceableGroup(false);
                        // Closes the outer column of this case.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // The fields follow the SpeedHistory constructor: dataA is the history, dataB
                    // the serverLost state, dataC the palette and dataD the sample, which may be
                    // null.
                    SpeedHistory history = (SpeedHistory) dataA;
                    SpeedSample sample = (SpeedSample) dataD;
                    AppColors palette = (AppColors) dataC;
                    long activeColor = palette.activeIndicator;
                    ValueHolder serverLost = (StateBox) dataB;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // A column spaced 12 holds the status row, the stats row and the chart, in
                        // that order.
                        MeasurePolicy columnPolicy = Columns.policy(new Spacing(12.0F, true, new SpacingAlign((byte) 2)), PolicyType.start, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocalMap();
                        ModifierChain columnModifier = CollectionUtils.materializeModifier(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = PolicyType.SET_MEASURE_POLICY;
                        Nodes.set(setPolicy, composer, columnPolicy);
                        NodeSetter setLocals = PolicyType.SET_LOCAL_MAP;
                        Nodes.set(setLocals, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        NodeSetter setKeyHash = PolicyType.SET_KEY_HASH;
                        Nodes.set(setKeyHash, composer, keyHashValue);
                        Nodes.applyKeyHash(composer);
                        NodeSetter setModifier = PolicyType.SET_MODIFIER;
                        Nodes.set(setModifier, composer, columnModifier);
                        VerticalBias centerVertically = PolicyType.centerVertically;
                        // The status row is spaced 8 and vertically centred, with the indicator
                        // followed by the status text.
                        MeasurePolicy rowPolicy = Rows.policy(new Spacing(8.0F, true, new SpacingAlign((byte) 2)), centerVertically, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap rowLocals = composer.currentLocalMap();
                        ModifierChain rowModifier = CollectionUtils.materializeModifier(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Nodes.set(setPolicy, composer, rowPolicy);
                        Nodes.set(setLocals, composer, rowLocals);
                        KeyHashes.apply(rowKeyHash, composer, setKeyHash, composer);
                        Nodes.set(setModifier, composer, rowModifier);
                        // The indicator uses activeColor only when sample is non-null and active,
                        // and a fixed packed color otherwise. Its second color is activeColor or
                        // palette.track, at 20% alpha.
                        Widgets.indicator(sample != null && sample.active ? activeColor : ColorUtils.colorOf(4289639876L), ColorValue.withAlpha(0.2F, sample != null && sample.active ? activeColor : palette.track), sample != null && sample.active, composer, 0);
                        // The status text means speed now when the sample is active. It means no
                        // connection to server when serverLost holds true and sample is null, and
                        // not connected in every other case, so a non-null inactive sample with
                        // serverLost true gives not connected. serverLost must hold a Boolean
                        // whenever the sample is not active.
                        String status = sample != null && sample.active ? "СКОРОСТЬ СЕЙЧАС" : ((Boolean) serverLost.getValue()).booleanValue() && sample == null ? "НЕТ СВЯЗИ С СЕРВЕРОМ" : "НЕ ПОДКЛЮЧЕНО";
                        TypefaceRef mono = Locals.MONO_FONT;
                        long fontSize = StateFactory.sp(11);
                        long letterSpacing = StateFactory.spOf(1.4);
                        // The status uses the monospace font at 11 sp with letter spacing 1.4. Its
                        // colour is activeLabel when the sample is active and textSecondary
                        // otherwise.
                        TextViews.text(status, null, sample != null && sample.active ? palette.activeLabel : palette.textSecondary, fontSize, null, mono, letterSpacing, null, 0L, 0, false, 0, 0, null, composer, 100687872, 0, 261738);
                        // Closes the status row; the column stays open.
                        composer.endReplaceableGroup(true);
                        // The second row is spaced 10 and top-aligned, and it holds the download
                        // and upload stat lines.
                        MeasurePolicy statsPolicy = Rows.policy(new Spacing(10.0F, true, new SpacingAlign((byte) 2)), PolicyType.top, composer, 6);
                        int statsKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap statsLocals = composer.currentLocalMap();
                        ModifierChain statsModifier = CollectionUtils.materializeModifier(composer, emptyModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Nodes.set(setPolicy, composer, statsPolicy);
                        Nodes.set(setLocals, composer, statsLocals);
                        KeyHashes.apply(statsKeyHash, composer, setKeyHash, composer);
                        Nodes.set(setModifier, composer, statsModifier);
                        // With no sample both lines show 0.0, coloured downloadColor and
                        // uploadColor.
                        LayoutHelpers.statLine("↓ Загрузка", sample != null ? sample.download : 0.0d, palette.downloadColor, StatStyles.defaults(), composer, 6);
                        LayoutHelpers.statLine("↑ Отдача", sample != null ? sample.upload : 0.0d, palette.uploadColor, StatStyles.defaults(), composer, 6);
                        composer.endReplaceableGroup(true);
                        // The chart is drawn from the captured history, full width and 70 high,
                        // below the stats row.
                        LayoutHelpers.speedChart(history, Sizes.height(Sizes.fillMaxWidth(emptyModifier, 1.0F), 70.0F), composer, 54);
                        // Closes the column.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds case 0. The fields here, with modifier in dataA, state in dataB, actionSlot in dataC
     * and content in dataD, are what case 0 casts back.
     */
    public ScreenContentLambda(ModifierChain modifier, StateBox state, ComposableBlock content, Function3 actionSlot) {
        this.caseIndex = (byte) 0;
        this.dataA = modifier;
        this.dataB = state;
        this.dataD = content;
        this.dataC = actionSlot;
    }

    /**
     * Used for cases 1 and 6, so caseIndex must be one of those. payload is the title String for
     * case 1 and a VpnProfile for case 6.
     */
    public ScreenContentLambda(AppColors palette, Object payload, StateBox firstState, StateBox secondState, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.dataA = palette;
        this.dataD = payload;
        // In case 1, firstState holds the progress value and secondState the state for the cancel
        // action. In case 6, firstState is the state each protocol action pairs with and
        // secondState is the connection state.
        this.dataB = firstState;
        this.dataC = secondState;
    }

    /**
     * Builds index 7, which invoke handles in default.
     */
    public ScreenContentLambda(SpeedHistory history, SpeedSample sample, AppColors palette, StateBox serverLost) {
        this.caseIndex = (byte) 7;
        this.dataA = history;
        // sample goes into dataD and may be null; default then draws the inactive status and zero
        // speeds.
        this.dataD = sample;
        this.dataC = palette;
        this.dataB = serverLost;
    }

    /**
     * Used for cases 2 and 3. handler lands in dataC, which case 2 casts to Function1 and case
     * 3 to Function0, so the object passed must also be of that type.
     */
    public ScreenContentLambda(Object first, Object second, String text, Function handler, int changed, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.dataA = first;
        this.dataB = second;
        this.dataD = text;
        // second must be a String for case 2 and a Float for case 3 to match the casts in invoke.
        this.dataC = handler;
    }
}
