// Stand-in for CameraX's ReadableConfig (type only here): the base of ExecutorConfig.
package unnamed;

public interface Config {
}
