// Stand-in for Compose's painterResource (not served here): the painter is the resource's entry name.
package unnamed;

import android.content.Context;

public final class Painters {
    public static Object painterResource(int resId, Composer composer) {
        return ((Context) composer.consume(Locals.CONTEXT)).getResources().getResourceEntryName(resId);
    }
}
