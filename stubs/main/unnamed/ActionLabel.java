// Stand-in for material3's BasicAlertDialog semantics block { paneTitle = label } (not served here).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionLabel implements Function1 {
    public final String label;
    public final byte kind;

    public ActionLabel(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object properties) {
        ((Semantics.Element) properties).paneTitle = label;
        return Unit.INSTANCE;
    }
}
