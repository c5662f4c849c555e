package com.solrofen.wenlingsmk.utils;

import com.solrofen.wenlingsmk.function.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 金额转换: amounts travel as fen strings.
 */
public class AmountUtils {

    /**
     * 分转元, e.g. "1234" -> "12.34"; null, empty or bad text gives "0.00"
     */
    public static String changeF2Y(String amount) {
        return StringUtils.fenToYuan(amount);
    }

    /**
     * 元转分, e.g. "12.3" -> "1230"
     */
    public static String changeY2F(String amount) {
        return new BigDecimal(amount.trim()).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }
}
