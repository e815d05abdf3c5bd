// Stand-in for Compose's fillMaxSize element (not served here).
package unnamed;

public final class FillModifier implements ModifierChain {
}
