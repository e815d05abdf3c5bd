// Stand-in for BouncyCastle's ECLookupTable: the type that BinaryCurveBase.batchCreatePoints returns.
package unnamed;

public abstract class PointTable {
}
