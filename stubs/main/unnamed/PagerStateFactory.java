// Stand-in for the initialiser of Compose's rememberPagerState (not served here).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PagerStateFactory implements Function0<Object> {
    final Object pageCount;

    public PagerStateFactory(Object pageCount, byte kind) {
        this.pageCount = pageCount;
    }

    @Override
    public Object invoke() {
        return new ProgressHolder(0, 0.0F, pageCount);
    }
}
