package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * One Continuation2 serves several screen fragments: caseIndex picks the branch in renderContent.
 * What dataA–dataD hold depends on that index, so each constructor's field assignments must match
 * the casts in its case.
 */
public final class ScreenContentLambda implements Continuation2 {
    public final byte caseIndex;
    public final Object dataA;
    public final Object dataB;
    public final Object dataC;
    public final Object dataD;

    /**
     * Builds case 4. onClick goes to dataB and modifier to dataA, as case 4 reads them back.
     */
    public ScreenContentLambda(Continuation0 onClick, ModifierChain modifier, PanelStyle style, PanelContent content, int i) {
        this.caseIndex = (byte) 4;
        this.dataB = onClick;
        this.dataA = modifier;
        this.dataD = style;
        this.dataC = content;
    }

    /**
     * Builds case 5. Fields are read back in the same A–D order.
     */
    public ScreenContentLambda(CompositionHolder holder, HostState hostState, HostPadding hostPadding, Composer2 content, int i) {
        this.caseIndex = (byte) 5;
        this.dataA = holder;
        this.dataB = hostState;
        this.dataC = hostPadding;
        this.dataD = content;
    }

    /**
     * arg must be the Composer and changedArg a boxed Integer of change flags. The method returns
     * Unit.a, except for a protocol ordinal with no branch, where it returns null. Index 7 and any
     * value outside 0–6 go to default.
     */
    @Override
    public final Object renderContent(Object arg, Object changedArg) {
        byte caseIndex = this.caseIndex;
        EmptyMarker empty = ComposerMarkers.empty;
        Transparent emptyModifier = Transparent.instance;
        NodeFactory nodeFactory = NodeFactories.layoutNode;
        Object dataD = this.dataD;
        Object dataC = this.dataC;
        Object dataB = this.dataB;
        Unit unit = Unit.a;
        Object dataA = this.dataA;
        switch (caseIndex) {
            case 0:
                {
                    ModifierChain modifier = (ModifierChain) dataA;
                    StateFlow state = (StateFlow) dataB;
                    Composer2 content = (Composer2) dataD;
                    ActionSlot actionSlot = (ActionSlot) dataC;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    // When R returns false, U() is called instead and nothing below is emitted on
                    // this pass.
                    if (composer.R(changed & 1, (changed & 3) != 2)) {
                        // The lambda is built only when the slot still holds the empty marker and
                        // is stored with j0. Later passes read the same instance back from O().
                        Object remembered = composer.O();
                        if (remembered == empty) {
                            remembered = new StateBoundLambda(state, (byte) 1);
                            composer.j0(remembered);
                        }
                        ModifierChain boxModifier = ModifierOps.withLambda(modifier, (Continuation1) remembered);
                        BoxPolicy boxPolicy = Boxes.policyFor(LayoutConstants.topStart, true);
                        int keyHash = Long.hashCode(composer.T);
                        LocalValues locals = composer.l();
                        ModifierChain materialized = CoreUtils.materialize(composer, boxModifier);
                        // c0() opens a layout node that a matching p(true) closes after its
                        // children. S chooses between creating the node with k and reusing it with
                        // m0.
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        // The node is configured in this order: policy, locals, key hash (followed
                        // by finishKeyHash), then the modifier.
                        NodeUpdater.set(LayoutConstants.setPolicy, composer, boxPolicy);
                        NodeUpdater.set(LayoutConstants.setLocals, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        NodeUpdater.set(LayoutConstants.setKeyHash, composer, keyHashValue);
                        NodeUpdater.finishKeyHash(composer);
                        NodeUpdater.set(LayoutConstants.setModifier, composer, materialized);
                        // Content is emitted before the action slot, so the slot is the later
                        // child of the box.
                        content.renderContent(composer, 0);
                        Object action = composer.O();
                        if (action == empty) {
                            action = new StateBoundAction(state, (byte) 1);
                            composer.j0(action);
                        }
                        actionSlot.render((Continuation0) action, composer, 6);
                        // Closes the box opened by c0() above.
                        composer.p(true);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            case 1:
                {
                    ThemePalette palette = (ThemePalette) dataA;
                    String title = (String) dataD;
                    // In case 1, dataB holds the progress and dataD the title. The same
                    // constructor feeds case 6 with other types in these fields.
                    ValueHolder progress = (StateFlow) dataB;
                    StateFlow actionState = (StateFlow) dataC;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    if (composer.R(changed & 1, (changed & 3) != 2)) {
                        RowAlignment centerVertically = LayoutConstants.centerVertically;
                        RowPolicy rowPolicy = Rows.policy(new Spacing(12.0F, true, new AlignmentLambda((byte) 2)), centerVertically, composer, 54);
                        int keyHash = Long.hashCode(composer.T);
                        LocalValues locals = composer.l();
                        ModifierChain rowModifier = CoreUtils.materialize(composer, emptyModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeSetter setPolicy = LayoutConstants.setPolicy;
                        NodeUpdater.set(setPolicy, composer, rowPolicy);
                        NodeSetter setLocals = LayoutConstants.setLocals;
                        NodeUpdater.set(setLocals, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        NodeSetter setKeyHash = LayoutConstants.setKeyHash;
                        NodeUpdater.set(setKeyHash, composer, keyHashValue);
                        NodeUpdater.finishKeyHash(composer);
                        NodeSetter setModifier = LayoutConstants.setModifier;
                        NodeUpdater.set(setModifier, composer, rowModifier);
                        WeightModifier weight = new WeightModifier(1.0F, true);
                        ColumnPolicy columnPolicy = Columns.policy(new Spacing(6.0F, true, new AlignmentLambda((byte) 2)), LayoutConstants.alignStart, composer, 6);
                        int columnKeyHash = Long.hashCode(composer.T);
                        LocalValues columnLocals = composer.l();
                        ModifierChain columnModifier = CoreUtils.materialize(composer, weight);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeUpdater.set(setPolicy, composer, columnPolicy);
                        NodeUpdater.set(setLocals, composer, columnLocals);
                        NodeKeys.applyKeyHash(columnKeyHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, columnModifier);
                        long fontSize = TextUnits.sp(14);
                        TextWeight bold = TextWeight.bold;
                        TextBlock.text(title, null, palette.textPrimary, fontSize, bold, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440, 24960, 241578);
                        ModifierChain trackModifier = ModifierStyles.background(ModifierStyles.clip(Sizes.height(Sizes.fillWidth(emptyModifier, 1.0F), 6.0F), CornerShapes.rounded(3.0F)), palette.track, Graphics.rectangle);
                        BoxPolicy boxPolicy = Boxes.policyFor(LayoutConstants.topStart, false);
                        int boxKeyHash = Long.hashCode(composer.T);
                        LocalValues boxLocals = composer.l();
                        ModifierChain boxModifier = CoreUtils.materialize(composer, trackModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeUpdater.set(setPolicy, composer, boxPolicy);
                        NodeUpdater.set(setLocals, composer, boxLocals);
                        NodeKeys.applyKeyHash(boxKeyHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, boxModifier);
                        // progress may hold null, which draws 0.05 (5%). For example, 0.5 gives
                        // half width, 0 or a negative value is raised to 0.02, and anything above
                        // 1 is capped at full width.
                        Float value = (Float) progress.getValue();
                        // Bar width follows the progress value, kept between 2% and 100%
                        ModifierChain barModifier = Sizes.height(Sizes.fillWidth(emptyModifier, MathUtils.clamp(value != null ? value.floatValue() : 0.05F, 0.02F, 1.0F)), 6.0F);
                        // The gradient runs accent, then download, then upload colour, in array
                        // order along the bar.
                        ColorValue[] colors = new ColorValue[3];
                        long accent = palette.accent;
                        colors[0] = new ColorValue(accent);
                        long downloadColor = palette.downloadColor;
                        colors[1] = new ColorValue(downloadColor);
                        long uploadColor = palette.uploadColor;
                        colors[2] = new ColorValue(uploadColor);
                        Boxes.box(ModifierStyles.backgroundBrush(barModifier, EmptyMarker.gradientOf(CoreUtils.listOf(colors))), composer, 0);
                        // The first p(true) closes the track box and the second closes the column.
                        // The row stays open for the cancel button.
                        composer.p(true);
                        composer.p(true);
                        IconAsset icon = Widgets.closeIcon();
                        // The cancel action is created once per slot and reused on later passes.
                        Object cancel = composer.O();
                        if (cancel == empty) {
                            cancel = new StateBoundAction(actionState, (byte) 3);
                            composer.j0(cancel);
                        }
                        Buttons.iconButton(icon, "Отменить", (Continuation0) cancel, composer, 432);
                        // Closes the outer row.
                        composer.p(true);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            case 2:
                {
                    String first = (String) dataA;
                    String second = (String) dataB;
                    String third = (String) dataD;
                    Continuation1 onChange = (Continuation1) dataC;
                    Composer composer = (Composer) arg;
                    // changedArg is not read in cases 2–5; fixed flag values are passed instead.
                    Buttons.labeledField(first, second, third, onChange, composer, Flags.changedFlags(1));
                    return unit;
                }
            case 3:
                {
                    SectionModel section = (SectionModel) dataA;
                    Float amount = (Float) dataB;
                    String label = (String) dataD;
                    Continuation0 onClick = (Continuation0) dataC;
                    Composer composer = (Composer) arg;
                    Widgets.section(section, amount, label, onClick, composer, Flags.changedFlags(1));
                    return unit;
                }
            case 4:
                {
                    Continuation0 onClick = (Continuation0) dataB;
                    ModifierChain modifier = (ModifierChain) dataA;
                    PanelStyle style = (PanelStyle) dataD;
                    PanelContent content = (PanelContent) dataC;
                    Composer composer = (Composer) arg;
                    Panels.panel(onClick, modifier, style, content, composer, Flags.changedFlags(1));
                    return unit;
                }
            case 5:
                {
                    CompositionHolder holder = (CompositionHolder) dataA;
                    HostState hostState = (HostState) dataB;
                    HostPadding hostPadding = (HostPadding) dataC;
                    Composer2 content = (Composer2) dataD;
                    Composer composer = (Composer) arg;
                    HostLayout.host(holder, hostState, hostPadding, content, composer, Flags.changedFlags(3073));
                    return unit;
                }
            case 6:
                {
                    NodeSetter setModifier = LayoutConstants.setModifier;
                    NodeSetter setKeyHash = LayoutConstants.setKeyHash;
                    NodeSetter setLocals = LayoutConstants.setLocals;
                    NodeSetter setPolicy = LayoutConstants.setPolicy;
                    ThemePalette palette = (ThemePalette) dataA;
                    long accent = palette.accent;
                    ProtocolSettings settings = (ProtocolSettings) dataD;
                    // allowed may be empty. In that case the list shown holds only the selected
                    // protocol.
                    List protocols = settings.allowed;
                    Protocol selected = settings.selected;
                    StateFlow state = (StateFlow) dataB;
                    ValueHolder connection = (ValueHolder) dataC;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    ColumnAlignment alignStart = LayoutConstants.alignStart;
                    if (composer.R(changed & 1, (changed & 3) != 2)) {
                        ColumnPolicy columnPolicy = Columns.policy(new Spacing(10.0F, true, new AlignmentLambda((byte) 2)), alignStart, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        LocalValues locals = composer.l();
                        ModifierChain columnModifier = CoreUtils.materialize(composer, emptyModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeUpdater.set(setPolicy, composer, columnPolicy);
                        NodeUpdater.set(setLocals, composer, locals);
                        NodeKeys.applyKeyHash(keyHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, columnModifier);
                        TextWeight bold = TextWeight.bold;
                        TextBlock.text("Протокол подключения", null, palette.textPrimary, TextUnits.sp(15), bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
                        TextBlock.text("ИТ-отдел разрешил выбрать протокол. Если сеть блокирует один — попробуйте другой.", null, palette.textSecondary, TextUnits.sp(12), null, null, 0L, null, TextUnits.sp(17), 0, false, 0, 0, null, composer, 24582, 48, 260074);
                        // Opens a group around the loop, closed by the p(false) after it.
                        composer.Z(1897850951);
                        // With no allowed list, only the selected protocol is offered
                        for (Iterator iterator = (protocols.isEmpty() ? CoreUtils.listOfOne(selected) : protocols).iterator(); iterator.hasNext();) {
                            Protocol protocol = (Protocol) iterator.next();
                            // Protocol has ordinal(), so its values are enum constants and ==
                            // matches equals.
                            boolean isSelected = protocol == selected;
                            // The selected row is tinted with accent at 14% alpha; other rows are
                            // clear.
                            ModifierChain itemBackground = ModifierStyles.background(ModifierStyles.clip(Sizes.fillWidth(emptyModifier, 1.0F), CornerShapes.rounded(12.0F)), isSelected ? ColorValue.withAlpha(0.14F, accent) : ColorValue.clear, Graphics.rectangle);
                            // When the ordinal stored for this slot differs, the PairAction is
                            // rebuilt. This keeps a click selecting this row's protocol rather
                            // than one from an earlier pass.
                            boolean protocolChanged = composer.d(protocol.ordinal());
                            Object remembered = composer.O();
                            if (protocolChanged || remembered == empty) {
                                remembered = new PairAction(protocol, state, (byte) 26);
                                composer.j0(remembered);
                            }
                            Continuation0 onSelect = (Continuation0) remembered;
                            ModifierChain itemModifier = LayoutHelpers.padded(Clicks.clickable(itemBackground, false, null, onSelect, 15), 12.0F, 10.0F);
                            RowAlignment centerVertically = LayoutConstants.centerVertically;
                            RowPolicy rowPolicy = Rows.policy(new Spacing(10.0F, true, new AlignmentLambda((byte) 2)), centerVertically, composer, 54);
                            int rowKeyHash = Long.hashCode(composer.T);
                            LocalValues rowLocals = composer.l();
                            ModifierChain rowModifier = CoreUtils.materialize(composer, itemModifier);
                            composer.c0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.m0();
                            }
                            NodeUpdater.set(setPolicy, composer, rowPolicy);
                            NodeUpdater.set(setLocals, composer, rowLocals);
                            NodeKeys.applyKeyHash(rowKeyHash, composer, setKeyHash, composer);
                            NodeUpdater.set(setModifier, composer, rowModifier);
                            RadioButtons.radio(isSelected, null, false, null, composer, 48);
                            WeightModifier weight = new WeightModifier(1.0F, true);
                            ColumnPolicy textPolicy = Columns.policy(Arrangements.top, alignStart, composer, 0);
                            int textKeyHash = Long.hashCode(composer.T);
                            LocalValues textLocals = composer.l();
                            ModifierChain textModifier = CoreUtils.materialize(composer, weight);
                            composer.c0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.m0();
                            }
                            NodeUpdater.set(setPolicy, composer, textPolicy);
                            NodeUpdater.set(setLocals, composer, textLocals);
                            NodeKeys.applyKeyHash(textKeyHash, composer, setKeyHash, composer);
                            NodeUpdater.set(setModifier, composer, textModifier);
                            TextBlock.text(protocol.title, null, palette.textPrimary, 0L, isSelected ? TextWeight.bold : TextWeight.regular, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262074);
                            // Only ordinals 0–2 have descriptions. Any further Protocol constant
                            // reaches noBranch and returns null mid-row, so each new constant
                            // needs a branch here.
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
                            TextBlock.text(description, null, palette.textSecondary, TextUnits.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                            composer.p(true);
                            // This uses the same list expression as the loop, so the "по
                            // умолчанию" badge goes on the first entry shown. With an empty
                            // allowed list, that entry is selected.
                            if (protocol == Lists.first(protocols.isEmpty() ? CoreUtils.listOfOne(selected) : protocols)) {
                                // Both branches open a group, with different keys, so the p(false)
                                // below always has one to close.
                                composer.Z(-85651324);
                                Badges.badge("по умолчанию", ColorValue.withAlpha(0.12F, accent), palette.accent, composer, 6);
                            } else {
                                composer.Z(1639831031);
                            }
                            composer.p(false);
                            composer.p(true);
                        }
                        composer.p(false);
                        // The next-connection notice appears only while connected on a protocol
                        // other than the selected one. Every other path opens an empty group under
                        // one shared key, which keeps p(false) balanced.
                        if (connection.getValue() instanceof ConnectedState) {
                            ConnectionState value = (ConnectionState) connection.getValue();
                            if (((ConnectedState) value).protocol != selected) {
                                composer.Z(1897899934);
                                TextBlock.text("Новый протокол включится при следующем подключении.", null, palette.notice, TextUnits.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
                            } else {
                                composer.Z(-1294551932);
                            }
                        } else {
                            composer.Z(-1294551932);
                        }
                        composer.p(false);
                        composer.p(true);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
            default:
                {
                    // Serves caseIndex 7 (the SpeedHistory constructor) and any other value
                    // outside 0–6.
                    SpeedHistory history = (SpeedHistory) dataA;
                    SpeedSample sample = (SpeedSample) dataD;
                    ThemePalette palette = (ThemePalette) dataC;
                    long activeColor = palette.activeIndicator;
                    ValueHolder serverLost = (StateFlow) dataB;
                    Composer composer = (Composer) arg;
                    int changed = (Integer) changedArg;
                    if (composer.R(changed & 1, (changed & 3) != 2)) {
                        ColumnPolicy columnPolicy = Columns.policy(new Spacing(12.0F, true, new AlignmentLambda((byte) 2)), LayoutConstants.alignStart, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        LocalValues locals = composer.l();
                        ModifierChain columnModifier = CoreUtils.materialize(composer, emptyModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeSetter setPolicy = LayoutConstants.setPolicy;
                        NodeUpdater.set(setPolicy, composer, columnPolicy);
                        NodeSetter setLocals = LayoutConstants.setLocals;
                        NodeUpdater.set(setLocals, composer, locals);
                        Integer keyHashValue = Integer.valueOf(keyHash);
                        NodeSetter setKeyHash = LayoutConstants.setKeyHash;
                        NodeUpdater.set(setKeyHash, composer, keyHashValue);
                        NodeUpdater.finishKeyHash(composer);
                        NodeSetter setModifier = LayoutConstants.setModifier;
                        NodeUpdater.set(setModifier, composer, columnModifier);
                        RowAlignment centerVertically = LayoutConstants.centerVertically;
                        RowPolicy rowPolicy = Rows.policy(new Spacing(8.0F, true, new AlignmentLambda((byte) 2)), centerVertically, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.T);
                        LocalValues rowLocals = composer.l();
                        ModifierChain rowModifier = CoreUtils.materialize(composer, emptyModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeUpdater.set(setPolicy, composer, rowPolicy);
                        NodeUpdater.set(setLocals, composer, rowLocals);
                        NodeKeys.applyKeyHash(rowKeyHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, rowModifier);
                        // An active sample uses activeColor. Otherwise a fixed colour constant is
                        // used, with the halo drawn from track at 20% alpha.
                        Widgets.indicator(sample != null && sample.active ? activeColor : Graphics.color(4289639876L), ColorValue.withAlpha(0.2F, sample != null && sample.active ? activeColor : palette.track), sample != null && sample.active, composer, 0);
                        // Priority: an active sample first, then a lost server with no sample, and
                        // everything else, including an inactive sample, falls through to the last
                        // text. serverLost is unboxed whenever sample is null or inactive, so it
                        // must then hold a non-null Boolean.
                        String status = sample != null && sample.active ? "СКОРОСТЬ СЕЙЧАС" : ((Boolean) serverLost.getValue()).booleanValue() && sample == null ? "НЕТ СВЯЗИ С СЕРВЕРОМ" : "НЕ ПОДКЛЮЧЕНО";
                        TypefaceRef mono = Typefaces.mono;
                        long fontSize = TextUnits.sp(11);
                        long letterSpacing = TextUnits.spOf(1.4);
                        TextBlock.text(status, null, sample != null && sample.active ? palette.activeLabel : palette.textSecondary, fontSize, null, mono, letterSpacing, null, 0L, 0, false, 0, 0, null, composer, 100687872, 0, 261738);
                        composer.p(true);
                        RowPolicy statsPolicy = Rows.policy(new Spacing(10.0F, true, new AlignmentLambda((byte) 2)), LayoutConstants.alignTop, composer, 6);
                        int statsKeyHash = Long.hashCode(composer.T);
                        LocalValues statsLocals = composer.l();
                        ModifierChain statsModifier = CoreUtils.materialize(composer, emptyModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        NodeUpdater.set(setPolicy, composer, statsPolicy);
                        NodeUpdater.set(setLocals, composer, statsLocals);
                        NodeKeys.applyKeyHash(statsKeyHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, statsModifier);
                        // A null sample shows 0.0 for both directions.
                        LayoutHelpers.statLine("↓ Загрузка", sample != null ? sample.download : 0.0d, palette.downloadColor, StatStyles.defaults(), composer, 6);
                        LayoutHelpers.statLine("↑ Отдача", sample != null ? sample.upload : 0.0d, palette.uploadColor, StatStyles.defaults(), composer, 6);
                        // Closes the stats row.
                        composer.p(true);
                        LayoutHelpers.speedChart(history, Sizes.height(Sizes.fillWidth(emptyModifier, 1.0F), 70.0F), composer, 54);
                        // Closes the outer column.
                        composer.p(true);
                    } else {
                        composer.U();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds case 0. content goes to dataD and actionSlot to dataC, as case 0 casts them.
     */
    public ScreenContentLambda(ModifierChain modifier, StateFlow state, Composer2 content, ActionSlot actionSlot) {
        this.caseIndex = (byte) 0;
        this.dataA = modifier;
        this.dataB = state;
        this.dataD = content;
        this.dataC = actionSlot;
    }

    /**
     * Used for cases 1 and 6, so caseIndex must be one of those. payload is the title String for
     * case 1 and a ProtocolSettings for case 6.
     */
    public ScreenContentLambda(ThemePalette palette, Object payload, StateFlow firstState, StateFlow secondState, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.dataA = palette;
        this.dataD = payload;
        this.dataB = firstState;
        this.dataC = secondState;
    }

    /**
     * Builds index 7, which renderContent handles in default.
     */
    public ScreenContentLambda(SpeedHistory history, SpeedSample sample, ThemePalette palette, StateFlow serverLost) {
        this.caseIndex = (byte) 7;
        this.dataA = history;
        this.dataD = sample;
        this.dataC = palette;
        this.dataB = serverLost;
    }

    /**
     * Used for cases 2 and 3. handler lands in dataC, which case 2 casts to Continuation1 and case
     * 3 to Continuation0, so the object passed must also be of that type.
     */
    public ScreenContentLambda(Object first, Object second, String text, Handler handler, int i, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.dataA = first;
        this.dataB = second;
        this.dataD = text;
        this.dataC = handler;
    }
}
