// Stand-in for Compose's LayoutDirection (not served here).
package unnamed;

public enum LayoutDirection {
    Ltr, Rtl
}
