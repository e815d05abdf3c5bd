package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the running connect job, so that a new connect (BackgroundAction kind 0) takes the earlier
 * one over.
 */
public final class ConnectHolder {
    public final AtomicReference jobRef = new AtomicReference();
}
