// Stand-in for Compose's IntrinsicMeasureScope (Density, font scaling, layout direction; not served here).
package unnamed;

public interface DensityConverter {
    long toPx(long value);

    float toDp(float value);

    float toSp(float value);

    float toDpSize(long value);

    int roundToPx(float value);

    float getDensity();

    long toDpFromPx(long pixels);

    LayoutDirection getLayoutDirection();

    float toSpFromPx(long pixels);

    float getFontScale();

    long toDpRounded(float value);

    boolean isLookingAhead();

    float toDpFromInt(int value);

    long toPxFromDp(float value);
}
