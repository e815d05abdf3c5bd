/*
 * Wraps a DensityConverter together with a fixed LayoutDirection so it can act as a LayoutScope.
 * Every unit conversion and every density or font-scale query goes straight to the delegate, while
 * the direction comes from its own field. layout clamps and range-checks the requested size before
 * wrapping it with the alignment lines and rulers in a SizedLayoutResult.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LayoutScopeDelegate implements LayoutScope, DensityConverter {
    public final DensityConverter delegate;
    public final LayoutDirection layoutDirection;

    public LayoutScopeDelegate(DensityConverter delegate, LayoutDirection layoutDirection) {
        this.delegate = delegate;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final long toPx(long value) {
        return delegate.toPx(value);
    }

    @Override
    public final float toDp(float value) {
        return delegate.toDp(value);
    }

    @Override
    public final float toSp(float value) {
        return delegate.toSp(value);
    }

    @Override
    public final float toDpSize(long value) {
        return delegate.toDpSize(value);
    }

    @Override
    public final int roundToPx(float value) {
        return delegate.roundToPx(value);
    }

    @Override
    public final float getDensity() {
        return delegate.getDensity();
    }

    @Override
    public final long toDpFromPx(long pixels) {
        return delegate.toDpFromPx(pixels);
    }

    /**
     * This is the only query that is not forwarded; the direction is the one given at
     * construction, not the delegate's.
     */
    @Override
    public final LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override
    public final float toSpFromPx(long pixels) {
        return delegate.toSpFromPx(pixels);
    }

    @Override
    public final float getFontScale() {
        return delegate.getFontScale();
    }

    @Override
    public final long toDpRounded(float value) {
        return delegate.toDpRounded(value);
    }

    @Override
    public final boolean isLookingAhead() {
        return delegate.isLookingAhead();
    }

    @Override
    public final float toDpFromInt(int value) {
        return delegate.toDpFromInt(value);
    }

    @Override
    public final long toPxFromDp(float value) {
        return delegate.toPxFromDp(value);
    }

    @Override
    public final LayoutResult layout(
            int width,
            int height,
            Map alignmentLines,
            Function1 rulers,
            Function1 placementBlock
    ) {
        // Negative sizes are clamped to zero first, so a width of -5 becomes 0 and passes the
        // range check below.
        int clampedWidth = width;
        if (clampedWidth < 0) {
            clampedWidth = 0;
        }
        int clampedHeight = height;
        if (clampedHeight < 0) {
            clampedHeight = 0;
        }
        // The mask 0xFF000000 selects the top eight bits, so any value of 16777216 or more fails:
        // 16777215 (0xFFFFFF) passes, while 16777216 (0x1000000) is reported through
        // Failures.illegalState.
        if ((clampedWidth & 0xFF000000) != 0 || (clampedHeight & 0xFF000000) != 0) {
            Failures.illegalState("Size(" + clampedWidth + " x " + clampedHeight + ") is out of range."
                    + " Each dimension must be between 0 and 16777215.");
        }
        return new SizedLayoutResult(clampedWidth, clampedHeight, alignmentLines, rulers);
    }
}
