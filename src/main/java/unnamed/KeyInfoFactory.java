package unnamed;

import java.math.BigInteger;
import java.util.HashSet;

/**
 * Builds private key info values from key parameter types. Any type not matched below goes to
 * Errors.fail.
 */
public abstract class KeyInfoFactory {
    public static final HashSet CURVE_OIDS;

    public static KeyInfoValue createKeyInfo(KeyParams keyParams, Random random) {
        if (keyParams instanceof EcParams) {
            EcParamsImpl ecParamsImpl = (EcParamsImpl)keyParams;
            return new KeyInfoValue(new AlgorithmId(SmOids.SM2_CURVE, DerNull.INSTANCE), new ParamSet(ecParamsImpl.p, ecParamsImpl.a, ecParamsImpl.b, ecParamsImpl.gx, ecParamsImpl.gy, ecParamsImpl.h, ecParamsImpl.h1, ecParamsImpl.h2), random, null);
        }
        if (keyParams instanceof DsaKeyParams) {
            DsaKeyParams dsaKeyParams = (DsaKeyParams)keyParams;
            DsaParams dsaParams = (DsaParams)dsaKeyParams.params;
            return new KeyInfoValue(new AlgorithmId(Oids.DSA_ALG, new DsaParamsImpl(dsaParams.p, dsaParams.q, dsaParams.g)), new AsnInteger(dsaKeyParams.privateValue), random, null);
        }
        if (keyParams instanceof EcKeyParams) {
            EcKeyParams ecKeyParams = (EcKeyParams)keyParams;
            BigInteger privateValue = ecKeyParams.privateValue;
            EcDomain ecDomain = ecKeyParams.domain;
            AlgId algId;
            int bitLength;
            // Without a domain, the algorithm id is empty and the bit length comes from the
            // private value itself.
            if (ecDomain == null) {
                algId = new AlgId();
                bitLength = privateValue.bitLength();
            } else {
                BigInteger order = ecDomain.order;
                if (ecDomain instanceof EcDomainNamed) {
                    EcDomainNamed ecDomainNamed = (EcDomainNamed)ecDomain;
                    Oid curveOid = ecDomainNamed.curveOid;
                    Oid digestOid = ecDomainNamed.digestOid;
                    Oid encryptionOid = ecDomainNamed.encryptionOid;
                    EcDomainValue domainValue = new EcDomainValue(curveOid, digestOid, encryptionOid);
                    // Curves in CURVE_OIDS and values of at most 256 bits use 32 bytes. Larger
                    // values on other curves use 64 bytes.
                    int size = 32;
                    Oid algorithm;
                    if (CURVE_OIDS.contains(curveOid)) {
                        algorithm = Curves.CURVE_KEY_OID;
                    } else {
                        boolean large = privateValue.bitLength() > 256;
                        algorithm = large ? NamedCurves.KEY_OID_512 : NamedCurves.KEY_OID_256;
                        if (large) {
                            size = 64;
                        }
                    }
                    byte[] encoded = new byte[size];
                    byte[] raw = privateValue.toByteArray();
                    // Short values are left-padded with zeros. For example, a 31-byte value gains
                    // one leading zero byte.
                    if (raw.length < size) {
                        byte[] padded = new byte[size];
                        System.arraycopy(raw, 0, padded, size - raw.length, raw.length);
                        raw = padded;
                    }
                    // Private value stored in little-endian byte order
                    for (int i = 0; i != size; ++i) {
                        encoded[i] = raw[raw.length - 1 - i];
                    }
                    return new KeyInfoValue(new AlgorithmId(algorithm, domainValue), new OctetString(encoded), null, null);
                }
                if (ecDomain instanceof EcDomainCompressed) {
                    algId = new AlgId(((EcDomainCompressed)ecDomain).nameOid);
                } else {
                    EcCurveParams curveParams = new EcCurveParams(ecDomain.curve, new EcCurveField(ecDomain.generator, false), ecDomain.order, ecDomain.cofactor, ArrayUtils.copyOf(ecDomain.seed));
                    algId = new AlgId(curveParams);
                }
                // Bit length comes from the domain's order, not from the private value.
                bitLength = order.bitLength();
            }
            // Public key is derived from the generator and the private value.
            byte[] publicKey = new Digest((byte)0).compute(ecDomain.generator, privateValue).finish(false);
            Bits bits = new Bits(publicKey, 0);
            return new KeyInfoValue(new AlgorithmId(Oids.SEC_OID, algId), new SecretKeyInfo(bitLength, privateValue, bits, algId), random, null);
        }
        if (keyParams instanceof ParamsB) {
            ParamsB paramsB = (ParamsB)keyParams;
            return new KeyInfoValue(new AlgorithmId(OidSet.PARAMS_B_OID), new OctetString(ArrayUtils.copyOf(paramsB.keyBytes)), random, ArrayUtils.copyOf(paramsB.publicKey().keyBytes));
        }
        if (keyParams instanceof ParamsC) {
            ParamsC paramsC = (ParamsC)keyParams;
            return new KeyInfoValue(new AlgorithmId(OidSet.PARAMS_C_OID), new OctetString(ArrayUtils.copyOf(paramsC.keyBytes)), random, ArrayUtils.copyOf(paramsC.publicKey().keyBytes));
        }
        if (keyParams instanceof Ed25519Key) {
            Ed25519Key ed25519Key = (Ed25519Key)keyParams;
            AlgorithmId algorithmId = new AlgorithmId(OidSet.ED25519_OID);
            OctetString octetString = new OctetString(ArrayUtils.copyOf(ed25519Key.keyBytes));
            Ed25519PublicKey publicKey = ed25519Key.publicKey();
            byte[] encodedPublic = new byte[57];
            Util.encodePoint(publicKey.point, encodedPublic, 0);
            return new KeyInfoValue(algorithmId, octetString, random, encodedPublic);
        }
        if (keyParams instanceof Ed448Key) {
            Ed448Key ed448Key = (Ed448Key)keyParams;
            AlgorithmId algorithmId = new AlgorithmId(OidSet.ED448_OID);
            OctetString octetString = new OctetString(ArrayUtils.copyOf(ed448Key.keyBytes));
            byte[] encoded = ed448Key.publicKey().getEncoded();
            return new KeyInfoValue(algorithmId, octetString, random, encoded);
        }
        Errors.fail("key parameters not recognized");
        return null;
    }

    static {
        // Holds exactly five curve ids that keep the 32-byte form and the CURVE_KEY_OID algorithm.
        CURVE_OIDS = new HashSet(5);
        CURVE_OIDS.add(Curves.CURVE_A);
        CURVE_OIDS.add(Curves.CURVE_B);
        CURVE_OIDS.add(Curves.CURVE_C);
        CURVE_OIDS.add(Curves.CURVE_D);
        CURVE_OIDS.add(Curves.CURVE_E);
    }
}
