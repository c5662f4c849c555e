/*
 * Checks an 18-character resident ID in three steps, any of which can reject it: the format, a
 * strict parse of characters 7 to 14 as the birth date, and the weighted check character.
 */
package com.solrofen.wenlingsmk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 18位身份证号校验 (birth date and check digit)
 */
public class CertNoUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean vId(String idCardNo) {
        if (idCardNo == null || !idCardNo.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects a month of 13 or a day of 32 instead of rolling them into
        // the next year or month.
        format.setLenient(false);
        try {
            format.parse(idCardNo.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNo.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES; e.g. a remainder
        // of 2 expects 'X'. A lowercase x also passes, through toUpperCase.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCardNo.charAt(17));
    }
}
