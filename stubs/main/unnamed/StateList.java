// Stand-in for Compose's SnapshotStateList (mutableStateListOf, not served here).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** A list read during composition: every change schedules one recomposition from the root. */
public final class StateList extends ArrayList {
    /**
     * Changes go straight into the backing ArrayList with no snapshot isolation, unlike Compose's
     * SnapshotStateList, whose writes inside a snapshot stay private until that snapshot is
     * applied.
     */
    @Override
    public boolean add(Object element) {
        boolean added = super.add(element);
        UiHost.invalidate();
        return added;
    }

    @Override
    public void add(int index, Object element) {
        super.add(index, element);
        UiHost.invalidate();
    }

    @Override
    public boolean addAll(Collection elements) {
        boolean added = super.addAll(elements);
        if (added) {
            UiHost.invalidate();
        }
        return added;
    }

    @Override
    public Object set(int index, Object element) {
        Object old = super.set(index, element);
        UiHost.invalidate();
        return old;
    }

    @Override
    public Object remove(int index) {
        Object removed = super.remove(index);
        UiHost.invalidate();
        return removed;
    }

    @Override
    public boolean remove(Object element) {
        boolean removed = super.remove(element);
        if (removed) {
            UiHost.invalidate();
        }
        return removed;
    }

    @Override
    public void clear() {
        boolean had = !isEmpty();
        super.clear();
        if (had) {
            UiHost.invalidate();
        }
    }
}
