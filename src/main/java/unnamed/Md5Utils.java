/*
 * Produces lowercase hex MD5 digests of a string or of a file's bytes. Both md5 and md5OfFile
 * return an empty string on failure, and the file path converts its digest with toHex using the
 * public HEX_DIGITS table.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	public static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Hashes content encoded in the platform default charset. A null content throws
	 * NullPointerException, which this method does not catch.
	 */
	public static String md5(String content) {
		String md5 = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(content.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get a
				// leading zero, so 10 becomes "0a" and the result stays 32 characters.
				i = b[offset];
				if (i < 0) {
					i += 256;
					}
				if (i < 16) {
					buf.append("0");
					}
				buf.append(Integer.toHexString(i));
			}
			md5 = buf.toString();
			md5 = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	public static String md5OfFile(File file) {
		try {
			InputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int numRead = 0;
			// Reads 1024-byte chunks until read reports end of stream; any exception, such as a
			// missing file, makes the method return "".
			while ((numRead = inputStream.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
			}
			inputStream.close();
			return toHex(md5.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String toHex(byte[] bytes) {
		int length = bytes.length;
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = 0; i < length; i++) {
			// The high nibble comes first, then the low one: byte 0xA5 becomes "a5".
			sb.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
			sb.append(HEX_DIGITS[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}
}
