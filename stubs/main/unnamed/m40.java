// Stand-in for BouncyCastle's CryptoServicesRegistrar: the holder of the current services constraints.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class m40 {
    public static final AtomicReference<k40> e = new AtomicReference<>(new k40());

    private m40() {
    }
}
