package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

/**
 * AES 密钥生成器
 */
public final class AesKeyGenerator {

    /**
     * generate AES key with seed
     */
    public static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator localKeyGen = KeyGenerator.getInstance("AES");
        SecureRandom localSecureRandom = SecureRandom.getInstance("SHA1PRNG");
        // The random source is seeded with the caller's bytes before it is used for the key.
        localSecureRandom.setSeed(seed);
        // Asks for a 256-bit key, so the result is 32 bytes.
        localKeyGen.init(256, localSecureRandom);
        byte[] localKey = localKeyGen.generateKey().getEncoded();
        return localKey;
    }
}
