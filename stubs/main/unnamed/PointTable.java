// Stand-in for BouncyCastle's ECLookupTable: the type that BinaryCurveBase.createCacheSafeLookupTable returns.
package unnamed;

public abstract class PointTable {
}
