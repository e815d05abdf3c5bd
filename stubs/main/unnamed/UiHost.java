// Stand-in for Compose's setContent and its window (not served here): composes on the main looper, shows the node tree as text and performs taps, typing and back on it.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiHost {
    /** The host of the last setContent. */
    public static volatile UiHost current;

    public final Activity activity;
    final Object content;
    final Composer composer = new Composer();
    final LocalsMap locals;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean pending;
    UiNode tree;

    UiHost(Activity activity, Object content) {
        this.activity = activity;
        this.content = content;
        HashMap<Object, Object> values = new HashMap<>();
        values.put(Locals.CONTEXT, activity);
        values.put(Locals.CONFIG, activity.getResources().getConfiguration());
        values.put(UiLocals.CLIPBOARD, new ClipboardHolder(activity));
        values.put(UiLocals.STORE, activity);
        locals = new LocalsMap(values);
    }

    /** Shows content (a Function2(composer, changed)) in activity; it recomposes after every state write. */
    public static UiHost setContent(Activity activity, Object content) {
        UiHost previous = current;
        if (previous != null) {
            previous.composer.dispose();
        }
        UiHost host = new UiHost(activity, content);
        current = host;
        host.recompose();
        return host;
    }

    /** Schedules one recomposition of the current host on the main looper. */
    static void invalidate() {
        UiHost host = current;
        if (host == null) {
            return;
        }
        synchronized (host) {
            if (host.pending) {
                return;
            }
            host.pending = true;
        }
        host.handler.post(host::recomposeIfPending);
    }

    void recomposeIfPending() {
        if (pending) {
            recompose();
        }
    }

    /** Composes now. */
    public void recompose() {
        synchronized (this) {
            pending = false;
        }
        tree = composer.compose(content, locals);
    }

    /** The screen as indented text: texts, [buttons], fields, images and dialogs. */
    public String render() {
        recomposeIfPending();
        ArrayList<String> dialogs = new ArrayList<>();
        List<String> screen = lines(tree, dialogs);
        screen.addAll(dialogs);
        StringBuilder out = new StringBuilder();
        for (String line : screen) {
            out.append(line).append('\n');
        }
        return out.toString();
    }

    /** The lines of node; a dialog's lines go to dialogs instead, to be shown after the screen (on top). */
    private List<String> lines(UiNode node, List<String> dialogs) {
        ArrayList<String> out = new ArrayList<>();
        ClickModifier click = node.click();
        if (click != null) {
            out.add("[" + String.join(" ", texts(node, new ArrayList<>())) + "]" + (click.enabled ? "" : " (disabled)"));
            return out;
        }
        switch (node.kind) {
            case "text":
                out.add(node.text);
                return out;
            case "icon":
                if (node.text != null) {
                    out.add("(" + node.text + ")");
                }
                return out;
            case "image":
                out.add("(image " + node.text + ")");
                return out;
            case "field":
                out.add(node.text + ": [" + (node.shown != null ? node.shown : node.value) + "]" + (node.enabled ? "" : " (disabled)"));
                return out;
            default:
                break;
        }
        Sizes.WidthFraction bar = node.modifier == null ? null : node.modifier.find(Sizes.WidthFraction.class);
        if (bar != null && node.children.isEmpty()) {
            int filled = Math.round(bar.fraction * 20);
            out.add("[" + "#".repeat(filled) + ".".repeat(20 - filled) + "] " + Math.round(bar.fraction * 100) + " %");
            return out;
        }
        ArrayList<String> inner = new ArrayList<>();
        ArrayList<String> nested = new ArrayList<>();
        boolean single = true;
        for (UiNode child : node.children) {
            List<String> childLines = lines(child, node.kind.equals("dialog") ? nested : dialogs);
            single &= childLines.size() <= 1;
            inner.addAll(childLines);
        }
        if (node.kind.equals("dialog")) {
            dialogs.add("+-- dialog");
            for (String line : inner) {
                dialogs.add("|  " + line);
            }
            dialogs.add("+--");
            dialogs.addAll(nested);
        } else if (single && !inner.isEmpty() && node.policy instanceof MeasurePolicy
                && ((MeasurePolicy) node.policy).kind.equals("row")) {
            out.add(String.join("  ", inner));
        } else {
            out.addAll(inner);
        }
        return out;
    }

    /** The texts a node shows: text, icon descriptions and field labels, in order. */
    private static List<String> texts(UiNode node, List<String> out) {
        if (node.text != null && !node.kind.equals("image")) {
            out.add(node.text);
        }
        for (UiNode child : node.children) {
            texts(child, out);
        }
        return out;
    }

    /** The top dialog while one is shown, else the whole tree. */
    private UiNode active() {
        UiNode[] top = {tree};
        findDialog(tree, top);
        return top[0];
    }

    private static void findDialog(UiNode node, UiNode[] top) {
        for (UiNode child : node.children) {
            if (child.kind.equals("dialog")) {
                top[0] = child;
            }
            findDialog(child, top);
        }
    }

    private static void clickables(UiNode node, List<UiNode> out) {
        for (UiNode child : node.children) {
            clickables(child, out);
        }
        if (node.click() != null) {
            out.add(node);
        }
    }

    /**
     * Taps the innermost clickable that shows text (an exact text first, else one containing it). False when
     * nothing matches or the match is disabled.
     */
    public boolean tap(String text) {
        recomposeIfPending();
        ArrayList<UiNode> candidates = new ArrayList<>();
        clickables(active(), candidates);
        for (int exact = 1; exact >= 0; exact--) {
            for (UiNode node : candidates) {
                for (String shown : texts(node, new ArrayList<>())) {
                    if (exact == 1 ? shown.trim().equals(text.trim()) : shown.contains(text)) {
                        ClickModifier click = node.click();
                        if (!click.enabled) {
                            return false;
                        }
                        click.perform();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Types text into a field found by its label or placeholder text, or by its index among the fields shown. */
    public boolean type(String field, String text) {
        recomposeIfPending();
        ArrayList<UiNode> fields = new ArrayList<>();
        collectFields(active(), fields);
        UiNode target = null;
        for (UiNode node : fields) {
            if (node.text != null && node.text.contains(field)) {
                target = node;
                break;
            }
        }
        if (target == null && field.matches("\\d+") && Integer.parseInt(field) < fields.size()) {
            target = fields.get(Integer.parseInt(field));
        }
        if (target == null || !target.enabled) {
            return false;
        }
        ((Function1) target.onValueChange).invoke(text);
        return true;
    }

    private static void collectFields(UiNode node, List<UiNode> out) {
        for (UiNode child : node.children) {
            if (child.kind.equals("field")) {
                out.add(child);
            }
            collectFields(child, out);
        }
    }

    /**
     * System back: the last enabled back handler inside the top dialog (or, with no dialog, outside any), else the
     * top dialog's onDismiss. False when neither exists.
     */
    public boolean back() {
        recomposeIfPending();
        UiNode top = active();
        UiNode dialog = top == tree ? null : top;
        for (int i = composer.backHandlers.size() - 1; i >= 0; i--) {
            Object[] handler = composer.backHandlers.get(i);
            if (handler[0] == dialog) {
                ((Function0) handler[1]).invoke();
                return true;
            }
        }
        if (dialog == null) {
            return false;
        }
        ((Function0) dialog.onDismiss).invoke();
        return true;
    }
}
