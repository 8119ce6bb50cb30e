/*
 * Encodes bytes as standard Base64: each three bytes are packed into 24 bits and emitted as four
 * 6-bit alphabet characters, and a one- or two-byte tail is padded with "=".
 */
package unnamed;

/**
 * Base64 编码器
 *
 * <p>每输出 15 组字符后插入一个空格。
 */
public final class Base64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encode(byte[] data) {
        int dataIndex = 0;
        int totalLength = data.length + 0;
        StringBuffer base64 = new StringBuffer(data.length * 3 / 2);

        int dataLength = totalLength - 3;
        int groupIndex = 0;

        // The loop runs while three whole bytes remain, so for 5 bytes it runs once and leaves
        // dataIndex at 3 for the two-byte tail.
        while (dataIndex <= dataLength) {
            int d = (0xFF & (int) data[dataIndex]) << 16 | (0xFF & (int) data[dataIndex + 1]) << 8 | (0xFF & (int) data[dataIndex + 2]);

            base64.append(ALPHABET[(d >> 18) & 0x3F]);
            base64.append(ALPHABET[(d >> 12) & 0x3F]);

            base64.append(ALPHABET[(d >> 6) & 0x3F]);
            base64.append(ALPHABET[d & 0x3F]);
            dataIndex += 3;

            // The count runs 0 to 14, so a space follows every 15th group; 45 bytes give 60
            // characters and then a space.
            if (groupIndex++ >= 14) {
                groupIndex = 0;
                base64.append(" ");
            }
        }

        // Two leftover bytes fill 16 bits and give three characters and one "="; one leftover byte
        // gives two characters and "==". Empty input takes neither branch and returns "".
        if (dataIndex == totalLength - 2) {
            int d = ((0xFF & (int) data[dataIndex]) << 16) | ((0xFF & (int) data[dataIndex + 1]) << 8);

            base64.append(ALPHABET[(d >> 18) & 0x3F]);
            base64.append(ALPHABET[(d >> 12) & 0x3F]);

            base64.append(ALPHABET[(d >> 6) & 0x3F]);
            base64.append("=");
        } else if (dataIndex == totalLength - 1) {
            int d = (0xFF & (int) data[dataIndex]) << 16;

            base64.append(ALPHABET[(d >> 18) & 0x3F]);
            base64.append(ALPHABET[(d >> 12) & 0x3F]);
            base64.append("==");
        }

        return base64.toString();
    }
}
