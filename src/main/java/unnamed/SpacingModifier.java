package unnamed;

/**
 * Serializes an element through a ProtoWriter. encodedLength must count exactly what encode emits.
 */
public final class SpacingModifier extends Element {
    @Override
    public void encode(ProtoWriter protoWriter, boolean withTag) {
        Variant primitive = this.element.toASN1Primitive().toDERObject();
        boolean explicit = this.isExplicit();
        if (withTag) {
            int tag = this.tagClass;
            if (explicit || primitive.encodeConstructed()) {
                // Bit 0x20 (constructed) is added to the tag when this element is explicit or its
                // DER form is constructed.
                tag |= 0x20;
            }
            protoWriter.writeIdentifier(tag, this.tagNo);
        }
        if (explicit) {
            // When explicit, the length written first is encodedLength(true) of the DER form.
            protoWriter.writeDL(primitive.encodedLength(true));
        }
        primitive.encode(protoWriter.getDERSubStream(), explicit);
    }

    @Override
    public boolean encodeConstructed() {
        return this.isExplicit() || this.element.toASN1Primitive().toDERObject().encodeConstructed();
    }

    @Override
    public int encodedLength(boolean withTag) {
        Variant primitive = this.element.toASN1Primitive().toDERObject();
        boolean explicit = this.isExplicit();
        int n = primitive.encodedLength(explicit);
        if (explicit) {
            // Adds the size of the length prefix that encode emits for the explicit case.
            n += ProtoWriter.getLengthOfDL(n);
        }
        if (withTag) {
            // withTag adds the tag size for tagNo, matching the tag that encode writes when withTag
            // is set.
            n += ProtoWriter.getLengthOfIdentifier(this.tagNo);
        }
        return n;
    }

    @Override
    public Variant toDERObject() {
        return this;
    }

    @Override
    public Variant toDLObject() {
        return this;
    }

    @Override
    public Pass rebuildConstructed(Variant variant) {
        PassImpl pass = new PassImpl(variant);
        pass.contentsLength = -1;
        return pass;
    }

    public SpacingModifier(int explicitness, int tagClass, int tagNo, LayoutSource source) {
        super(explicitness, tagClass, tagNo, source);
    }

    public SpacingModifier(boolean explicit, int tagNo, LayoutSource source, int tagClass) {
        super(explicit, tagNo, source, tagClass);
    }
}
