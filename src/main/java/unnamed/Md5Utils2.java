/*
 * Returns the MD5 digest of a byte array as an uppercase hexadecimal string of 32 characters, two
 * for each of the 16 digest bytes.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils2
{
    public static String md5Hex(final byte[] input)
    {
        try
        {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(input);
            final byte[] result = md5.digest();
            final StringBuilder sb = new StringBuilder();
            for (final byte b : result)
            {
                // Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives FF and not
                // FFFFFFFF; a value below 16, such as 10, gives A and gets a leading 0 to make 0A.
                final String hex = Integer.toHexString(b & 0xFF).toUpperCase();
                if (hex.length() == 1)
                    sb.append("0");
                sb.append(hex).append("");
            }
            return sb.toString();
        }
        catch (final NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
    }
}
