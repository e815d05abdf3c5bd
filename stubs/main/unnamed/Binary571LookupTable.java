// Stand-in for the lookup table of BouncyCastle's SecT571K1Curve: count points, 18 longs each (x then y), over Binary571Curve.
package unnamed;

public final class Binary571LookupTable extends PointTable {
    public final Binary571Curve curve;
    public final int count;
    public final long[] table;
    public final byte kind;

    public Binary571LookupTable(Binary571Curve curve, int count, long[] table, byte kind) {
        this.curve = curve;
        this.count = count;
        this.table = table;
        this.kind = kind;
    }
}
