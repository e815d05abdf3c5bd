/*
 * Declares the config option key under which an I/O Executor is stored.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorConfig
extends Config {
    public static final Option IO_EXECUTOR = new Option("camerax.core.io.ioExecutor", Executor.class, null);
}
