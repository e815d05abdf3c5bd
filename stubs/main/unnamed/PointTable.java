package unnamed;

/** Stand-in for BouncyCastle's ECLookupTable: the type that BinaryCurveBase.batchCreatePoints returns. */
public abstract class PointTable {
}
