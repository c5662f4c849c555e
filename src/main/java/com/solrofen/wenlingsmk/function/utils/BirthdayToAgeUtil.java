package com.solrofen.wenlingsmk.function.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生日转年龄 ("yyyyMMdd" or "yyyy-MM-dd"); 0 when the text is not a date.
 */
public class BirthdayToAgeUtil {

    public static int BirthdayToAge(String birthday) {
        String pattern = birthday.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd";
        try {
            Date date = new SimpleDateFormat(pattern).parse(birthday.trim());
            return StringUtils.getAge(date.getTime());
        } catch (Exception e) {
            return 0;
        }
    }
}
