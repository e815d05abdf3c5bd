// Stand-in for Compose's RoundedCornerShape(dp) and CircleShape (not served here).
package unnamed;

public final class CornerShapes {
    public static final RoundedShape CIRCLE = new RoundedShape(Float.POSITIVE_INFINITY);

    public static RoundedShape rounded(float dp) {
        return new RoundedShape(dp);
    }
}
