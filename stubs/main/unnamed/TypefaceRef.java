// Stand-in for Compose's FontFamily (not served here).
package unnamed;

public final class TypefaceRef {
    public final String name;

    public TypefaceRef(String name) {
        this.name = name;
    }
}
