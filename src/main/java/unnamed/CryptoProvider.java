/*
 * Declares a source of JCA engine objects, each looked up by algorithm or type name, plus a
 * SecureRandom that takes no name, so callers obtain ciphers, digests, MACs, signatures and key
 * factories through one interface.
 */
package unnamed;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public interface CryptoProvider {
    SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

    Mac getMac(String algorithm) throws NoSuchAlgorithmException;

    MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException;

    SecureRandom getSecureRandom() throws NoSuchAlgorithmException;

    /**
     * Unlike the other lookups, this one declares no checked exception for an unknown certificate
     * type.
     */
    CertificateFactory getCertificateFactory(String type);

    /**
     * Cipher lookup can also fail with NoSuchPaddingException when the padding part of the
     * transformation string is not available.
     */
    Cipher getCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;

    AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;
}
