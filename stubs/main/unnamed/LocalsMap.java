// Stand-in for Compose's CompositionLocalMap (not served here).
package unnamed;

import java.util.Map;

public final class LocalsMap {
    final Map<Object, Object> values;

    LocalsMap(Map<Object, Object> values) {
        this.values = values;
    }
}
