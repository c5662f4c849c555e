/*
 * Checks each edit by rebuilding the text the field would hold after it; returning null accepts
 * the change and returning an empty string rejects it, so the field keeps its old text.
 */
package com.solrofen.wenlingsmk.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤: digits and one dot, at most two decimals, at most MAX_VALUE yuan.
 */
public class CashierInputFilter implements InputFilter {
    private static final double MAX_VALUE = 100000;
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)?(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Deleting everything is always allowed.
        if (result.length() == 0) {
            return null;
        }
        // The pattern also admits "0." and "12." but not leading zeros such as "01" or a third
        // decimal; ".5" would match the optional groups, so a leading dot needs its own check.
        if (result.startsWith(".") || !AMOUNT.matcher(result).matches()) {
            return "";
        }
        // 100000 itself passes; 100000.01 is refused.
        if (Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
