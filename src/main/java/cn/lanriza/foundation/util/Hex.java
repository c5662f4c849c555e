/*
 * Converts between byte arrays and upper-case hex text, two characters per byte with the high
 * nibble first. decode returns null for null or empty input.
 */
package cn.lanriza.foundation.util;

public class Hex {

    public static byte[] decode(String hexString) {
        if (hexString == null || hexString.equals(""))
            return null;

        hexString = hexString.toUpperCase();
        // The length is floored, so an odd trailing character is ignored: "ABC" decodes to the
        // single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] data = new byte[length];
        for(int i = 0; i < length; i++) {
            int pos = i * 2;
            data[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4
                | "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }

        return data;
    }

    public static String encode(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder(data.length << 1);
        for(byte b : data) {
            // The mask after the shift keeps negative bytes to one digit. The byte -1 shifted
            // right by 4 is still -1, and & 0x0F gives 15, so it encodes as "FF".
            stringBuilder.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F))
                .append("0123456789ABCDEF".charAt(b & 0x0F));
        }
        return stringBuilder.toString();
    }

}
