// Stand-in for Compose's runtime Composer (not served here): runs every body, keeps remembered values by group position, builds a UiNode tree.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * One composition pass at a time, always from the root. Remembered values live in a tree of groups, matched by key
 * and order; a group that is no longer reached is dropped and its RememberObservers are forgotten. Nodes are rebuilt
 * on every pass, so {@code inserting} is always true.
 */
public class Composer {
    /** The composer of the pass that is running, for Kotlin code that reads a local's current value. */
    public static Composer current;

    public boolean inserting = true;
    public long compoundKeyHash;

    static final class Group {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> children = new ArrayList<>();
        final ArrayList<Object> compared = new ArrayList<>();

        Group(int key) {
            this.key = key;
        }
    }

    static final class Frame {
        final Group group;
        final long hash;
        final LocalsMap locals;
        final boolean node;
        final boolean providers;
        int slot;
        int child;
        int compared;

        Frame(Group group, long hash, LocalsMap locals, boolean node, boolean providers) {
            this.group = group;
            this.hash = hash;
            this.locals = locals;
            this.node = node;
            this.providers = providers;
        }
    }

    final Group root = new Group(0);
    private final ArrayList<Frame> frames = new ArrayList<>();
    private final ArrayList<UiNode> nodes = new ArrayList<>();
    private final ArrayList<RememberObserver> remembered = new ArrayList<>();
    private final ArrayList<RememberObserver> forgotten = new ArrayList<>();
    final ArrayList<Object[]> backHandlers = new ArrayList<>();

    /** Runs one pass of content over the kept groups and returns the new root node. */
    UiNode compose(Object content, LocalsMap locals) {
        UiNode top = new UiNode("root");
        nodes.clear();
        nodes.add(top);
        backHandlers.clear();
        frames.clear();
        frames.add(new Frame(root, 0, locals, false, false));
        setHash(0);
        Composer previous = current;
        current = this;
        try {
            ComposableBlock.call(content, this);
            close(frames.remove(0));
        } finally {
            current = previous;
            frames.clear();
            for (RememberObserver observer : forgotten) {
                observer.onForgotten();
            }
            forgotten.clear();
            ArrayList<RememberObserver> fresh = new ArrayList<>(remembered);
            remembered.clear();
            for (RememberObserver observer : fresh) {
                observer.onRemembered();
            }
        }
        return top;
    }

    /** Drops every kept group (the content left the screen). */
    void dispose() {
        forget(root);
        root.slots.clear();
        root.children.clear();
        for (RememberObserver observer : forgotten) {
            observer.onForgotten();
        }
        forgotten.clear();
    }

    private Frame top() {
        return frames.get(frames.size() - 1);
    }

    private void setHash(long hash) {
        compoundKeyHash = hash;
    }

    private void open(int key, boolean node, LocalsMap locals) {
        Frame parent = top();
        ArrayList<Group> children = parent.group.children;
        Group group = null;
        for (int i = parent.child; i < children.size(); i++) {
            if (children.get(i).key == key) {
                group = children.get(i);
                while (i-- > parent.child) {
                    forget(children.remove(parent.child));
                }
                break;
            }
        }
        if (group == null) {
            group = new Group(key);
            children.add(parent.child, group);
        }
        parent.child++;
        long hash = Long.rotateLeft(parent.hash, 3) ^ key;
        frames.add(new Frame(group, hash, locals == null ? parent.locals : locals, node, locals != null));
        setHash(hash);
    }

    private void close(Frame frame) {
        ArrayList<Group> children = frame.group.children;
        while (children.size() > frame.child) {
            forget(children.remove(children.size() - 1));
        }
        ArrayList<Object> slots = frame.group.slots;
        while (slots.size() > frame.slot) {
            drop(slots.remove(slots.size() - 1));
        }
        ArrayList<Object> compared = frame.group.compared;
        while (compared.size() > frame.compared) {
            compared.remove(compared.size() - 1);
        }
        if (!frames.isEmpty()) {
            setHash(top().hash);
        }
    }

    private void forget(Group group) {
        for (int i = group.slots.size() - 1; i >= 0; i--) {
            drop(group.slots.get(i));
        }
        for (int i = group.children.size() - 1; i >= 0; i--) {
            forget(group.children.get(i));
        }
    }

    private void drop(Object value) {
        if (value instanceof RememberObserver && !remembered.remove(value)) {
            forgotten.add((RememberObserver) value);
        }
    }

    // Groups

    public void startGroup(int key) {
        open(key, false, null);
    }

    /** No restart scope is handed out: every recomposition starts at the root. */
    public RestartScope endRestartGroup() {
        endGroup();
        return null;
    }

    public void startReplaceableGroup(int key) {
        open(key, false, null);
    }

    public void endReplaceableGroup(boolean isNode) {
        if (isNode) {
            endNode();
        } else {
            endGroup();
        }
    }

    public void endGroup(boolean isNode) {
        endReplaceableGroup(isNode);
    }

    public void endReplaceGroup() {
        endGroup();
    }

    void endGroup() {
        close(frames.remove(frames.size() - 1));
    }

    public void startDefaults() {
        startGroup(-127);
    }

    public boolean defaultsInvalid() {
        return true;
    }

    public void endDefaults() {
        endGroup();
    }

    public boolean shouldExecute(int forced, boolean changed) {
        return true;
    }

    /** Marks the rest of the current group as kept. Not reached, as every body runs. */
    public void skipToGroupEnd() {
        Frame frame = top();
        frame.slot = frame.group.slots.size();
        frame.child = frame.group.children.size();
        frame.compared = frame.group.compared.size();
    }

    // Nodes

    public void startReusableNode() {
        open(125, true, null);
    }

    public void startRestart() {
        startReusableNode();
    }

    public void createNode(Object factory) {
        pushNode(((NodeFactory) factory).create());
    }

    /** Not reached: nodes are created on every pass. */
    public void useNode() {
        throw new IllegalStateException("nodes are rebuilt on every pass");
    }

    public void skipCurrentGroup() {
        useNode();
    }

    public boolean isInserting() {
        return inserting;
    }

    public void endNode() {
        nodes.remove(nodes.size() - 1);
        endGroup();
    }

    private void pushNode(UiNode node) {
        UiNode parent = nodes.get(nodes.size() - 1);
        parent.children.add(node);
        nodes.add(node);
    }

    /** The node that the Nodes setters apply to. */
    public UiNode currentNode() {
        return nodes.get(nodes.size() - 1);
    }

    /** Adds a leaf node to the current node. */
    public void emit(UiNode node) {
        currentNode().children.add(node);
    }

    /** Opens a container node with its own group; close it with endNode(). */
    public void startNode(UiNode node) {
        startReusableNode();
        pushNode(node);
    }

    /** Registers a system-back handler for this pass, with the dialog it is in (or null); the last enabled one wins. */
    public void backHandler(boolean enabled, Object onBack) {
        if (enabled) {
            UiNode dialog = null;
            for (UiNode node : nodes) {
                if (node.kind.equals("dialog")) {
                    dialog = node;
                }
            }
            backHandlers.add(new Object[]{dialog, onBack});
        }
    }

    // Slots

    public Object rememberedValue() {
        Frame frame = top();
        ArrayList<Object> slots = frame.group.slots;
        if (frame.slot < slots.size()) {
            return slots.get(frame.slot++);
        }
        slots.add(ComposerSentinel.EMPTY);
        frame.slot++;
        return ComposerSentinel.EMPTY;
    }

    public void updateRememberedValue(Object value) {
        Frame frame = top();
        Object old = frame.group.slots.set(frame.slot - 1, value);
        if (old != value) {
            drop(old);
            if (value instanceof RememberObserver) {
                remembered.add((RememberObserver) value);
            }
        }
    }

    /**
     * changed()/changedInstance() keep their values apart from the remembered slots, in the group's own list: the
     * compiled code calls them conditionally (`(dirty & 0xe) == 4 || changedInstance(x)`), so their count may differ
     * between passes, and that must not shift the remembered values.
     */
    private boolean compare(Object value, boolean identity) {
        Frame frame = top();
        ArrayList<Object> compared = frame.group.compared;
        int index = frame.compared++;
        if (index < compared.size()) {
            Object old = compared.get(index);
            if (identity ? old == value : Objects.equals(old, value)) {
                return false;
            }
            compared.set(index, value);
        } else {
            compared.add(value);
        }
        return true;
    }

    public boolean changed(Object value) {
        return compare(value, false);
    }

    public boolean changed(int value) {
        return compare(value, false);
    }

    public boolean changed(long value) {
        return compare(value, false);
    }

    public boolean changed(boolean value) {
        return compare(value, false);
    }

    public boolean changed(float value) {
        return compare(value, false);
    }

    public boolean changedInstance(Object value) {
        return compare(value, true);
    }

    // Composition locals

    public Object consume(Object key) {
        LocalsMap locals = top().locals;
        return locals.values.containsKey(key) ? locals.values.get(key) : ((LocalKey) key).defaultValue;
    }

    public LocalsMap currentLocalMap() {
        return top().locals;
    }

    public LocalsMap localMapSnapshot() {
        return currentLocalMap();
    }

    public LocalsMap getCompositionLocalMap() {
        return currentLocalMap();
    }

    /** Provides value for key to everything composed until endProviders(). */
    public void startProviders(LocalKey key, Object value) {
        HashMap<Object, Object> values = new HashMap<>(top().locals.values);
        values.put(key, value);
        open(201, false, new LocalsMap(values));
    }

    public void endProviders() {
        endGroup();
    }
}
