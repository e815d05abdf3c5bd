// Stand-in for Compose's LazyListScope (not served here): items are collected, then all are composed.
package unnamed;

import java.util.ArrayList;

public final class ListScope {
    final ArrayList<Object[]> entries = new ArrayList<>();

    /** One item; content is (ListScope itemScope, composer, changed). */
    public void item(Object key, Object contentType, Object content) {
        entries.add(new Object[]{key, content, null});
    }

    /** count items; key is null or a Function1 of the index; content is (ListScope itemScope, index, composer, changed). */
    public void items(int count, Object key, Object contentType, Object content) {
        for (int i = 0; i < count; i++) {
            entries.add(new Object[]{key == null ? null : ((kotlin.jvm.functions.Function1) key).invoke(i), content, i});
        }
    }
}
