/*
 * Browses SMB shares reached over a VPN and opens downloaded files in other apps, built as
 * Compose-style composables. FileBrowserScreen creates every state holder once (folder stack,
 * entries, loading, errors, login flags, credentials, status card) and hands the same holders to
 * action objects and to handleBack, openEntry and openRoot. Those mutate the holders and launch
 * coroutine jobs that refill them, and the screen redraws from whatever they hold. Its content is
 * picked in a fixed priority: no VPN, login needed, first load, load error, folder list, empty
 * folder. Each composable opens a group, builds dirty bits, skips or draws, and registers a
 * restart block.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.renlavik.connect.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jcifs.smb.SmbFile;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only static members, so it is used through the class itself and carries no per-instance
 * state.
 */
public abstract class FileBrowserKt {
    /**
     * Formats timestamps as two-digit day, month, four-digit year, then 24-hour hours and minutes,
     * using the device's default locale. The same instance is shared by every caller of this
     * class.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    /**
     * Draws one full-width clickable card for a resource and calls onClick when it is tapped. The
     * card's inner content comes from SectionCardLambda, which receives the section and the theme
     * colors read here.
     */
    public static final void Section(VpnResource section, Function0 onClick, Composer composer, int changed) {
        composer.startGroup(1847518129);
        // The caller's changed bits are OR-ed in unchanged. A caller can therefore already mark a
        // parameter as changed or unchanged, and composer is asked only to add its own verdict on
        // top.
        int dirty = (composer.changedInstance(section) ? 4 : 2) | changed | (composer.changedInstance(onClick) ? 32 : 16);
        // The body runs unless both parameters are reported unchanged. An unchanged section gives
        // 2 and an unchanged onClick gives 16, so dirty & 0x13 equals 18 only when both are
        // unchanged and bit 1 is clear. In that case skipToGroupEnd() is called instead of drawing.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Colors come from the Locals.COLORS local, so the card follows whatever theme an
            // enclosing composable provides.
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            // The clickable modifier wraps the whole full-width card. A tap anywhere on it, not
            // only on its text, triggers onClick.
            ConnectComponents.card(Clicks.clickable(Sizes.fillMaxWidth(ModifierFactory.EMPTY, 1.0F), false, null, onClick, 15), 12.0F, null, false,
                    Composables.lambda(-237034310, new SectionCardLambda(section, colors, (byte) 6), composer), composer, 24624, 12);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        // When endRestartGroup() returns a scope, its block receives an object holding the same arguments and
        // changed, so the call can be repeated with them. The other methods here follow the same
        // pattern.
        if (scope != null) {
            scope.block = new SectionCardLambda((byte) 7, changed, section, onClick);
        }
    }

    /**
     * Shows the browser inside a dialog for the given server. onDismiss is passed to the dialog
     * itself and also to the dialog's content through FileBrowserLambda.
     */
    public static final void Container(VpnResource server, Function0 onDismiss, Composer composer, int changed) {
        composer.startGroup(-1738665809);
        // Only server is compared here. The bits for onDismiss come solely from what the caller
        // put into changed.
        int dirty = (composer.changedInstance(server) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The dialog receives onDismiss as its own close handler, so dismissing the dialog and
            // pressing close inside the browser both end up in the same callback.
            CollectionUtils.dialog(onDismiss, new DialogOptions(230, false, false, false),
                    Composables.lambda(-2034628730, new FileBrowserLambda(server, onDismiss), composer), composer, 438);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FileBrowserLambda(server, onDismiss, changed, (byte) 2);
        }
    }

    /**
     * Builds the whole browser screen. It remembers the state holders and derived actions, then
     * lays out a header row, a weighted content box and optional error and status lines beneath
     * it. All loading is driven by the remembered FirstLoadJob effect and by the action objects,
     * which write back into the same holders this method reads.
     */
    public static final void FileBrowserScreen(VpnResource server, Function0 onDismiss, Composer composer, int changed) {
        composer.startGroup(-1593920557);
        int dirty = changed | (composer.changedInstance(server) ? 4 : 2) | (composer.changedInstance(onDismiss) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            Context context = (Context) composer.consume(Locals.CONTEXT);
            // rememberedValue takes no key, so each call is matched to its stored slot by
            // position. The sequence of these remember blocks must stay identical on every pass,
            // or a holder would be read back as the wrong type.
            Object rememberedScope = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (rememberedScope == empty) {
                // The coroutine scope is created once and then reused. Every job launched by
                // actions, by the load effect and by handleBack shares it across recompositions.
                rememberedScope = ThemeTokens.rememberScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            // The store is read from the application instance on each pass. It is a key of the
            // load, login and logout actions, so a different store instance rebuilds them.
            ProfileStore accounts = App.instance.getStore();
            // This is true only when the observed value is a Connected. It is also a key of the load
            // effect below, so a change rebuilds that effect.
            boolean vpnConnected = AccountFactory.collectAsState(App.instance.getVpn().state, composer).getValue() instanceof Connected;
            Object rememberedCredentials = composer.rememberedValue();
            if (rememberedCredentials == empty) {
                // Credentials start as null. Until something fills this holder, openEntry returns
                // without loading anything.
                rememberedCredentials = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedCredentials);
            }
            StateBox credentialsState = (StateBox) rememberedCredentials;
            Object rememberedStack = composer.rememberedValue();
            if (rememberedStack == empty) {
                // The folder stack is a remembered list of SmbEntry values, with the deepest
                // opened folder last. The title, the subtitle and handleBack all read it.
                rememberedStack = new StateList();
                composer.updateRememberedValue(rememberedStack);
            }
            StateList pathStack = (StateList) rememberedStack;
            Object rememberedEntries = composer.rememberedValue();
            if (rememberedEntries == empty) {
                // Entries start as an empty list. Several branches below test emptiness to decide
                // between full-screen messages and the list with overlays.
                rememberedEntries = StateFactory.mutableStateOf(CollectionsKt.emptyList());
                composer.updateRememberedValue(rememberedEntries);
            }
            StateBox entries = (StateBox) rememberedEntries;
            Object rememberedLoading = composer.rememberedValue();
            if (rememberedLoading == empty) {
                rememberedLoading = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedLoading);
            }
            StateBox loading = (StateBox) rememberedLoading;
            Object rememberedError = composer.rememberedValue();
            if (rememberedError == empty) {
                rememberedError = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedError);
            }
            StateBox error = (StateBox) rememberedError;
            Object rememberedLoginRequired = composer.rememberedValue();
            if (rememberedLoginRequired == empty) {
                rememberedLoginRequired = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedLoginRequired);
            }
            StateBox loginRequired = (StateBox) rememberedLoginRequired;
            Object rememberedLoginError = composer.rememberedValue();
            if (rememberedLoginError == empty) {
                rememberedLoginError = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedLoginError);
            }
            StateBox loginError = (StateBox) rememberedLoginError;
            Object rememberedPendingEntry = composer.rememberedValue();
            if (rememberedPendingEntry == empty) {
                rememberedPendingEntry = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedPendingEntry);
            }
            StateBox pendingEntry = (StateBox) rememberedPendingEntry;
            Object rememberedStatusMessage = composer.rememberedValue();
            if (rememberedStatusMessage == empty) {
                rememberedStatusMessage = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedStatusMessage);
            }
            StateBox statusMessage = (StateBox) rememberedStatusMessage;
            Object rememberedStatusDetail = composer.rememberedValue();
            if (rememberedStatusDetail == empty) {
                rememberedStatusDetail = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedStatusDetail);
            }
            StateBox statusDetail = (StateBox) rememberedStatusDetail;
            Object rememberedStatusData = composer.rememberedValue();
            if (rememberedStatusData == empty) {
                rememberedStatusData = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(rememberedStatusData);
            }
            StateBox statusData = (StateBox) rememberedStatusData;
            // This is the value of the credentials at this pass. It is handed to SmbSessionEffect
            // together with a setter that writes back into the same holder.
            SmbSession credentials = (SmbSession) credentialsState.getValue();
            Object rememberedSetter = composer.rememberedValue();
            if (rememberedSetter == empty) {
                // The setter is remembered with no key, so the same function object targets
                // credentialsState for the lifetime of the screen.
                rememberedSetter = new StateSetter(credentialsState, (byte) 4);
                composer.updateRememberedValue(rememberedSetter);
            }
            Function1 credentialsSetter = (Function1) rememberedSetter;
            Set credentialKeys = SmbSession.AUTH_FAILURE_STATUSES;
            SmbSessionEffect.remember(credentials, credentialsSetter, composer);
            int onDismissChanged = dirty & 0x70;
            // This is rebuilt when scope changes or when the caller reports a new onDismiss, which
            // is 32 in the 0x70 bits. The on-screen back button below builds the same BrowserBackAction over the
            // same state objects, differing only in its byte argument.
            boolean backHandlerInvalid = composer.changedInstance(scope) | onDismissChanged == 32;
            Object backHandler = composer.rememberedValue();
            if (backHandlerInvalid || backHandler == empty) {
                backHandler = new BrowserBackAction(pathStack, onDismiss, loginRequired, pendingEntry, entries, scope,
                        credentialsState, loading, error, loginError, (byte) 0);
                composer.updateRememberedValue(backHandler);
            }
            // The system back gesture is routed to the remembered BrowserBackAction. The on-screen
            // back arrow gets an equivalent action built from the same holders.
            BackHandlers.backHandler(false, (Function0) backHandler, composer, 0);
            int serverChanged = dirty & 0xe;
            // The load effect is rebuilt when context, vpnConnected, scope, server or accounts
            // change. Server counts as changed when the caller passes 4 in the 0xe bits, or when
            // composer.changedInstance(server) reports it.
            boolean loadInvalid = composer.changedInstance(context) | composer.changed(vpnConnected) | composer.changedInstance(scope)
                    | (serverChanged == 4 || composer.changedInstance(server)) | composer.changedInstance(accounts);
            Object loadEffect = composer.rememberedValue();
            if (loadInvalid || loadEffect == empty) {
                // The load job receives every holder it may write plus the current vpnConnected
                // value. Rebuilding it on a key change is what lets a new connection state start a
                // fresh load.
                loadEffect = new FirstLoadJob(vpnConnected, accounts, server, context, pathStack, scope, loading, error,
                        loginRequired, entries, credentialsState, pendingEntry, loginError, null);
                composer.updateRememberedValue(loadEffect);
            }
            // The effect is passed with Unit.INSTANCE as its key. What differs between rebuilds is
            // the FirstLoadJob instance held in the remembered slot.
            ThemeTokens.launchedEffect((Function2) loadEffect, composer, Unit.INSTANCE);
            FillModifier fillMaxSize = Sizes.FILL_MAX_SIZE;
            // The root fills the screen and is padded for the navigation bar, then the status bar,
            // then the IME. The keyboard therefore pushes content up instead of covering the login
            // form.
            ModifierChain paddedModifier = Insets.statusBarsPadding(Insets.navigationBarsPadding(fillMaxSize));
            String insets = WindowInsetsPadding.IME;
            ModifierChain rootModifier = paddedModifier.then(new WindowInsetsPadding(insets));
            Spacing columnArrangement = Layouts.COLUMN_TOP;
            HorizontalBias columnAlignment = PolicyType.start;
            // The root is a column aligned to the top and start, so the header, content box and
            // trailing messages stack from the top.
            MeasurePolicy rootPolicy = Columns.policy(columnArrangement, columnAlignment, composer, 0);
            int rootHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap rootLocals = composer.currentLocalMap();
            ModifierChain rootMaterialized = CollectionUtils.materializeModifier(composer, rootModifier);
            NodeFactories.LAYOUT_NODE.getClass();
            // Each startReusableNode opens a node: it is created through nodeFactory while composer.inserting is set,
            // otherwise the existing one is reused via useNode. Every startReusableNode in this method is closed by a
            // matching endReplaceableGroup(true), and every startReplaceableGroup group by a matching endReplaceableGroup(false). This holds even in
            // branches that draw nothing, so the pairs must stay balanced.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = PolicyType.SET_MEASURE_POLICY;
            // The measure policy, locals, key hash and modifier are written into the node just
            // opened. Each later node in this method repeats the same four writes, with
            // KeyHashes.apply standing in for the separate hash calls.
            Nodes.set(setMeasurePolicy, composer, rootPolicy);
            NodeSetter setLocals = PolicyType.SET_LOCAL_MAP;
            Nodes.set(setLocals, composer, rootLocals);
            Integer rootHashBoxed = rootHash;
            NodeSetter setCompositeHash = PolicyType.SET_KEY_HASH;
            Nodes.set(setCompositeHash, composer, rootHashBoxed);
            Nodes.applyKeyHash(composer);
            NodeSetter setModifier = PolicyType.SET_MODIFIER;
            Nodes.set(setModifier, composer, rootMaterialized);
            ModifierFactory modifier = ModifierFactory.EMPTY;
            // The header spans the full width with 12 horizontal and 8 vertical padding. Its
            // children are spaced 8 apart and centred vertically by the row policy on the next
            // line.
            ModifierChain headerModifier = PaddingModifiers.paddingHV(Sizes.fillMaxWidth(modifier, 1.0F), 12.0F, 8.0F);
            VerticalBias rowAlignment = PolicyType.centerVertically;
            MeasurePolicy headerPolicy = Rows.policy(new Spacing(8.0F, true, new SpacingAlign((byte) 2)), rowAlignment, composer, 54);
            int headerHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap headerLocals = composer.currentLocalMap();
            ModifierChain headerMaterialized = CollectionUtils.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setMeasurePolicy, composer, headerPolicy);
            Nodes.set(setLocals, composer, headerLocals);
            KeyHashes.apply(headerHash, composer, setCompositeHash, composer);
            Nodes.set(setModifier, composer, headerMaterialized);
            VectorIcon backIcon = MaterialIcons.arrowBack;
            // The icon is built once and kept in MaterialIcons.arrowBack. Later calls reuse it, so the path is only
            // laid out on first use.
            if (backIcon == null) {
                // The path draws the arrow inside a 24 by 24 box. Only the fill colour set below
                // is stored with it; the visible tint is applied later by ActionButton.
                VectorBuilder builder = new VectorBuilder("AutoMirrored.Outlined.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                SolidFill fill = new SolidFill(ColorValue.BLACK);
                PathSteps path = new PathSteps();
                path.moveTo(20.0F, 11.0F);
                path.horizontalLineTo(7.83F);
                path.lineToRelative(5.59F, -5.59F);
                path.lineTo(12.0F, 4.0F);
                path.lineToRelative(-8.0F, 8.0F);
                path.lineToRelative(8.0F, 8.0F);
                path.lineToRelative(1.41F, -1.41F);
                path.lineTo(7.83F, 13.0F);
                path.horizontalLineTo(20.0F);
                path.verticalLineToRelative(-2.0F);
                path.close();
                VectorBuilder.addPath(builder, path.nodes, fill);
                backIcon = builder.build();
                MaterialIcons.arrowBack = backIcon;
            }
            // These are the same keys as the back handler above. A new scope or a newly reported
            // onDismiss rebuilds both actions together.
            boolean backInvalid = composer.changedInstance(scope) | onDismissChanged == 32;
            Object backAction = composer.rememberedValue();
            if (backInvalid || backAction == empty) {
                backAction = new BrowserBackAction(pathStack, onDismiss, loginRequired, pendingEntry, entries, scope,
                        credentialsState, loading, error, loginError, (byte) 1);
                composer.updateRememberedValue(backAction);
            }
            // Passing 48 sets the 16 bit in ActionButton's dirty value. Its skip test then depends
            // only on the icon, onClick and bit 0.
            ActionButton(backIcon, "Назад", (Function0) backAction, composer, 48);
            // Weight 1 makes the title column take all width left over after the back, logout and
            // close buttons.
            WeightModifier titleWeight = new WeightModifier(1.0F, true);
            MeasurePolicy titlePolicy = Columns.policy(columnArrangement, columnAlignment, composer, 0);
            int titleHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap titleLocals = composer.currentLocalMap();
            ModifierChain titleMaterialized = CollectionUtils.materializeModifier(composer, titleWeight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setMeasurePolicy, composer, titlePolicy);
            Nodes.set(setLocals, composer, titleLocals);
            KeyHashes.apply(titleHash, composer, setCompositeHash, composer);
            Nodes.set(setModifier, composer, titleMaterialized);
            // The title is the last folder in pathStack. It falls back to server.name when the stack
            // is empty or that folder has no name.
            SmbEntry currentFolder = (SmbEntry) CollectionsKt.lastOrNull(pathStack);
            String title;
            if (currentFolder == null || (title = currentFolder.name) == null) {
                title = server.name;
            }
            long titleSize = StateFactory.sp(18);
            TextWeight bold = TextWeight.STRONG;
            TextViews.text(title, null, colors.textPrimary, titleSize, bold, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440,
                    24960, 241578);
            String subtitle;
            // With two or more folders open, the subtitle joins each folder's label, as produced
            // by FolderNameLabel, with " / ". With stack [Share, Docs] it shows the two labels
            // separated by a slash. The -1 limit means nothing is cut.
            if (pathStack.size() > 1) {
                composer.startReplaceableGroup(-268182269);
                Object folderName = composer.rememberedValue();
                if (folderName == empty) {
                    folderName = new FolderNameLabel((byte) 6);
                    composer.updateRememberedValue(folderName);
                }
                subtitle = CollectionsKt.joinToString(pathStack, " / ", "", "", -1, "...", (Function1) folderName);
                composer.endReplaceableGroup(false);
            } else {
                // An empty group is opened and closed here. The account-based subtitle is
                // therefore computed outside any group while the group structure still mirrors the
                // other branch.
                composer.startReplaceableGroup(276322912);
                composer.endReplaceableGroup(false);
                // At the root or before any folder is open, the subtitle shows the signed-in
                // username. A missing session, a missing account or a null username all fall back
                // to the guest label.
                SmbSession session = (SmbSession) credentialsState.getValue();
                if (session != null) {
                    SmbCredentials account = session.account;
                    if (account != null) {
                        subtitle = account.username;
                        if (subtitle == null) {
                            subtitle = "гость";
                        }
                    } else {
                        subtitle = "гость";
                    }
                } else {
                    subtitle = "гость";
                }
            }
            long subtitleSize = StateFactory.sp(12);
            TextViews.text(subtitle, null, colors.textSecondary, subtitleSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer,
                    24576, 24960, 241642);
            // This closes the title column node opened before the title text.
            composer.endReplaceableGroup(true);
            SmbSession signedIn = (SmbSession) credentialsState.getValue();
            // Logout shows only when an account is present and its skipVerification flag is false. An account
            // with skipVerification set gets no logout button.
            boolean showLogout = false;
            if ((signedIn != null ? signedIn.account : null) != null) {
                SmbSession current = (SmbSession) credentialsState.getValue();
                SmbCredentials account;
                if (current == null || (account = current.account) == null || !account.skipVerification) {
                    showLogout = true;
                }
            }
            if (showLogout) {
                composer.startReplaceableGroup(1955380157);
                VectorIcon logoutIcon = MaterialIcons.logout;
                // This is built once and kept in MaterialIcons.logout, like the back icon.
                if (logoutIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Outlined.Logout", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidFill fill = new SolidFill(ColorValue.BLACK);
                    PathSteps path = new PathSteps();
                    path.moveTo(17.0F, 8.0F);
                    path.lineToRelative(-1.41F, 1.41F);
                    path.lineTo(17.17F, 11.0F);
                    path.horizontalLineTo(9.0F);
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(8.17F);
                    path.lineToRelative(-1.58F, 1.58F);
                    path.lineTo(17.0F, 16.0F);
                    path.lineToRelative(4.0F, -4.0F);
                    path.lineTo(17.0F, 8.0F);
                    path.close();
                    path.moveTo(5.0F, 5.0F);
                    path.horizontalLineToRelative(7.0F);
                    path.verticalLineTo(3.0F);
                    path.horizontalLineTo(5.0F);
                    path.curveTo(3.9F, 3.0F, 3.0F, 3.9F, 3.0F, 5.0F);
                    path.verticalLineToRelative(14.0F);
                    path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                    path.horizontalLineToRelative(7.0F);
                    path.verticalLineToRelative(-2.0F);
                    path.horizontalLineTo(5.0F);
                    path.verticalLineTo(5.0F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    logoutIcon = builder.build();
                    MaterialIcons.logout = logoutIcon;
                }
                // The logout action is keyed on the store, the server and the scope. It does not
                // depend on onDismiss, so only those three rebuild it.
                boolean logoutInvalid = composer.changedInstance(accounts) | (serverChanged == 4 || composer.changedInstance(server))
                        | composer.changedInstance(scope);
                Object logoutAction = composer.rememberedValue();
                if (logoutInvalid || logoutAction == empty) {
                    logoutAction = new LogoutAction(accounts, server, pendingEntry, pathStack, scope, loading, error,
                            loginRequired, entries, credentialsState, loginError);
                    composer.updateRememberedValue(logoutAction);
                }
                ActionButton(logoutIcon, "Выйти из учётной записи", (Function0) logoutAction, composer, 48);
            } else {
                // An empty group keeps the single endReplaceableGroup(false) below matched whether
                // or not the logout button was drawn.
                composer.startReplaceableGroup(487319605);
            }
            composer.endReplaceableGroup(false);
            // The close icon comes from a call rather than the cached-field check used for the
            // back and logout icons.
            VectorIcon closeIcon = MaterialIcons.close();
            // The close action captures only onDismiss, so a newly reported onDismiss, 32 in the
            // 0x70 bits, is the only thing that rebuilds it.
            int closeInvalid = onDismissChanged == 32 ? 1 : 0;
            Object closeAction = composer.rememberedValue();
            if (closeInvalid != 0 || closeAction == empty) {
                closeAction = new CloseBrowserAction(onDismiss, (byte) 0);
                composer.updateRememberedValue(closeAction);
            }
            ActionButton(closeIcon, "Закрыть", (Function0) closeAction, composer, 48);
            // This closes the header row node. The three action buttons and the title column are
            // its children.
            composer.endReplaceableGroup(true);
            // Weight 1 in the root column lets the content box take all vertical space not used by
            // the header and the trailing error and status lines.
            ModifierChain contentModifier = Sizes.fillMaxWidth(new WeightModifier(1.0F, true), 1.0F);
            BiasPoint topStart = PolicyType.topStart;
            MeasurePolicy contentPolicy = Boxes.policy(topStart, false);
            int contentHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap contentLocals = composer.currentLocalMap();
            ModifierChain contentMaterialized = CollectionUtils.materializeModifier(composer, contentModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setMeasurePolicy, composer, contentPolicy);
            Nodes.set(setLocals, composer, contentLocals);
            KeyHashes.apply(contentHash, composer, setCompositeHash, composer);
            Nodes.set(setModifier, composer, contentMaterialized);
            // Branches are tested in priority order. Without a VPN nothing else is shown. A login
            // request hides the list. A spinner or error fills the box only while the list is
            // empty. Otherwise the list, or the empty-folder message, is drawn.
            if (!vpnConnected) {
                composer.startReplaceableGroup(57539914);
                EmptyMessage("Сначала подключитесь к VPN",
                        "Общие папки доступны только через защищённый канал", composer, 54);
                composer.endReplaceableGroup(false);
            } else if ((Boolean) loginRequired.getValue()) {
                composer.startReplaceableGroup(57543757);
                // The login form is seeded from two sources. defaultLogin is the saved profile's
                // login, or "" when there is no profile or login. currentLogin is the username of
                // the session's account, or null. LoginForm prefers currentLogin when it is
                // present.
                VpnProfile savedAccount = accounts.loadProfile();
                String savedLogin;
                if (savedAccount != null) {
                    savedLogin = savedAccount.login;
                } else {
                    savedLogin = null;
                }
                String defaultLogin = savedLogin == null ? "" : savedLogin;
                String currentLogin = null;
                SmbSession session = (SmbSession) credentialsState.getValue();
                if (session != null) {
                    SmbCredentials account = session.account;
                    if (account != null) {
                        currentLogin = account.username;
                    }
                }
                String loginMessage = (String) loginError.getValue();
                // These are the same keys as the logout action, so both are rebuilt together when
                // the store, the server or the scope changes.
                boolean loginInvalid = composer.changedInstance(accounts) | (serverChanged == 4 || composer.changedInstance(server))
                        | composer.changedInstance(scope);
                Object loginAction = composer.rememberedValue();
                if (loginInvalid || loginAction == empty) {
                    loginAction = new LoginAction(accounts, server, pendingEntry, pathStack, scope, loading, error,
                            loginRequired, entries, credentialsState, loginError);
                    composer.updateRememberedValue(loginAction);
                }
                LoginForm(defaultLogin, currentLogin, loginMessage, (Function1) loginAction, composer, 0);
                composer.endReplaceableGroup(false);
            } else if ((Boolean) loading.getValue() && ((List) entries.getValue()).isEmpty()) {
                composer.startReplaceableGroup(57548285);
                MeasurePolicy progressPolicy = Boxes.policy(PolicyType.center, false);
                int progressHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap progressLocals = composer.currentLocalMap();
                ModifierChain progressMaterialized = CollectionUtils.materializeModifier(composer, fillMaxSize);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Nodes.set(setMeasurePolicy, composer, progressPolicy);
                Nodes.set(setLocals, composer, progressLocals);
                KeyHashes.apply(progressHash, composer, setCompositeHash, composer);
                Nodes.set(setModifier, composer, progressMaterialized);
                ProgressIndicators.circular(null, colors.downloadColor, 0.0F, 0L, 0, 0.0F, composer, 0, 61);
                // The first call closes the spinner's box node and the second closes the
                // replaceable group opened for this branch.
                composer.endReplaceableGroup(true);
                composer.endReplaceableGroup(false);
            } else if ((String) error.getValue() != null && ((List) entries.getValue()).isEmpty()) {
                composer.startReplaceableGroup(57553429);
                String message = (String) error.getValue();
                EmptyMessage("Папка не открылась", message, composer, 6);
                composer.endReplaceableGroup(false);
            } else if (!((List) entries.getValue()).isEmpty()) {
                composer.startReplaceableGroup(57557791);
                PaddingSpec listPadding = new PaddingSpec(16.0F, 6.0F, 16.0F, 6.0F);
                Spacing listArrangement = new Spacing(8.0F, true, new SpacingAlign((byte) 2));
                // The list content is keyed only on scope and context. Every state holder it
                // captures is remembered once above, so those never need to trigger a rebuild.
                boolean listInvalid = composer.changedInstance(scope) | composer.changedInstance(context);
                Object listContent = composer.rememberedValue();
                if (listInvalid || listContent == empty) {
                    listContent = new EntryListLambda(entries, scope, context, credentialsState, loading, error, pathStack,
                            loginRequired, pendingEntry, loginError, statusMessage, statusDetail, statusData);
                    composer.updateRememberedValue(listContent);
                }
                // The lazy column fills the box, with 16 horizontal and 6 vertical content padding
                // and 8 between items. EntryListLambda supplies the items from entries and carries
                // the holders needed to open folders and show the status card.
                Spacers.lazyColumn(fillMaxSize, null, listPadding, listArrangement, null, null, false, null, (Function1) listContent,
                        composer, 24966);
                composer.endReplaceableGroup(false);
            } else {
                // This branch is reached when VPN is connected, no login is required, entries are
                // empty, and loading is false and error is null.
                composer.startReplaceableGroup(57555785);
                EmptyMessage("Папка пуста", "", composer, 54);
                composer.endReplaceableGroup(false);
            }
            // When a reload runs while entries are still shown, a 24-size spinner with stroke 3 is
            // pinned to the box's top-end corner, inset by 8, on top of the list.
            if ((Boolean) loading.getValue() && !((List) entries.getValue()).isEmpty()) {
                composer.startReplaceableGroup(57572317);
                ModifierChain overlayModifier = PaddingModifiers.paddingAll(AlignModifier.align(modifier, PolicyType.topEnd), 8.0F);
                MeasurePolicy overlayPolicy = Boxes.policy(topStart, false);
                int overlayHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap overlayLocals = composer.currentLocalMap();
                ModifierChain overlayMaterialized = CollectionUtils.materializeModifier(composer, overlayModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Nodes.set(setMeasurePolicy, composer, overlayPolicy);
                Nodes.set(setLocals, composer, overlayLocals);
                KeyHashes.apply(overlayHash, composer, setCompositeHash, composer);
                Nodes.set(setModifier, composer, overlayMaterialized);
                ProgressIndicators.circular(Sizes.size(modifier, 24.0F), colors.downloadColor, 3.0F, 0L, 0, 0.0F, composer, 390, 56);
                composer.endReplaceableGroup(true);
            } else {
                // An empty group keeps the endReplaceableGroup(false) below matched when no
                // overlay is drawn.
                composer.startReplaceableGroup(1784878291);
            }
            composer.endReplaceableGroup(false);
            // This closes the weighted content box node opened before the branch chain.
            composer.endReplaceableGroup(true);
            // For example, error "timeout" with three entries shows the list and a 13sp line
            // reading "timeout" below the box. With zero entries the box shows the full error
            // message instead.
            if ((String) error.getValue() != null && !((List) entries.getValue()).isEmpty()) {
                composer.startReplaceableGroup(1126085028);
                String message = (String) error.getValue();
                long errorColor = colors.error;
                long errorSize = StateFactory.sp(13);
                TextWeight errorWeight = TextWeight.MEDIUM;
                TextViews.text(message, PaddingModifiers.paddingHV(modifier, 18.0F, 8.0F), errorColor, errorSize, errorWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597488, 0, 262056);
            } else {
                composer.startReplaceableGroup(1126228217);
            }
            composer.endReplaceableGroup(false);
            // The status card is shown whenever statusMessage holds a value. Its contents come
            // from ScreenContentLambda together with the detail and data holders.
            String status = (String) statusMessage.getValue();
            if (status == null) {
                composer.startReplaceableGroup(1126274220);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1126274221);
                // The card is full width with 12 padding all round. It sits after the content box
                // in the root column, so it appears below the list.
                ConnectComponents.card(PaddingModifiers.paddingAll(Sizes.fillMaxWidth(modifier, 1.0F), 12.0F), 14.0F, null, true,
                        Composables.lambda(2118665876, new ScreenContentLambda(colors, status, statusDetail, statusData, (byte) 1), composer), composer,
                        27702, 4);
                composer.endReplaceableGroup(false);
            }
            // This closes the root column node, the outermost node opened in this method.
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block captures server, onDismiss and the caller's changed bits, so a restart
        // repeats this call with the same arguments.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new FileBrowserLambda(server, onDismiss, changed, (byte) 1);
        }
    }

    /**
     * Handles one back step, first leaving the login screen, then going up one folder, and finally
     * dismissing the browser.
     */
    public static final void handleBack(StateList pathStack, Function0 onDismiss, StateBox loginRequired, StateBox pendingEntry,
            StateBox entries, CoroutineScope scope, StateBox credentialsState, StateBox loading, StateBox error, StateBox loginError) {
        // On the login screen with a folder path present, back clears the login request and the
        // entry that was waiting on it. Nothing else happens when entries are still loaded.
        if ((Boolean) loginRequired.getValue() && !pathStack.isEmpty()) {
            loginRequired.setValue(Boolean.FALSE);
            pendingEntry.setValue(null);
            // With no entries loaded, the last folder is popped and passed straight to openEntry,
            // so the folder that needed a login is loaded again.
            if (((List) entries.getValue()).isEmpty()) {
                SmbEntry folder = (SmbEntry) pathStack.remove(pathStack.size() - 1);
                openEntry(scope, credentialsState, loading, error, pathStack, entries, loginRequired, pendingEntry,
                        loginError, folder.file, folder.name);
            }
            return;
        }
        // For stack [Root, A, B], B is dropped and A is removed too, leaving [Root] while A's file
        // and name go to openEntry. Both removals are needed because openEntry receives pathStack
        // together with the folder being opened.
        if (pathStack.size() > 1) {
            pathStack.remove(pathStack.size() - 1);
            SmbEntry parent = (SmbEntry) pathStack.remove(pathStack.size() - 1);
            openEntry(scope, credentialsState, loading, error, pathStack, entries, loginRequired, pendingEntry,
                    loginError, parent.file, parent.name);
            return;
        }
        // With at most one folder open and no pending login, back closes the browser.
        onDismiss.invoke();
    }

    /**
     * Boxes the flag into the loading holder. Every path that starts a load goes through here.
     */
    public static final void setLoading(StateBox state, boolean value) {
        state.setValue(value);
    }

    /**
     * Starts loading a folder with the current session. It returns at once when no session is set,
     * leaving loading and error untouched.
     */
    public static void openEntry(CoroutineScope scope, StateBox credentialsState, StateBox loading, StateBox error, StateList pathStack,
            StateBox entries, StateBox loginRequired, StateBox pendingEntry, StateBox loginError, SmbFile file, String name) {
        SmbSession credentials = (SmbSession) credentialsState.getValue();
        if (credentials == null) {
            return;
        }
        // Loading is raised and the previous error cleared before the job starts. The screen
        // immediately switches to a spinner, or an overlay when entries exist, rather than keeping
        // a stale error.
        setLoading(loading, true);
        error.setValue(null);
        // OpenFolderJob receives the stack, the target file and name, the session, and every
        // holder it may update, including loading. All later state changes come from that job.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenFolderJob(pathStack, file, name, credentials, entries, loginRequired, pendingEntry, error,
                loginError, loading, null));
    }

    /**
     * Restarts browsing at the share root with the given account and password. Unlike openEntry,
     * it runs whether or not a session is already stored.
     */
    public static final void openRoot(StateList pathStack, CoroutineScope scope, StateBox loading, StateBox error, StateBox loginRequired,
            StateBox entries, VpnResource server, StateBox credentialsState, StateBox pendingEntry, StateBox loginError, SmbCredentials account,
            String password) {
        setLoading(loading, true);
        error.setValue(null);
        loginRequired.setValue(Boolean.FALSE);
        // The stack and entries are emptied before the job starts. Until OpenShareJob fills them,
        // the content box falls back to the full-screen spinner.
        pathStack.clear();
        entries.setValue(CollectionsKt.emptyList());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenShareJob(pathStack, server, password, account, credentialsState, scope, loading, error,
                entries, loginRequired, pendingEntry, loginError, null));
    }

    /**
     * Asks for a login and password and passes them to onSubmit through LoginSubmitAction. It
     * draws a title, a hint, two fields, an optional error line and a gradient submit button.
     */
    public static final void LoginForm(String defaultLogin, String currentLogin, String errorMessage, Function1 onSubmit,
            Composer composer, int changed) {
        composer.startGroup(1258599033);
        int dirty = changed | (composer.changed(defaultLogin) ? 4 : 2) | (composer.changed(currentLogin) ? 32 : 16)
                | (composer.changed(errorMessage) ? 256 : 128) | (composer.changedInstance(onSubmit) ? 2048 : 1024);
        // 0x493 keeps bit 0 plus the low bit pair of each parameter. 1170 is 2+16+128+1024, which
        // means all four parameters are unchanged. Any change, such as a new errorMessage giving
        // 256, makes the test true and the form redraws.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            Object rememberedLogin = composer.rememberedValue();
            SlotMarker empty = ComposerSentinel.EMPTY;
            if (rememberedLogin == empty) {
                // The initial login prefers currentLogin, falling back to defaultLogin. The value
                // is remembered once, so later changes to either argument do not overwrite what
                // the user typed.
                rememberedLogin = StateFactory.mutableStateOf(currentLogin == null ? defaultLogin : currentLogin);
                composer.updateRememberedValue(rememberedLogin);
            }
            StateBox loginState = (StateBox) rememberedLogin;
            Object rememberedPassword = composer.rememberedValue();
            if (rememberedPassword == empty) {
                // The password always starts empty when the form first enters composition and is
                // kept only in this holder.
                rememberedPassword = StateFactory.mutableStateOf("");
                composer.updateRememberedValue(rememberedPassword);
            }
            StateBox passwordState = (StateBox) rememberedPassword;
            ModifierChain columnModifier = PaddingModifiers.paddingAll(Sizes.FILL_MAX_SIZE, 20.0F);
            MeasurePolicy columnPolicy = Columns.policy(new Spacing(14.0F, true, new SpacingAlign((byte) 2)), PolicyType.start, composer, 6);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap columnLocals = composer.currentLocalMap();
            ModifierChain columnMaterialized = CollectionUtils.materializeModifier(composer, columnModifier);
            NodeFactories.LAYOUT_NODE.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = PolicyType.SET_MEASURE_POLICY;
            Nodes.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = PolicyType.SET_LOCAL_MAP;
            Nodes.set(setLocals, composer, columnLocals);
            Integer columnHashBoxed = columnHash;
            NodeSetter setCompositeHash = PolicyType.SET_KEY_HASH;
            Nodes.set(setCompositeHash, composer, columnHashBoxed);
            Nodes.applyKeyHash(composer);
            NodeSetter setModifier = PolicyType.SET_MODIFIER;
            Nodes.set(setModifier, composer, columnMaterialized);
            long titleSize = StateFactory.sp(22);
            TextWeight bold = TextWeight.STRONG;
            TextViews.text("Нужен вход", null, colors.textPrimary, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597446, 0, 262058);
            long hintSize = StateFactory.sp(14);
            TextViews.text("Эта папка закрыта паролем. Введите логин и пароль от неё. Пароль хранится на телефоне в зашифрованном виде.",
                    null, colors.textSecondary, hintSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0,
                    262122);
            String login = (String) loginState.getValue();
            ModifierFactory modifier = ModifierFactory.EMPTY;
            ModifierChain loginModifier = Sizes.fillMaxWidth(modifier, 1.0F);
            Object loginChange = composer.rememberedValue();
            if (loginChange == empty) {
                loginChange = new StateSetter(loginState, (byte) 2);
                composer.updateRememberedValue(loginChange);
            }
            Function1 onLoginChange = (Function1) loginChange;
            ComposableBlock loginLabel = LoginLabels.LOGIN;
            // The field shows the remembered login and writes every edit back through the
            // remembered StateSetter. The next pass then reads the new text from loginState.
            TextFields.outlined(login, onLoginChange, loginModifier, false, null, loginLabel, null, null, null, true, 0, 0, null,
                    null, composer, 1573296, 12582912, 8257464);
            String password = (String) passwordState.getValue();
            ModifierChain passwordModifier = Sizes.fillMaxWidth(modifier, 1.0F);
            // PasswordTransformation masks the typed characters on screen. The stored value in
            // passwordState is still the plain text passed to onSubmit.
            PasswordTransformation passwordTransformation = new PasswordTransformation();
            KeyboardOptions keyboardOptions = new KeyboardOptions(123);
            Object passwordChange = composer.rememberedValue();
            if (passwordChange == empty) {
                passwordChange = new StateSetter(passwordState, (byte) 3);
                composer.updateRememberedValue(passwordChange);
            }
            Function1 onPasswordChange = (Function1) passwordChange;
            ComposableBlock passwordLabel = LoginLabels.PASSWORD;
            TextFields.outlined(password, onPasswordChange, passwordModifier, false, null, passwordLabel, passwordTransformation,
                    keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312);
            // errorMessage is drawn only when non-null. Both branches open and close their own
            // group, so the form's group structure stays balanced.
            if (errorMessage == null) {
                composer.startReplaceableGroup(-334077156);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-334077155);
                TextViews.text(errorMessage, null, colors.error, StateFactory.sp(13), TextWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058);
                composer.endReplaceableGroup(false);
            }
            // The button is enabled only when both fields are non-empty. Login "user" with an
            // empty password gives false, so taps are ignored until a password is typed.
            boolean canSubmit = ((String) loginState.getValue()).length() > 0
                    && ((String) passwordState.getValue()).length() > 0;
            ModifierChain buttonShape = ModifierOps.clip(Sizes.heightIn(Sizes.fillMaxWidth(modifier, 1.0F), 52.0F, Float.NaN), CornerShapes.rounded(16.0F));
            ColorValue[] gradient = new ColorValue[3];
            long startColor = colors.accent;
            gradient[0] = new ColorValue(startColor);
            long middleColor = colors.downloadColor;
            gradient[1] = new ColorValue(middleColor);
            long endColor = colors.uploadColor;
            gradient[2] = new ColorValue(endColor);
            // The button background is a horizontal gradient through the accent, download and
            // upload colours, clipped to a 16-radius rounded shape at least 52 high.
            ModifierChain buttonBackground = ModifierOps.backgroundBrush(buttonShape, GradientBrush.horizontalGradient(CollectionsKt.listOf(gradient)));
            ModifierChain buttonBorder = Composables.border(0.0F, ColorValue.TRANSPARENT, buttonBackground, ColorUtils.RECTANGLE);
            // 0x1c00 covers the onSubmit bits, and 2048 is what dirty holds when
            // composer.changedInstance(onSubmit) reported a change. Only a new onSubmit rebuilds the submit
            // action. The action reads loginState and passwordState itself, so typing never
            // rebuilds it.
            int submitInvalid = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object submitAction = composer.rememberedValue();
            if (submitInvalid != 0 || submitAction == empty) {
                submitAction = new LoginSubmitAction(onSubmit, loginState, passwordState, (byte) 3);
                composer.updateRememberedValue(submitAction);
            }
            // canSubmit is passed as the clickable's enabled flag. The button keeps its look when
            // disabled and simply ignores taps.
            ModifierChain buttonModifier = Clicks.clickable(buttonBorder, canSubmit, null, (Function0) submitAction, 14);
            MeasurePolicy buttonPolicy = Boxes.policy(PolicyType.center, false);
            int buttonHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap buttonLocals = composer.currentLocalMap();
            ModifierChain buttonMaterialized = CollectionUtils.materializeModifier(composer, buttonModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Nodes.set(setMeasurePolicy, composer, buttonPolicy);
            Nodes.set(setLocals, composer, buttonLocals);
            KeyHashes.apply(buttonHash, composer, setCompositeHash, composer);
            Nodes.set(setModifier, composer, buttonMaterialized);
            TextViews.text("Войти", null, ColorValue.WHITE, StateFactory.sp(16), bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830,
                    0, 262058);
            // The first call closes the button box node and the second closes the form's column
            // node.
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // ScreenContentLambda receives the four arguments plus changed, so a restart repeats
            // this call with the same values.
            restartScope.block = new ScreenContentLambda(defaultLogin, currentLogin, errorMessage, onSubmit, changed, (byte) 2);
        }
    }

    /**
     * Shows a centred title and, when non-empty, a secondary message under it. The screen uses it
     * for the no-VPN, load-error and empty-folder states.
     */
    public static final void EmptyMessage(String title, String message, Composer composer, int changed) {
        composer.startGroup(860169731);
        int dirty;
        // message is compared only when the caller left its 0x30 bits at zero. Otherwise the
        // caller's verdict is used as given, and title's bits come only from changed.
        if ((changed & 0x30) == 0) {
            dirty = changed | (composer.changed(message) ? 32 : 16);
        } else {
            dirty = changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            ModifierChain columnModifier = PaddingModifiers.paddingAll(Sizes.FILL_MAX_SIZE, 32.0F);
            MeasurePolicy columnPolicy = Columns.policy(Layouts.CENTER, PolicyType.centerHorizontally, composer, 54);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap columnLocals = composer.currentLocalMap();
            ModifierChain columnMaterialized = CollectionUtils.materializeModifier(composer, columnModifier);
            NodeFactories.LAYOUT_NODE.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, columnPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, columnLocals);
            Integer columnHashBoxed = columnHash;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, columnHashBoxed);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, columnMaterialized);
            long titleSize = StateFactory.sp(18);
            TextWeight bold = TextWeight.STRONG;
            TextViews.text(title, null, colors.textPrimary, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446,
                    0, 262058);
            // An empty message draws nothing under the title. The empty-folder branch passes "" to
            // show the title alone.
            if (message.length() > 0) {
                composer.startReplaceableGroup(-7375744);
                long messageSize = StateFactory.sp(14);
                long messageColor = colors.textSecondary;
                TextViews.text(message, PaddingModifiers.paddingLTRBDefault(ModifierFactory.EMPTY, 0.0F, 6.0F, 0.0F, 13), messageColor, messageSize, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0xe & dirty >> 3 | 0x6030, 0, 262120);
            } else {
                composer.startReplaceableGroup(-7294059);
            }
            composer.endReplaceableGroup(false);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new EmptyMessageRestartLambda(title, changed, message);
        }
    }

    /**
     * Draws a 44-size rounded button holding a 20-size icon tinted with the primary text colour.
     * description is passed to the icon as its label and onClick runs on tap.
     */
    public static final void ActionButton(VectorIcon icon, String description, Function0 onClick, Composer composer, int changed) {
        composer.startGroup(-381932986);
        int dirty = (composer.changed(icon) ? 4 : 2) | changed;
        // onClick is compared only when the caller left its 0x180 bits at zero. The result lands
        // in the 256 or 128 bit checked by the skip test below.
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        // 146 is 2+16+128: icon unchanged, the description bit the caller supplies, and onClick
        // unchanged. With callers passing 48 and nothing new, the test fails and drawing is
        // skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(Locals.COLORS);
            ModifierFactory modifier = ModifierFactory.EMPTY;
            // The button is clipped to a 14-radius rounded square and filled with white at 0.8
            // alpha. The whole square is clickable.
            ModifierChain buttonModifier = Clicks.clickable(ModifierOps.background(ModifierOps.clip(Sizes.size(modifier, 44.0F), CornerShapes.rounded(14.0F)), ColorValue.withAlpha(0.8F, ColorValue.WHITE), ColorUtils.RECTANGLE),
                    false, null, onClick, 15);
            MeasurePolicy boxPolicy = Boxes.policy(PolicyType.center, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap boxLocals = composer.currentLocalMap();
            ModifierChain boxMaterialized = CollectionUtils.materializeModifier(composer, buttonModifier);
            NodeFactories.LAYOUT_NODE.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            Nodes.set(PolicyType.SET_MEASURE_POLICY, composer, boxPolicy);
            Nodes.set(PolicyType.SET_LOCAL_MAP, composer, boxLocals);
            Integer boxHashBoxed = boxHash;
            Nodes.set(PolicyType.SET_KEY_HASH, composer, boxHashBoxed);
            Nodes.applyKeyHash(composer);
            Nodes.set(PolicyType.SET_MODIFIER, composer, boxMaterialized);
            long tint = colors.textPrimary;
            // dirty & 0xe forwards the icon's changed bits, so the icon call can skip work when
            // only onClick changed.
            IconViews.icon(icon, description, Sizes.size(modifier, 20.0F), tint, composer, dirty & 0xe | 0x1b0);
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ActionButtonRestartLambda(icon, description, onClick, changed);
        }
    }

    /**
     * Opens a local file in whichever installed app handles its type. It returns null on success
     * or a user-facing message when no app can take it.
     */
    public static final String openWithExternalApp(Context context, File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased with the root locale.
        // "Report.PDF" gives "pdf", and a name with no dot gives "".
        String extension = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        // The content URI is built from the FileProvider authority made of the package name plus
        // ".files". The file must lie under a path that provider exposes for this call to succeed.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        try {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, mimeType)
                    .addFlags(268435457));
            // null signals success. Callers treat a non-null return as a message to show.
            return null;
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. The message ends with the extension, so
            // "pdf" ends it with ".pdf" and a file with no extension ends it with a bare dot.
            return "На телефоне нет приложения для файлов .".concat(extension);
        }
    }
}
