package unnamed;

/**
 * Serializes an element through a ProtoWriter. measure must count exactly what write emits.
 */
public final class SpacingModifier extends Element {
    @Override
    public void write(ProtoWriter protoWriter, boolean override) {
        Variant modifier = this.element.getLayout().asMeasured();
        boolean hasAnimation = this.hasAnimation();
        if (override) {
            int tag = this.baseFlags;
            if (hasAnimation || modifier.isAnimated()) {
                // Bit 0x20 is added to the tag when this element or its measured layout is
                // animated.
                tag |= 0x20;
            }
            protoWriter.writeTag(tag, this.index);
        }
        if (hasAnimation) {
            // When animated, the length written first comes from measure(true) on the layout.
            protoWriter.writeMessage(modifier.measure(true));
        }
        modifier.write(protoWriter.getOutput(), hasAnimation);
    }

    @Override
    public boolean isAnimated() {
        return this.hasAnimation() || this.element.getLayout().asMeasured().isAnimated();
    }

    @Override
    public int measure(boolean sizeHint) {
        Variant modifier = this.element.getLayout().asMeasured();
        boolean hasAnimation = this.hasAnimation();
        int n = modifier.measure(hasAnimation);
        if (hasAnimation) {
            // Adds the size of the length prefix that write emits for the animated case.
            n += ProtoWriter.computeLengthSize(n);
        }
        if (sizeHint) {
            // The size hint adds the tag size for index, matching the tag written when override is
            // set.
            n += ProtoWriter.computeIntSize(this.index);
        }
        return n;
    }

    @Override
    public Variant asMeasured() {
        return this;
    }

    @Override
    public Variant asSpaced() {
        return this;
    }

    @Override
    public Pass createPass(Variant variant) {
        PassImpl pass = new PassImpl(variant);
        pass.priority = -1;
        return pass;
    }

    public SpacingModifier(int style, int flags, int index, LayoutSource source) {
        super(style, flags, index, source);
    }

    public SpacingModifier(boolean explicit, int index, LayoutSource source, int flags) {
        super(explicit, index, source, flags);
    }
}
