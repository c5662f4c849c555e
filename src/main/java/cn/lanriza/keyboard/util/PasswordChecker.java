/*
 * Regex tests for character classes in a password. isComplex combines them and accepts exactly two
 * of the three classes: digit, letter and symbol. Each call compiles its pattern again.
 */
package cn.lanriza.keyboard.util;

import java.util.regex.Pattern;

/**
 * 密码等级判断
 */
public class PasswordChecker {

    /**
     * 是否包含数字
     */
    public static boolean hasDigit(String password) {
        // matches() must span the whole string, which is why the pattern is wrapped in .* on both
        // sides.
        return Pattern.compile(".*\\d+.*").matcher(password).matches();
    }

    /**
     * 是否包含字母
     */
    public static boolean hasLetter(String password) {
        return Pattern.compile(".*[a-zA-Z]+.*").matcher(password).matches();
    }

    /**
     * 是否包含大写字母
     */
    public static boolean hasUpperCase(String password) {
        return Pattern.compile(".*[A-Z]+.*").matcher(password).matches();
    }

    /**
     * 是否包含小写字母
     */
    public static boolean hasLowerCase(String password) {
        return Pattern.compile(".*[a-z]+.*").matcher(password).matches();
    }

    /**
     * 是否包含特殊字符
     */
    public static boolean containsSymbol(String password) {
        // find() on a character class means one listed ASCII or full-width punctuation character
        // anywhere is enough. Letters, digits, spaces and unlisted symbols such as '-' or '_' do
        // not count.
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        return p.matcher(password).find();
    }

    /**
     * 是否复杂
     */
    public static boolean isComplex(String password) {
        // For example, "abc123" is true, while "abc12!" is false because all three classes appear,
        // and "abcdef" is false because only one class appears.
        if (hasDigit(password) && hasLetter(password) && !containsSymbol(password)) {
            return true;
        } else if (hasDigit(password) && !hasLetter(password) && containsSymbol(password)) {
            return true;
        } else if (!hasDigit(password) && hasLetter(password) && containsSymbol(password)) {
            return true;
        }
        return false;
    }
}
