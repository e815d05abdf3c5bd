/*
 * Abstract common base for algorithm parameter spec types; declares no members.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public abstract class AlgorithmSpecBase
implements AlgorithmParameterSpec {
}
