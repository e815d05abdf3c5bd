// Stand-in for activity-compose's saveable registration key (Google's repository is not served here).
package unnamed;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

/** A new random key for a result launcher's registration. */
public final class StringSaver implements Function0<Object> {
    private final byte kind;

    public StringSaver(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return UUID.randomUUID().toString();
    }
}
