// Stand-in for Compose's FontWeight (not served here).
package unnamed;

public final class TextWeight {
    public static final TextWeight REGULAR = new TextWeight(400);
    public static final TextWeight MEDIUM = new TextWeight(500);
    public static final TextWeight EMPHASIS = new TextWeight(600);
    public static final TextWeight STRONG = new TextWeight(700);

    public final int weight;

    /**
     * Takes any weight, unlike Compose's FontWeight, which rejects values outside 1 to 1000.
     */
    public TextWeight(int weight) {
        this.weight = weight;
    }
}
