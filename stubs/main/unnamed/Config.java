package unnamed;

/** Stand-in for CameraX's ReadableConfig (type only here): the base of ExecutorConfig. */
public interface Config {
}
