package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * AES 密钥生成器
 */
public final class AesKeyGenerator {

    /**
     * generate AES key with seed
     */
    public static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException {
        // The same seed must give the same key, since the saved log files are read back with it. A SHA1PRNG
        // seeded with it does so only on some providers, so the 256-bit (32-byte) key is the seed's SHA-256.
        return MessageDigest.getInstance("SHA-256").digest(seed);
    }
}
