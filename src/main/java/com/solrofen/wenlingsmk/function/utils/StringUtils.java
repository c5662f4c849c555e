/*
 * Static string helpers. They convert fen amounts to yuan, mask identity numbers, phone numbers
 * and names, format dates, check alphanumeric names, hide system bars, compute an age and build
 * random strings. No state is shared between calls. The three int constants only select the
 * masking mode in desensit.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class StringUtils {
    public static final int CERTNO = 1;

    public static final int MODBILE = 2;

    public static final int NAME = 3;


    /**
     * Parses the text as a double, divides by 100 and rounds HALF_UP to two places, so "1234"
     * gives 12.34. Null or empty input returns null, and non-numeric text throws
     * NumberFormatException.
     */
    public static BigDecimal changeMoney(String money) {
        BigDecimal f;
        if (money != null && !money.equals("")) {
            double r = Double.parseDouble(money);
            f = new BigDecimal(r / 100).setScale(2, RoundingMode.HALF_UP);
            return f;
        }
        return null;
    }

    /**
     * 判断是否包含数字和字母
     *
     * @param str 输入的字符串
     * @return true代表包含数字和字母,false不包含
     */
    public static boolean CheckMyname(String str) {
        // Returns true only when the text has at least one digit and one letter and every
        // character is an ASCII letter or digit. The regex is needed because isLetter also accepts
        // non-ASCII letters. For example "abc123" is true, while "abc" and "ab_1" are false. A
        // null argument throws.
        boolean result = false;
        /* 判断包含数字和字母 */
        int a = 0, b = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                a = 1;
            } else if (Character.isLetter(str.charAt(i))) {
                b = 1;
            }
        }
        if (a == 1 && b == 1) {
            if (str.matches("^[a-zA-Z0-9]+$")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 脱敏处理
     *
     * @param string  纯文本的字符串
     * @param message 需要脱敏的类型，用户名、身份证号、手机号 (name / cert/ moblie)
     * @return * 号字符串
     */
    public static String desensit(String string, int message) {
        // CERTNO keeps the first 3 and last 4 characters around 11 stars. MODBILE keeps the same
        // ends around 4 stars, so "13812345678" becomes "138****5678". NAME stars only the first
        // character. Mode 4 keeps the first character and last 4 and stars the rest, so
        // "6222021234" becomes "6*****1234", and input shorter than 5 characters comes back
        // unchanged. Empty input or any other mode gives "". Modes 1 and 2 need at least 4
        // characters, or substring throws.
        String value = "";
        if (string.length() != 0) {
            if (message == CERTNO) {
                value = string.substring(0, 3) + "***********" + string.substring(string.length() - 4, string.length());
            } else if (message == MODBILE) {
                value = string.substring(0, 3) + "****" + string.substring(string.length() - 4, string.length());
            } else if (message == NAME) {
                value = "*" + string.substring(1, string.length());
            } else if (message == 4) {
                int len = string.length();
                if (len < 5) return string;
                for (int i = 0; i < string.length() - 5; i++) {
                    value += "*";
                }
                value = string.substring(0, 1) + value + string.substring(string.length() - 4, string.length());
            }
        }
        return value;
    }

    /**
     * Returns the date in the new format only if it lies after the current moment. A past date
     * gives "", and unparsable text also gives "" after a stack trace is printed.
     */
    public static String StrDate2String(String oldDate, DateFormat oldFormat, DateFormat newFormat) {
        String value = "";
        try {
            Date date = oldFormat.parse(oldDate);
            Calendar calendar = Calendar.getInstance();

            if (calendar.getTime().before(date)) {
                value = newFormat.format(oldFormat.parse(oldDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * SHORT, MEDIUM and FULL use the locale's date style, DEFAULT uses yyyy-MM-dd, and any other
     * style returns null. A null style throws.
     */
    public static String dateToString(Date time, String style) {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        if (style.equals("SHORT")) {
            f = DateFormat.getDateInstance(DateFormat.SHORT);
            return f.format(time);
        } else if (style.equals("MEDIUM")) {
            f = DateFormat.getDateInstance(DateFormat.MEDIUM);
            return f.format(time);
        } else if (style.equals("FULL")) {
            f = DateFormat.getDateInstance(DateFormat.FULL);
            return f.format(time);
        } else if (style.equals("DEFAULT")) {
            return f.format(time);
        }
        return null;
    }


    /**
     * Same as dateToString, except DEFAULT also includes hours and minutes.
     */
    public static String dateToString2(Date time, String style) {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (style.equals("SHORT")) {
            f = DateFormat.getDateInstance(DateFormat.SHORT);
            return f.format(time);
        } else if (style.equals("MEDIUM")) {
            f = DateFormat.getDateInstance(DateFormat.MEDIUM);
            return f.format(time);
        } else if (style.equals("FULL")) {
            f = DateFormat.getDateInstance(DateFormat.FULL);
            return f.format(time);
        } else if (style.equals("DEFAULT")) {
            return f.format(time);
        }
        return null;
    }

    /**
     * Behaves the same as dateToString.
     */
    public static String dateToString3(Date time, String style) {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        if (style.equals("SHORT")) {
            f = DateFormat.getDateInstance(DateFormat.SHORT);
            return f.format(time);
        } else if (style.equals("MEDIUM")) {
            f = DateFormat.getDateInstance(DateFormat.MEDIUM);
            return f.format(time);
        } else if (style.equals("FULL")) {
            f = DateFormat.getDateInstance(DateFormat.FULL);
            return f.format(time);
        } else if (style.equals("DEFAULT")) {
            return f.format(time);
        }
        return null;
    }

    /**
     * @description 字符串中间部分脱敏处理为****
     */
    public static String Desensitization(String username, int headNums, int tailNums) {

        // Always inserts exactly four stars, whatever the hidden length, so ("13812345678", 3, 4)
        // gives "138****5678". Both counts must fit within the string, or substring throws.
        String result = "";
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        String name = username.substring(0, headNums) + "****" + username.substring(username.length() - tailNums);
        result = name;
        return result;
    }

    /**
     * Null or one-character input gives "". Two characters keep the first and star the second.
     * Longer names keep the first character followed by len-1 stars, so "abc" becomes "a**" and
     * the output keeps the input's length.
     */
    public static String DesensitizationForName(String username) {

        String result = "";
        if (username == null || username.length() < 2) {
            return "";
        }
        int len = username.length();
        if (len == 2) {
            return username.substring(0, 1) + "*";
        }

        for (int i = 0; i < len - 1; i++) {
            result += "*";
        }

        String name = username.substring(0, 1) + result;

        result = name;
        return result;
    }


    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API levels 12 to 18 only hide the navigation bar. Level 11 and below take neither
            // branch and are left unchanged.
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            // The LAYOUT flags lay content out behind the bars, and IMMERSIVE keeps them hidden
            // until the user swipes.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
    }

    /**
     * Only the months are compared, so a birthday later in the current month still counts as
     * passed. Born in month 5 of year Y and now in month 4 of year Y+24, the result is 23.
     */
    public static int getAge(long birthTimeMills) {
        //计算年龄
        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(System.currentTimeMillis());
        Calendar bornCal = Calendar.getInstance();
        bornCal.setTimeInMillis(birthTimeMills);
        int curM = curCal.get(Calendar.MONTH);
        int bornM = bornCal.get(Calendar.MONTH);
        if (curM >= bornM) {
            return curCal.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR);
        } else {
            return curCal.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR) - 1;
        }
    }

    /**
     * Each character is drawn uniformly from 26 lowercase letters and 10 digits. A length of 0
     * gives "".
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));

        }
        return sb.toString();
    }


    /**
     * The text is trimmed and parsed as an int, so "150" gives "1.50". Null, empty, non-numeric or
     * out-of-int-range input gives "0.00".
     */
    public static String fenToYuan(String money) {
        if (TextUtils.isEmpty(money)) return "0.00";
        try {
            return fenToYuan(Integer.parseInt(money.trim()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0.00";
        }

    }


    /**
     * String.format uses the default locale, so the decimal separator can differ by device, and 5
     * becomes "0.05".
     */
    public static String fenToYuan(int money) {

        return String.format("%.2f", money / 100.0);

    }
}
