/*
 * Implements RC4 with one key shared by all instances. The first create runs the key schedule once
 * into a static table; each instance copies that table and keeps its own stream state. transform
 * both encrypts and decrypts, because RC4 XORs data with a keystream. Successive calls continue
 * the same keystream, so after a reset the sender and the receiver must process the same bytes in
 * the same order.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Rc4Cipher
{
    /**
     * The key-scheduled permutation shared by all instances; it stays null until the first create
     * succeeds.
     */
    private static byte[] sbox = null;
    private static int keyLength = 0;

    private byte[] state;
    private int index;
    private int position;

    private Rc4Cipher()
    {
        reset();
    }

    /**
     * synchronized, so two first calls cannot build the table at the same time; returns null if
     * MD5 is unavailable.
     */
    public static synchronized Rc4Cipher create()
    {
        if (sbox == null)
        {
            try
            {
                // RC4 key schedule keyed with the MD5 of a fixed phrase
                final MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update("BaiduPushMessage".getBytes());
                // The MD5 digest is 16 bytes, so keyLength is 16.
                final byte[] key = md5.digest();
                keyLength = key.length;

                sbox = new byte[256];
                for (int i = 0; i < 256; ++i)
                    sbox[i] = (byte) i;
                for (int i = 0, j = 0; i < 256; ++i)
                {
                    // sbox[i] and key bytes are signed, so values 128..255 are added as negatives
                    // 256 lower; the & 0xff removes that difference and gives the same j as
                    // unsigned arithmetic.
                    j = (j + sbox[i] + key[i % keyLength]) & 0xff;
                    sbox[i] ^= sbox[j];
                    sbox[j] ^= sbox[i];
                    sbox[i] ^= sbox[j];
                }
            }
            catch (final NoSuchAlgorithmException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return new Rc4Cipher();
    }

    public final byte[] transform(final byte[] content)
    {
        final byte[] result = new byte[content.length];
        for (int i = 0; i < content.length; ++i)
        {
            this.index = (1 + this.index) & 0xFF;
            this.position = (this.state[this.index] + this.position) & 0xFF;
            this.state[this.index] ^= this.state[this.position];
            this.state[this.position] ^= this.state[this.index];
            this.state[this.index] ^= this.state[this.position];
            // The keystream byte is the table entry at the sum of the two just-swapped entries,
            // mod 256; XOR with it encrypts or decrypts.
            final byte k = this.state[(this.state[this.index] + this.state[this.position]) & 0xFF];
            result[i] = (byte) (content[i] ^ k);
        }

        return result;
    }

    public final void reset()
    {
        // Copies the shared table so this instance's swaps leave it unchanged, and restarts the
        // keystream from its first byte.
        this.state = sbox.clone();
        this.index = 0;
        this.position = 0;
    }

    /**
     * Does the same as transform, because RC4 decryption is the same operation as encryption.
     */
    public final byte[] decrypt(final byte[] content)
    {
        return transform(content);
    }
}
