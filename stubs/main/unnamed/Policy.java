// Stand-in for Compose runtime's SnapshotIdSet (not served here): a set of snapshot ids.
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public final class Policy {
    public static final Policy EMPTY = new Policy(Collections.<Long>emptySet());

    private final Set<Long> ids;

    private Policy(Set<Long> ids) {
        this.ids = ids;
    }

    public boolean get(long id) {
        return ids.contains(id);
    }

    public Policy set(long id) {
        TreeSet<Long> more = new TreeSet<>(ids);
        more.add(id);
        return new Policy(Collections.unmodifiableSet(more));
    }
}
