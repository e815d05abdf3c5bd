/*
 * Combines two IntrinsicSizes into one that answers each min or max width or height query with the
 * larger of the two answers. Equality, hashing and the text form all depend on the ordered pair.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnionIntrinsics implements IntrinsicSizes {
    public final IntrinsicSizes first;
    public final IntrinsicSizes second;

    public UnionIntrinsics(IntrinsicSizes first, IntrinsicSizes second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Both sides are asked with the same size; if first gives 40 and second gives 60, the result
     * is 60.
     */
    @Override
    public final int minWidth(Size2 size) {
        int firstWidth = first.minWidth(size);
        int secondWidth = second.minWidth(size);
        return Math.max(firstWidth, secondWidth);
    }

    @Override
    public final int maxWidth(Size2 size) {
        int firstWidth = first.maxWidth(size);
        int secondWidth = second.maxWidth(size);
        return Math.max(firstWidth, secondWidth);
    }

    @Override
    public final int minHeight(Size2 size, LayoutDirection direction) {
        // The layout direction is passed unchanged to both sides.
        int firstHeight = first.minHeight(size, direction);
        int secondHeight = second.minHeight(size, direction);
        return Math.max(firstHeight, secondHeight);
    }

    @Override
    public final int maxHeight(Size2 size, LayoutDirection direction) {
        int firstHeight = first.maxHeight(size, direction);
        int secondHeight = second.maxHeight(size, direction);
        return Math.max(firstHeight, secondHeight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnionIntrinsics)) {
            return false;
        }
        UnionIntrinsics other = (UnionIntrinsics) obj;
        // Fields are compared by position, so (a ∪ b) and (b ∪ a) are in general not equal.
        return Intrinsics.areEqual(other.first, first) && Intrinsics.areEqual(other.second, second);
    }

    @Override
    public final int hashCode() {
        // second is weighted by 31 and first is added, which matches the positional comparison in
        // equals.
        return (second.hashCode() * 31) + first.hashCode();
    }

    @Override
    public final String toString() {
        return "(" + first + " ∪ " + second + ")";
    }
}
