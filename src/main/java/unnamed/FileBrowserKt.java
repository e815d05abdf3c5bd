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

public abstract class FileBrowserKt {
    /**
     * One formatter is shared by every caller, and its locale is read once when the class loads.
     * The pattern gives day.month.year with 24-hour time.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    public static final void Section(cq2 section, ws0 onClick, pw0 composer, int changed) {
        composer.a0(1847518129);
        int dirty = (composer.h(section) ? 4 : 2) | changed | (composer.h(onClick) ? 32 : 16);
        // The body runs unless both parameters are reported unchanged. An unchanged section gives
        // 2 and an unchanged onClick gives 16, so dirty & 0x13 equals 18 only when both are
        // unchanged and bit 1 is clear. In that case U() is called instead of drawing.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            FileBrowserColors colors = (FileBrowserColors) composer.j(q23.b);
            i80.c(k73.j(np2.b(ul1.a, 1.0F), false, null, onClick, 15), 12.0F, null, false,
                    mf.T(-237034310, new t6(section, colors, (byte) 6), composer), composer, 24624, 12);
        } else {
            composer.U();
        }
        l92 scope = composer.t();
        // When t() returns a scope, its d receives an object holding the same arguments and
        // changed, so the call can be repeated with them. The other methods here follow the same
        // pattern.
        if (scope != null) {
            scope.d = new t6((byte) 7, changed, section, onClick);
        }
    }

    public static final void Container(ib2 server, ws0 onDismiss, pw0 composer, int changed) {
        composer.a0(-1738665809);
        int dirty = (composer.h(server) ? 4 : 2) | changed;
        // Only server is checked here. The onDismiss bits come from changed as given.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            rj1.g(onDismiss, new tb0(230, false, false, false),
                    mf.T(-2034628730, new qn0(server, onDismiss), composer), composer, 438);
        } else {
            composer.U();
        }
        l92 scope = composer.t();
        if (scope != null) {
            scope.d = new qn0(server, onDismiss, changed, (byte) 2);
        }
    }

    public static final void FileBrowserScreen(ib2 server, ws0 onDismiss, pw0 composer, int changed) {
        composer.a0(-1593920557);
        int dirty = changed | (composer.h(server) ? 4 : 2) | (composer.h(onDismiss) ? 32 : 16);
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            FileBrowserColors colors = (FileBrowserColors) composer.j(q23.b);
            Context context = (Context) composer.j(s6.b);
            // Each state below is created only when the slot read back is the empty sentinel, and
            // is then stored. Later passes get the stored object back, so the values survive
            // redraws.
            Object rememberedScope = composer.O();
            ul2 empty = oz.a;
            if (rememberedScope == empty) {
                rememberedScope = c61.t(composer);
                composer.j0(rememberedScope);
            }
            r30 scope = (r30) rememberedScope;
            App app = App.n;
            uy1 accounts = k53.y().b();
            // This is true only when the observed value is a ta3. It is also a key of the load
            // effect below, so a change rebuilds that effect.
            boolean vpnConnected = x71.e(k53.y().c().j, composer).getValue() instanceof ta3;
            Object rememberedCredentials = composer.O();
            if (rememberedCredentials == empty) {
                rememberedCredentials = y71.A(null);
                composer.j0(rememberedCredentials);
            }
            jo1 credentialsState = (jo1) rememberedCredentials;
            Object rememberedStack = composer.O();
            if (rememberedStack == empty) {
                rememberedStack = new hr2();
                composer.j0(rememberedStack);
            }
            hr2 pathStack = (hr2) rememberedStack;
            Object rememberedEntries = composer.O();
            if (rememberedEntries == empty) {
                rememberedEntries = y71.A(rk0.b);
                composer.j0(rememberedEntries);
            }
            jo1 entries = (jo1) rememberedEntries;
            Object rememberedLoading = composer.O();
            if (rememberedLoading == empty) {
                rememberedLoading = y71.A(Boolean.FALSE);
                composer.j0(rememberedLoading);
            }
            jo1 loading = (jo1) rememberedLoading;
            Object rememberedError = composer.O();
            if (rememberedError == empty) {
                rememberedError = y71.A(null);
                composer.j0(rememberedError);
            }
            jo1 error = (jo1) rememberedError;
            Object rememberedLoginRequired = composer.O();
            if (rememberedLoginRequired == empty) {
                rememberedLoginRequired = y71.A(Boolean.FALSE);
                composer.j0(rememberedLoginRequired);
            }
            jo1 loginRequired = (jo1) rememberedLoginRequired;
            Object rememberedLoginError = composer.O();
            if (rememberedLoginError == empty) {
                rememberedLoginError = y71.A(null);
                composer.j0(rememberedLoginError);
            }
            jo1 loginError = (jo1) rememberedLoginError;
            Object rememberedPendingEntry = composer.O();
            if (rememberedPendingEntry == empty) {
                rememberedPendingEntry = y71.A(null);
                composer.j0(rememberedPendingEntry);
            }
            jo1 pendingEntry = (jo1) rememberedPendingEntry;
            Object rememberedStatusMessage = composer.O();
            if (rememberedStatusMessage == empty) {
                rememberedStatusMessage = y71.A(null);
                composer.j0(rememberedStatusMessage);
            }
            jo1 statusMessage = (jo1) rememberedStatusMessage;
            Object rememberedStatusDetail = composer.O();
            if (rememberedStatusDetail == empty) {
                rememberedStatusDetail = y71.A(null);
                composer.j0(rememberedStatusDetail);
            }
            jo1 statusDetail = (jo1) rememberedStatusDetail;
            Object rememberedStatusData = composer.O();
            if (rememberedStatusData == empty) {
                rememberedStatusData = y71.A(null);
                composer.j0(rememberedStatusData);
            }
            jo1 statusData = (jo1) rememberedStatusData;
            SmbCredentialsState credentials = (SmbCredentialsState) credentialsState.getValue();
            Object rememberedSetter = composer.O();
            if (rememberedSetter == empty) {
                rememberedSetter = new qa(credentialsState, (byte) 4);
                composer.j0(rememberedSetter);
            }
            ys0 credentialsSetter = (ys0) rememberedSetter;
            Set credentialKeys = SmbCredentialsState.d;
            c61.b(credentials, credentialsSetter, composer);
            int onDismissChanged = dirty & 0x70;
            // This is rebuilt when scope changes or when the caller reports a new onDismiss, which
            // is 32 in the 0x70 bits. The on-screen back button below builds the same un0 over the
            // same state objects, differing only in its byte argument.
            boolean backHandlerInvalid = composer.h(scope) | onDismissChanged == 32;
            Object backHandler = composer.O();
            if (backHandlerInvalid || backHandler == empty) {
                backHandler = new un0(pathStack, onDismiss, loginRequired, pendingEntry, entries, scope,
                        credentialsState, loading, error, loginError, (byte) 0);
                composer.j0(backHandler);
            }
            c61.a(false, (ws0) backHandler, composer, 0);
            int serverChanged = dirty & 0xe;
            // The load effect is rebuilt when context, vpnConnected, scope, server or accounts
            // change. Server counts as changed when the caller passes 4 in the 0xe bits, or when
            // composer.h(server) reports it.
            boolean loadInvalid = composer.h(context) | composer.g(vpnConnected) | composer.h(scope)
                    | (serverChanged == 4 || composer.h(server)) | composer.h(accounts);
            Object loadEffect = composer.O();
            if (loadInvalid || loadEffect == empty) {
                loadEffect = new zn0(vpnConnected, accounts, server, context, pathStack, scope, loading, error,
                        loginRequired, entries, credentialsState, pendingEntry, loginError, null);
                composer.j0(loadEffect);
            }
            c61.d((mt0) loadEffect, composer, l63.a);
            io0 fillMaxSize = np2.b;
            xl1 paddedModifier = yd3.P(yd3.k0(fillMaxSize));
            z73 insets = yd3.g2;
            xl1 rootModifier = paddedModifier.c(new cx2(insets));
            ve columnArrangement = ag3.b;
            tl columnAlignment = u4.c2;
            nx rootPolicy = lx.a(columnArrangement, columnAlignment, composer, 0);
            int rootHash = Long.hashCode(composer.T);
            m12 rootLocals = composer.l();
            xl1 rootMaterialized = rj1.K(composer, rootModifier);
            iz.k.getClass();
            // Each c0 opens a node: it is created through nodeFactory while composer.S is set,
            // otherwise the existing one is reused via m0. Every c0 in this method is closed by a
            // matching p(true), and every Z group by a matching p(false). This holds even in
            // branches that draw nothing, so the pairs must stay balanced.
            composer.c0();
            boolean inserting = composer.S;
            e00 nodeFactory = rb1.H2;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            mb setMeasurePolicy = u4.l2;
            z81.Q(setMeasurePolicy, composer, rootPolicy);
            mb setLocals = u4.k2;
            z81.Q(setLocals, composer, rootLocals);
            Integer rootHashBoxed = rootHash;
            mb setCompositeHash = u4.m2;
            z81.Q(setCompositeHash, composer, rootHashBoxed);
            z81.O(composer);
            mb setModifier = u4.j2;
            z81.Q(setModifier, composer, rootMaterialized);
            ul1 modifier = ul1.a;
            xl1 headerModifier = nu.W(np2.b(modifier, 1.0F), 12.0F, 8.0F);
            ul rowAlignment = u4.Z;
            md2 headerPolicy = ld2.a(new xe(8.0F, true, new b0((byte) 2)), rowAlignment, composer, 54);
            int headerHash = Long.hashCode(composer.T);
            m12 headerLocals = composer.l();
            xl1 headerMaterialized = rj1.K(composer, headerModifier);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            z81.Q(setMeasurePolicy, composer, headerPolicy);
            z81.Q(setLocals, composer, headerLocals);
            zy.v(headerHash, composer, setCompositeHash, composer);
            z81.Q(setModifier, composer, headerMaterialized);
            e21 backIcon = r6.r2;
            // The icon is built once and kept in r6.r2. Later calls reuse it, so the path is only
            // laid out on first use.
            if (backIcon == null) {
                d21 builder = new d21("AutoMirrored.Outlined.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                int fillType = c83.a;
                mr2 fill = new mr2(yw.b);
                d02 path = new d02();
                path.j(20.0F, 11.0F);
                path.f(7.83F);
                path.i(5.59F, -5.59F);
                path.h(12.0F, 4.0F);
                path.i(-8.0F, 8.0F);
                path.i(8.0F, 8.0F);
                path.i(1.41F, -1.41F);
                path.h(7.83F, 13.0F);
                path.f(20.0F);
                path.n(-2.0F);
                path.a();
                d21.a(builder, path.a, fill);
                backIcon = builder.b();
                r6.r2 = backIcon;
            }
            boolean backInvalid = composer.h(scope) | onDismissChanged == 32;
            Object backAction = composer.O();
            if (backInvalid || backAction == empty) {
                backAction = new un0(pathStack, onDismiss, loginRequired, pendingEntry, entries, scope,
                        credentialsState, loading, error, loginError, (byte) 1);
                composer.j0(backAction);
            }
            ActionButton(backIcon, "Назад", (ws0) backAction, composer, 48);
            hc1 titleWeight = new hc1(1.0F, true);
            nx titlePolicy = lx.a(columnArrangement, columnAlignment, composer, 0);
            int titleHash = Long.hashCode(composer.T);
            m12 titleLocals = composer.l();
            xl1 titleMaterialized = rj1.K(composer, titleWeight);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            z81.Q(setMeasurePolicy, composer, titlePolicy);
            z81.Q(setLocals, composer, titleLocals);
            zy.v(titleHash, composer, setCompositeHash, composer);
            z81.Q(setModifier, composer, titleMaterialized);
            // The title is the last folder in pathStack. It falls back to server.a when the stack
            // is empty or that folder has no name.
            a40 currentFolder = (a40) sw.w0(pathStack);
            String title;
            if (currentFolder == null || (title = currentFolder.b) == null) {
                title = server.a;
            }
            long titleSize = y71.t(18);
            es0 bold = es0.x;
            q13.b(title, null, colors.d, titleSize, bold, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440,
                    24960, 241578);
            String subtitle;
            // Below the root, the subtitle is the folder chain joined with " / " through
            // folderName. At the root it is the signed-in login. It falls back to the fixed guest
            // label when there is no state, no account, or no login.
            if (pathStack.size() > 1) {
                composer.Z(-268182269);
                Object folderName = composer.O();
                if (folderName == empty) {
                    folderName = new v20((byte) 6);
                    composer.j0(folderName);
                }
                subtitle = sw.u0(pathStack, " / ", null, null, (ys0) folderName, 30);
                composer.p(false);
            } else {
                composer.Z(276322912);
                composer.p(false);
                SmbCredentialsState state = (SmbCredentialsState) credentialsState.getValue();
                if (state != null) {
                    dq2 account = state.a;
                    if (account != null) {
                        subtitle = account.a;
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
            long subtitleSize = y71.t(12);
            q13.b(subtitle, null, colors.e, subtitleSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer,
                    24576, 24960, 241642);
            composer.p(true);
            SmbCredentialsState signedIn = (SmbCredentialsState) credentialsState.getValue();
            // Logout shows only when an account is present and its c flag is false. An account
            // with c set gets no logout button.
            boolean showLogout = false;
            if ((signedIn != null ? signedIn.a : null) != null) {
                SmbCredentialsState current = (SmbCredentialsState) credentialsState.getValue();
                dq2 account;
                if (current == null || (account = current.a) == null || !account.c) {
                    showLogout = true;
                }
            }
            if (showLogout) {
                composer.Z(1955380157);
                e21 logoutIcon = j81.b;
                // This is built once and kept in j81.b, like the back icon.
                if (logoutIcon == null) {
                    d21 builder = new d21("Outlined.Logout", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = c83.a;
                    mr2 fill = new mr2(yw.b);
                    d02 path = new d02();
                    path.j(17.0F, 8.0F);
                    path.i(-1.41F, 1.41F);
                    path.h(17.17F, 11.0F);
                    path.f(9.0F);
                    path.n(2.0F);
                    path.g(8.17F);
                    path.i(-1.58F, 1.58F);
                    path.h(17.0F, 16.0F);
                    path.i(4.0F, -4.0F);
                    path.h(17.0F, 8.0F);
                    path.a();
                    path.j(5.0F, 5.0F);
                    path.g(7.0F);
                    path.m(3.0F);
                    path.f(5.0F);
                    path.c(3.9F, 3.0F, 3.0F, 3.9F, 3.0F, 5.0F);
                    path.n(14.0F);
                    path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                    path.g(7.0F);
                    path.n(-2.0F);
                    path.f(5.0F);
                    path.m(5.0F);
                    path.a();
                    d21.a(builder, path.a, fill);
                    logoutIcon = builder.b();
                    j81.b = logoutIcon;
                }
                boolean logoutInvalid = composer.h(accounts) | (serverChanged == 4 || composer.h(server))
                        | composer.h(scope);
                Object logoutAction = composer.O();
                if (logoutInvalid || logoutAction == empty) {
                    logoutAction = new vn0(accounts, server, pendingEntry, pathStack, scope, loading, error,
                            loginRequired, entries, credentialsState, loginError);
                    composer.j0(logoutAction);
                }
                ActionButton(logoutIcon, "Выйти из учётной записи", (ws0) logoutAction, composer, 48);
            } else {
                composer.Z(487319605);
            }
            composer.p(false);
            e21 closeIcon = i80.B();
            // The close action depends only on onDismiss, so it is rebuilt only when the caller
            // reports a new one.
            int closeInvalid = onDismissChanged == 32 ? 1 : 0;
            Object closeAction = composer.O();
            if (closeInvalid != 0 || closeAction == empty) {
                closeAction = new wn0(onDismiss, (byte) 0);
                composer.j0(closeAction);
            }
            ActionButton(closeIcon, "Закрыть", (ws0) closeAction, composer, 48);
            composer.p(true);
            xl1 contentModifier = np2.b(new hc1(1.0F, true), 1.0F);
            vl topStart = u4.c;
            vk1 contentPolicy = xm.c(topStart, false);
            int contentHash = Long.hashCode(composer.T);
            m12 contentLocals = composer.l();
            xl1 contentMaterialized = rj1.K(composer, contentModifier);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            z81.Q(setMeasurePolicy, composer, contentPolicy);
            z81.Q(setLocals, composer, contentLocals);
            zy.v(contentHash, composer, setCompositeHash, composer);
            z81.Q(setModifier, composer, contentMaterialized);
            // The branches are tried in order: no VPN, login form, full-screen progress, error,
            // list, empty-folder text. A lost VPN hides everything else. Loading and errors take
            // over the whole area only when there is no listing to keep.
            if (!vpnConnected) {
                composer.Z(57539914);
                EmptyMessage("Сначала подключитесь к VPN",
                        "Общие папки доступны только через защищённый канал", composer, 54);
                composer.p(false);
            } else if ((Boolean) loginRequired.getValue()) {
                composer.Z(57543757);
                k62 savedAccount = accounts.i();
                String savedLogin;
                if (savedAccount != null) {
                    savedLogin = savedAccount.c;
                } else {
                    savedLogin = null;
                }
                String defaultLogin = savedLogin == null ? "" : savedLogin;
                String currentLogin = null;
                SmbCredentialsState state = (SmbCredentialsState) credentialsState.getValue();
                if (state != null) {
                    dq2 account = state.a;
                    if (account != null) {
                        currentLogin = account.a;
                    }
                }
                String loginMessage = (String) loginError.getValue();
                boolean loginInvalid = composer.h(accounts) | (serverChanged == 4 || composer.h(server))
                        | composer.h(scope);
                Object loginAction = composer.O();
                if (loginInvalid || loginAction == empty) {
                    xn0 submit = new xn0(accounts, server, pendingEntry, pathStack, scope, loading, error,
                            loginRequired, entries, credentialsState, loginError);
                    composer.j0(submit);
                    loginAction = submit;
                }
                LoginForm(defaultLogin, currentLogin, loginMessage, (ys0) loginAction, composer, 0);
                composer.p(false);
            } else if ((Boolean) loading.getValue() && ((List) entries.getValue()).isEmpty()) {
                composer.Z(57548285);
                vk1 progressPolicy = xm.c(u4.q, false);
                int progressHash = Long.hashCode(composer.T);
                m12 progressLocals = composer.l();
                xl1 progressMaterialized = rj1.K(composer, fillMaxSize);
                composer.c0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                z81.Q(setMeasurePolicy, composer, progressPolicy);
                z81.Q(setLocals, composer, progressLocals);
                zy.v(progressHash, composer, setCompositeHash, composer);
                z81.Q(setModifier, composer, progressMaterialized);
                u62.a(null, colors.t, 0.0F, 0L, 0, 0.0F, composer, 0, 61);
                composer.p(true);
                composer.p(false);
            } else if ((String) error.getValue() != null && ((List) entries.getValue()).isEmpty()) {
                composer.Z(57553429);
                String message = (String) error.getValue();
                EmptyMessage("Папка не открылась", message, composer, 6);
                composer.p(false);
            } else if (!((List) entries.getValue()).isEmpty()) {
                composer.Z(57557791);
                zx1 listPadding = new zx1(16.0F, 6.0F, 16.0F, 6.0F);
                xe listArrangement = new xe(8.0F, true, new b0((byte) 2));
                // The list content is rebuilt only when scope or context changes. Other values
                // reach it through the state objects it holds, so changes to them need no rebuild.
                boolean listInvalid = composer.h(scope) | composer.h(context);
                Object listContent = composer.O();
                if (listInvalid || listContent == empty) {
                    listContent = new rn0(entries, scope, context, credentialsState, loading, error, pathStack,
                            loginRequired, pendingEntry, loginError, statusMessage, statusDetail, statusData);
                    composer.j0(listContent);
                }
                k51.c(fillMaxSize, null, listPadding, listArrangement, null, null, false, null, (ys0) listContent,
                        composer, 24966);
                composer.p(false);
            } else {
                composer.Z(57555785);
                EmptyMessage("Папка пуста", "", composer, 54);
                composer.p(false);
            }
            // While a listing is shown, loading draws a small spinner over it rather than
            // replacing it.
            if ((Boolean) loading.getValue() && !((List) entries.getValue()).isEmpty()) {
                composer.Z(57572317);
                xl1 overlayModifier = nu.V(bn.a(modifier, u4.d), 8.0F);
                vk1 overlayPolicy = xm.c(topStart, false);
                int overlayHash = Long.hashCode(composer.T);
                m12 overlayLocals = composer.l();
                xl1 overlayMaterialized = rj1.K(composer, overlayModifier);
                composer.c0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                z81.Q(setMeasurePolicy, composer, overlayPolicy);
                z81.Q(setLocals, composer, overlayLocals);
                zy.v(overlayHash, composer, setCompositeHash, composer);
                z81.Q(setModifier, composer, overlayMaterialized);
                u62.a(np2.f(modifier, 24.0F), colors.t, 3.0F, 0L, 0, 0.0F, composer, 390, 56);
                composer.p(true);
            } else {
                composer.Z(1784878291);
            }
            composer.p(false);
            composer.p(true);
            // When a listing is present, an error is shown as a line under the content. With no
            // listing, the error branch above shows it instead.
            if ((String) error.getValue() != null && !((List) entries.getValue()).isEmpty()) {
                composer.Z(1126085028);
                String message = (String) error.getValue();
                long errorColor = colors.p;
                long errorSize = y71.t(13);
                es0 errorWeight = es0.s;
                q13.b(message, nu.W(modifier, 18.0F, 8.0F), errorColor, errorSize, errorWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597488, 0, 262056);
            } else {
                composer.Z(1126228217);
            }
            composer.p(false);
            // The status card appears only while statusMessage is non-null. The detail and data
            // state objects are handed over whole so the card reads their current values.
            String status = (String) statusMessage.getValue();
            if (status == null) {
                composer.Z(1126274220);
                composer.p(false);
            } else {
                composer.Z(1126274221);
                i80.c(nu.V(np2.b(modifier, 1.0F), 12.0F), 14.0F, null, true,
                        mf.T(2118665876, new ll(colors, status, statusDetail, statusData, (byte) 1), composer), composer,
                        27702, 4);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.U();
        }
        l92 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new qn0(server, onDismiss, changed, (byte) 1);
        }
    }

    /**
     * Back is handled in this order. First, close the login form if one is up over an open folder.
     * Otherwise go up one folder. Otherwise dismiss. pathStack is changed in place.
     */
    public static final void handleBack(hr2 pathStack, ws0 onDismiss, jo1 loginRequired, jo1 pendingEntry,
            jo1 entries, r30 scope, jo1 credentialsState, jo1 loading, jo1 error, jo1 loginError) {
        // With the login form open over a non-empty stack, back only closes the form and forgets
        // the entry that was waiting for login. If no listing was ever loaded, the top folder is
        // popped and opened again so the screen is not left blank.
        if ((Boolean) loginRequired.getValue() && !pathStack.isEmpty()) {
            loginRequired.setValue(Boolean.FALSE);
            pendingEntry.setValue(null);
            if (((List) entries.getValue()).isEmpty()) {
                a40 folder = (a40) pathStack.remove(pathStack.size() - 1);
                openEntry(scope, credentialsState, loading, error, pathStack, entries, loginRequired, pendingEntry,
                        loginError, folder.a, folder.b);
            }
            return;
        }
        // This removes the current folder, then its parent, and reopens the parent by its file and
        // name with pathStack passed along. For example, [root, A, B] becomes [root] and A is
        // opened. With one folder or none left, back falls through to onDismiss.
        if (pathStack.size() > 1) {
            pathStack.remove(pathStack.size() - 1);
            a40 parent = (a40) pathStack.remove(pathStack.size() - 1);
            openEntry(scope, credentialsState, loading, error, pathStack, entries, loginRequired, pendingEntry,
                    loginError, parent.a, parent.b);
            return;
        }
        onDismiss.a();
    }

    public static final void setLoading(jo1 state, boolean value) {
        state.setValue(value);
    }

    /**
     * With no credentials this returns at once: loading is untouched and no error is shown.
     * Otherwise loading is set and the old error cleared before the job is launched. That way the
     * screen shows progress rather than a stale error.
     */
    public static void openEntry(r30 scope, jo1 credentialsState, jo1 loading, jo1 error, hr2 pathStack,
            jo1 entries, jo1 loginRequired, jo1 pendingEntry, jo1 loginError, SmbFile file, String name) {
        SmbCredentialsState credentials = (SmbCredentialsState) credentialsState.getValue();
        if (credentials == null) {
            return;
        }
        setLoading(loading, true);
        error.setValue(null);
        c61.T(scope, null, new do0(pathStack, file, name, credentials, entries, loginRequired, pendingEntry, error,
                loginError, loading, null), 3);
    }

    /**
     * All navigation is reset before launching: the login form is closed, the stack cleared, and
     * entries set back to their starting value. Nothing from a previous share or account stays on
     * screen while the root loads. The account and password go to the job directly, so
     * credentialsState need not be set beforehand.
     */
    public static final void openRoot(hr2 pathStack, r30 scope, jo1 loading, jo1 error, jo1 loginRequired,
            jo1 entries, ib2 server, jo1 credentialsState, jo1 pendingEntry, jo1 loginError, dq2 account,
            String password) {
        setLoading(loading, true);
        error.setValue(null);
        loginRequired.setValue(Boolean.FALSE);
        pathStack.clear();
        entries.setValue(rk0.b);
        c61.T(scope, null, new fo0(pathStack, server, password, account, credentialsState, scope, loading, error,
                entries, loginRequired, pendingEntry, loginError, null), 3);
    }

    public static final void LoginForm(String defaultLogin, String currentLogin, String errorMessage, ys0 onSubmit,
            pw0 composer, int changed) {
        String initialLogin = currentLogin;
        composer.a0(1258599033);
        String fallbackLogin = defaultLogin;
        int dirty = changed | (composer.f(defaultLogin) ? 4 : 2) | (composer.f(currentLogin) ? 32 : 16)
                | (composer.f(errorMessage) ? 256 : 128) | (composer.h(onSubmit) ? 2048 : 1024);
        // This is the same rule over four parameters. Unchanged defaultLogin, currentLogin,
        // errorMessage and onSubmit give 2 + 16 + 128 + 1024 = 1170. Masking with 0x493, which
        // adds bit 1, yields 1170 only when all four are unchanged and bit 1 is clear.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            FileBrowserColors colors = (FileBrowserColors) composer.j(q23.b);
            Object rememberedLogin = composer.O();
            ul2 empty = oz.a;
            if (rememberedLogin == empty) {
                // The field starts from currentLogin, or from defaultLogin when currentLogin is
                // null. It is stored once, so later parameter changes do not overwrite what the
                // user typed. The password always starts empty.
                rememberedLogin = y71.A(currentLogin == null ? fallbackLogin : initialLogin);
                composer.j0(rememberedLogin);
            }
            jo1 loginState = (jo1) rememberedLogin;
            Object rememberedPassword = composer.O();
            if (rememberedPassword == empty) {
                rememberedPassword = y71.A("");
                composer.j0(rememberedPassword);
            }
            jo1 passwordState = (jo1) rememberedPassword;
            xl1 columnModifier = nu.V(np2.b, 20.0F);
            nx columnPolicy = lx.a(new xe(14.0F, true, new b0((byte) 2)), u4.c2, composer, 6);
            int columnHash = Long.hashCode(composer.T);
            m12 columnLocals = composer.l();
            xl1 columnMaterialized = rj1.K(composer, columnModifier);
            iz.k.getClass();
            composer.c0();
            boolean inserting = composer.S;
            e00 nodeFactory = rb1.H2;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            mb setMeasurePolicy = u4.l2;
            z81.Q(setMeasurePolicy, composer, columnPolicy);
            mb setLocals = u4.k2;
            z81.Q(setLocals, composer, columnLocals);
            Integer columnHashBoxed = columnHash;
            mb setCompositeHash = u4.m2;
            z81.Q(setCompositeHash, composer, columnHashBoxed);
            z81.O(composer);
            mb setModifier = u4.j2;
            z81.Q(setModifier, composer, columnMaterialized);
            long titleSize = y71.t(22);
            es0 bold = es0.x;
            q13.b("Нужен вход", null, colors.d, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597446, 0, 262058);
            long hintSize = y71.t(14);
            q13.b("Эта папка закрыта паролем. Введите логин и пароль от неё. Пароль хранится на телефоне в зашифрованном виде.",
                    null, colors.e, hintSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0,
                    262122);
            String login = (String) loginState.getValue();
            ul1 modifier = ul1.a;
            xl1 loginModifier = np2.b(modifier, 1.0F);
            Object loginChange = composer.O();
            if (loginChange == empty) {
                loginChange = new qa(loginState, (byte) 2);
                composer.j0(loginChange);
            }
            ys0 onLoginChange = (ys0) loginChange;
            sy loginLabel = c61.s;
            t51.c(login, onLoginChange, loginModifier, false, null, loginLabel, null, null, null, true, 0, 0, null,
                    null, composer, 1573296, 12582912, 8257464);
            String password = (String) passwordState.getValue();
            xl1 passwordModifier = np2.b(modifier, 1.0F);
            c02 passwordTransformation = new c02();
            k91 keyboardOptions = new k91(123);
            Object passwordChange = composer.O();
            if (passwordChange == empty) {
                passwordChange = new qa(passwordState, (byte) 3);
                composer.j0(passwordChange);
            }
            ys0 onPasswordChange = (ys0) passwordChange;
            sy passwordLabel = c61.x;
            t51.c(password, onPasswordChange, passwordModifier, false, null, passwordLabel, passwordTransformation,
                    keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312);
            if (errorMessage == null) {
                composer.Z(-334077156);
                composer.p(false);
            } else {
                composer.Z(-334077155);
                q13.b(errorMessage, null, colors.p, y71.t(13), es0.s, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058);
                composer.p(false);
            }
            // Both fields must be non-empty. The result is passed with the submit action when the
            // button's modifier is built.
            boolean canSubmit = ((String) loginState.getValue()).length() > 0
                    && ((String) passwordState.getValue()).length() > 0;
            xl1 buttonShape = r6.o(np2.d(np2.b(modifier, 1.0F), 52.0F, Float.NaN), id2.a(16.0F));
            yw[] gradient = new yw[3];
            long startColor = colors.f;
            gradient[0] = new yw(startColor);
            long middleColor = colors.t;
            gradient[1] = new yw(middleColor);
            long endColor = colors.s;
            gradient[2] = new yw(endColor);
            xl1 buttonBackground = r6.k(buttonShape, ul2.l(rj1.I(gradient)));
            xl1 buttonBorder = mf.f(0.0F, yw.f, buttonBackground, ik1.v);
            // 0x1c00 covers the onSubmit bits, and 2048 is what dirty holds when
            // composer.h(onSubmit) reported a change. Only a new onSubmit rebuilds the submit
            // action. The action reads loginState and passwordState itself, so typing never
            // rebuilds it.
            int submitInvalid = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object submitAction = composer.O();
            if (submitInvalid != 0 || submitAction == empty) {
                submitAction = new ci(onSubmit, loginState, passwordState, (byte) 3);
                composer.j0(submitAction);
            }
            xl1 buttonModifier = k73.j(buttonBorder, canSubmit, null, (ws0) submitAction, 14);
            vk1 buttonPolicy = xm.c(u4.q, false);
            int buttonHash = Long.hashCode(composer.T);
            m12 buttonLocals = composer.l();
            xl1 buttonMaterialized = rj1.K(composer, buttonModifier);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            z81.Q(setMeasurePolicy, composer, buttonPolicy);
            z81.Q(setLocals, composer, buttonLocals);
            zy.v(buttonHash, composer, setCompositeHash, composer);
            z81.Q(setModifier, composer, buttonMaterialized);
            q13.b("Войти", null, yw.c, y71.t(16), bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830,
                    0, 262058);
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        l92 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new ll(defaultLogin, currentLogin, errorMessage, onSubmit, changed, (byte) 2);
        }
    }

    public static final void EmptyMessage(String title, String message, pw0 composer, int changed) {
        composer.a0(860169731);
        int dirty;
        // Message bits supplied by the caller in 0x30 are kept as given. Title is not checked, so
        // its bits come from changed alone.
        if ((changed & 0x30) == 0) {
            dirty = changed | (composer.f(message) ? 32 : 16);
        } else {
            dirty = changed;
        }
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            FileBrowserColors colors = (FileBrowserColors) composer.j(q23.b);
            xl1 columnModifier = nu.V(np2.b, 32.0F);
            nx columnPolicy = lx.a(ag3.c, u4.d2, composer, 54);
            int columnHash = Long.hashCode(composer.T);
            m12 columnLocals = composer.l();
            xl1 columnMaterialized = rj1.K(composer, columnModifier);
            iz.k.getClass();
            composer.c0();
            if (composer.S) {
                composer.k(rb1.H2);
            } else {
                composer.m0();
            }
            z81.Q(u4.l2, composer, columnPolicy);
            z81.Q(u4.k2, composer, columnLocals);
            Integer columnHashBoxed = columnHash;
            z81.Q(u4.m2, composer, columnHashBoxed);
            z81.O(composer);
            z81.Q(u4.j2, composer, columnMaterialized);
            long titleSize = y71.t(18);
            es0 bold = es0.x;
            q13.b(title, null, colors.d, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446,
                    0, 262058);
            if (message.length() > 0) {
                composer.Z(-7375744);
                long messageSize = y71.t(14);
                long messageColor = colors.e;
                q13.b(message, nu.Z(ul1.a, 0.0F, 6.0F, 0.0F, 13), messageColor, messageSize, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0xe & dirty >> 3 | 0x6030, 0, 262120);
            } else {
                composer.Z(-7294059);
            }
            composer.p(false);
            composer.p(true);
        } else {
            composer.U();
        }
        l92 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new tn0(title, changed, message);
        }
    }

    public static final void ActionButton(e21 icon, String description, ws0 onClick, pw0 composer, int changed) {
        composer.a0(-381932986);
        int dirty = (composer.f(icon) ? 4 : 2) | changed;
        // If the caller already set any onClick bit (0x180) in changed, those bits are kept and
        // onClick is not checked again.
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onClick) ? 256 : 128;
        }
        // 0x93 keeps bits 1, 2, 16 and 128, and 146 = 2 + 16 + 128. The description bits come only
        // from changed, because description is never checked here.
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            FileBrowserColors colors = (FileBrowserColors) composer.j(q23.b);
            ul1 modifier = ul1.a;
            xl1 buttonModifier = k73.j(r6.l(r6.o(np2.f(modifier, 44.0F), id2.a(14.0F)), yw.b(0.8F, yw.c), ik1.v),
                    false, null, onClick, 15);
            vk1 boxPolicy = xm.c(u4.q, false);
            int boxHash = Long.hashCode(composer.T);
            m12 boxLocals = composer.l();
            xl1 boxMaterialized = rj1.K(composer, buttonModifier);
            iz.k.getClass();
            composer.c0();
            if (composer.S) {
                composer.k(rb1.H2);
            } else {
                composer.m0();
            }
            z81.Q(u4.l2, composer, boxPolicy);
            z81.Q(u4.k2, composer, boxLocals);
            Integer boxHashBoxed = boxHash;
            z81.Q(u4.m2, composer, boxHashBoxed);
            z81.O(composer);
            z81.Q(u4.j2, composer, boxMaterialized);
            long tint = colors.d;
            y01.a(icon, description, np2.f(modifier, 20.0F), tint, composer, dirty & 0xe | 0x1b0);
            composer.p(true);
        } else {
            composer.U();
        }
        l92 restartScope = composer.t();
        if (restartScope != null) {
            restartScope.d = new sn0(icon, description, onClick, changed);
        }
    }

    /**
     * Returns null when a viewer was started, or a message for the user when no app handles the
     * type. Exceptions other than ActivityNotFoundException reach the caller, including any thrown
     * by getUriForFile before the try.
     */
    public static final String openWithExternalApp(Context context, File file) {
        String name = file.getName();
        // The extension is lower-cased with Locale.ROOT so the lookup does not depend on the
        // device language.
        String extension = au2.Z(name, '.', "").toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        // The authority is the package name plus ".files" and must match a declared FileProvider.
        // The file must lie under that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        try {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, mimeType)
                    .addFlags(268435457));
            // 268435457 is 0x10000000 | 0x1. The new-task flag is needed because context need not
            // be an Activity. The read grant lets the receiving app open the content URI.
            return null;
        } catch (ActivityNotFoundException e) {
            // The extension is appended after the final ".", so "pdf" ends the message with
            // ".pdf".
            return "На телефоне нет приложения для файлов .".concat(extension);
        }
    }
}
