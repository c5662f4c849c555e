/*
 * Password-strength levels, each holding a numeric code and a Chinese description. The codes run 0
 * to 7 in declaration order, so each code equals its ordinal. The constructor stores its reason
 * argument as the description.
 */
package cn.lanriza.keyboard.constant;

/**
 * 密码强度
 */
public enum PasswordStrength {

    PasswordIsEmpty(0, "密码为空"),
    PasswordLenLessThanSix(1, "密码长度小于6"),
    PasswordLenMoreThanFiveIncludeOneCharacterType(2, "长度大于5"),
    PasswordLenMoreThanFiveIncludeTwoCharacterType(3, "长度大于5且包含字母, 数字或字符其中两种"),
    PasswordLenMoreThanFiveIncludeThreeCharacterType(4, "长度大于5且包含字母, 数字和字符"),
    PasswordLenEqualToSixIncludeOnlyNumber(5, "长度大于5且只包含数字"),
    PasswordLenMoreThanFiveIncludeNumberAndLetter(6, "长度大于5且只包含数字和字母"),
    PasswordLenMoreThanFiveIncludeAllCharacterType(7, "长度大于5且包含大写字母, 小写字母, 数字和字符");

    private int code;
    private String description;

    PasswordStrength(int code, String reason) {
        this.code = code;
        this.description = reason;
    }
}
