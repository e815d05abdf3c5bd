/*
 * Converts a key parameter object into a PKCS#8 PrivateKeyInfo. It tests the type in a fixed order
 * and encodes the algorithm identifier, the private value and, where the branch supplies one, the
 * public key. EC keys take one of three routes: no domain; a GOST domain with a little-endian
 * octet string; or a named or explicit X9.62 domain with a derived public point. CURVE_OIDS,
 * filled once in the static block, decides which GOST curves keep the 2001 identifier.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;
import org.bouncycastle.asn1.edec.EdECObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.rosstandart.RosstandartObjectIdentifiers;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DSAParameter;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECGOST3410Parameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.util.Arrays;

/**
 * Builds private key info values from key parameter types. Any type not matched below goes to
 * Failures.illegalState.
 */
public abstract class KeyInfoFactory {
    /**
     * Checked against a GOST domain's public key parameter set; a hit also fixes the output at 32
     * bytes, whatever the private value's size.
     */
    public static final HashSet CURVE_OIDS;

    public static PrivateKeyInfo createKeyInfo(AsymmetricKeyParameter keyParams, ASN1Set attributes) throws IOException {
        // Any RSAKeyParameters is cast to the CRT form, so a key holding only a modulus and
        // exponent fails with ClassCastException here.
        if (keyParams instanceof RSAKeyParameters) {
            RSAPrivateCrtKeyParameters rsaKey = (RSAPrivateCrtKeyParameters)keyParams;
            // Parameters are NULL, and the eight CRT values go into RSAPrivateKey in this order:
            // modulus, public exponent, private exponent, p, q, dP, dQ, qInv.
            return new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), new RSAPrivateKey(rsaKey.getModulus(), rsaKey.getPublicExponent(), rsaKey.getExponent(), rsaKey.getP(), rsaKey.getQ(), rsaKey.getDP(), rsaKey.getDQ(), rsaKey.getQInv()), attributes, null);
        }
        if (keyParams instanceof DSAPrivateKeyParameters) {
            DSAPrivateKeyParameters dsaKeyParams = (DSAPrivateKeyParameters)keyParams;
            DSAParameters dsaParams = dsaKeyParams.getParameters();
            // p, q and g go into the identifier parameters, while the private value x is the body
            // as a bare INTEGER.
            return new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_dsa, new DSAParameter(dsaParams.getP(), dsaParams.getQ(), dsaParams.getG())), new ASN1Integer(dsaKeyParams.getX()), attributes, null);
        }
        if (keyParams instanceof ECPrivateKeyParameters) {
            ECPrivateKeyParameters ecKeyParams = (ECPrivateKeyParameters)keyParams;
            BigInteger privateValue = ecKeyParams.getD();
            ECDomainParameters ecDomain = ecKeyParams.getParameters();
            X962Parameters algId;
            int bitLength;
            // Without a domain, the parameters are NULL, the size field comes from the private
            // value itself, and no public key is written.
            if (ecDomain == null) {
                algId = new X962Parameters(DERNull.INSTANCE);
                bitLength = privateValue.bitLength();
            } else {
                BigInteger order = ecDomain.getN();
                if (ecDomain instanceof ECGOST3410Parameters) {
                    ECGOST3410Parameters gostDomain = (ECGOST3410Parameters)ecDomain;
                    ASN1ObjectIdentifier curveOid = gostDomain.getPublicKeyParamSet();
                    ASN1ObjectIdentifier digestOid = gostDomain.getDigestParamSet();
                    ASN1ObjectIdentifier encryptionOid = gostDomain.getEncryptionParamSet();
                    GOST3410PublicKeyAlgParameters domainValue = new GOST3410PublicKeyAlgParameters(curveOid, digestOid, encryptionOid);
                    // The default is 32 bytes; only the tc26 512 choice widens it to 64.
                    int size = 32;
                    ASN1ObjectIdentifier algorithm;
                    if (CURVE_OIDS.contains(curveOid)) {
                        algorithm = CryptoProObjectIdentifiers.gostR3410_2001;
                    } else {
                        // For curves not in the set, the private value's bit length picks the 2012
                        // variant: over 256 bits gives the 512-bit identifier and 64 bytes,
                        // otherwise the 256-bit identifier and 32 bytes.
                        boolean large = privateValue.bitLength() > 256;
                        algorithm = large ? RosstandartObjectIdentifiers.id_tc26_gost_3410_12_512 : RosstandartObjectIdentifiers.id_tc26_gost_3410_12_256;
                        if (large) {
                            size = 64;
                        }
                    }
                    byte[] encoded = new byte[size];
                    byte[] raw = privateValue.toByteArray();
                    // A shorter value is left-padded with zeros; for example a 31-byte value gets
                    // one leading zero byte.
                    if (raw.length < size) {
                        byte[] padded = new byte[size];
                        System.arraycopy(raw, 0, padded, size - raw.length, raw.length);
                        raw = padded;
                    }
                    // Private value stored in little-endian byte order
                    for (int i = 0; i != size; ++i) {
                        // Reading from the end takes the last size bytes. A 33-byte toByteArray
                        // result for a 256-bit value therefore drops its leading sign byte, and
                        // padding zeros end up at the tail.
                        encoded[i] = raw[raw.length - 1 - i];
                    }
                    // The reversed bytes are wrapped in an octet string, with the GOST parameter
                    // triple as the identifier parameters.
                    return new PrivateKeyInfo(new AlgorithmIdentifier(algorithm, domainValue), new DEROctetString(encoded), null, null);
                }
                if (ecDomain instanceof ECNamedDomainParameters) {
                    // A named domain is referenced by its curve OID.
                    algId = new X962Parameters(((ECNamedDomainParameters)ecDomain).getName());
                } else {
                    // An unnamed domain is written out in full, including a copy of the seed.
                    X9ECParameters curveParams = new X9ECParameters(ecDomain.getCurve(), new X9ECPoint(ecDomain.getG(), false), ecDomain.getN(), ecDomain.getH(), Arrays.clone(ecDomain.getSeed()));
                    algId = new X962Parameters(curveParams);
                }
                // For a domain-bound key, the size field is the bit length of the group order.
                bitLength = order.bitLength();
            }
            // Public key is derived from the generator and the private value; without a domain there is none.
            byte[] publicKey = ecDomain == null ? null : new FixedPointCombMultiplier().multiply(ecDomain.getG(), privateValue).getEncoded(false);
            // The public key bits are stored with zero unused bits.
            DERBitString publicKeyBits = publicKey == null ? null : new DERBitString(publicKey, 0);
            return new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, algId), new ECPrivateKey(bitLength, privateValue, publicKeyBits, algId), attributes, null);
        }
        if (keyParams instanceof X448PrivateKeyParameters) {
            X448PrivateKeyParameters x448Key = (X448PrivateKeyParameters)keyParams;
            // X448 and X25519 pass the generated public key as the fourth argument, next to a copy
            // of the private encoding.
            return new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_X448), new DEROctetString(Arrays.clone(x448Key.getEncoded())), attributes, Arrays.clone(x448Key.generatePublicKey().getEncoded()));
        }
        if (keyParams instanceof X25519PrivateKeyParameters) {
            X25519PrivateKeyParameters x25519Key = (X25519PrivateKeyParameters)keyParams;
            return new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_X25519), new DEROctetString(Arrays.clone(x25519Key.getEncoded())), attributes, Arrays.clone(x25519Key.generatePublicKey().getEncoded()));
        }
        if (keyParams instanceof Ed448PrivateKeyParameters) {
            Ed448PrivateKeyParameters ed448Key = (Ed448PrivateKeyParameters)keyParams;
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed448);
            DEROctetString octetString = new DEROctetString(Arrays.clone(ed448Key.getEncoded()));
            Ed448PublicKeyParameters publicKey = ed448Key.generatePublicKey();
            // An Ed448 public key encodes to 57 bytes, written into a buffer of exactly that size.
            byte[] encodedPublic = new byte[57];
            publicKey.encode(encodedPublic, 0);
            return new PrivateKeyInfo(algorithmId, octetString, attributes, encodedPublic);
        }
        if (keyParams instanceof Ed25519PrivateKeyParameters) {
            Ed25519PrivateKeyParameters ed25519Key = (Ed25519PrivateKeyParameters)keyParams;
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519);
            DEROctetString octetString = new DEROctetString(Arrays.clone(ed25519Key.getEncoded()));
            byte[] encoded = ed25519Key.generatePublicKey().getEncoded();
            return new PrivateKeyInfo(algorithmId, octetString, attributes, encoded);
        }
        Failures.illegalState("key parameters not recognized");
        return null;
    }

    static {
        // Holds exactly five curve ids that keep the 32-byte form and the gostR3410_2001 algorithm.
        CURVE_OIDS = new HashSet(5);
        CURVE_OIDS.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A);
        CURVE_OIDS.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_B);
        CURVE_OIDS.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_C);
        CURVE_OIDS.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchA);
        CURVE_OIDS.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchB);
    }
}
