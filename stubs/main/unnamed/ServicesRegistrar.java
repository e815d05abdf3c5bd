// Stand-in for BouncyCastle's CryptoServicesRegistrar: the holder of the current services constraints.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ServicesRegistrar {
    public static final AtomicReference<ServicesConstraints> servicesConstraints = new AtomicReference<>(new ServicesConstraints());

    private ServicesRegistrar() {
    }
}
