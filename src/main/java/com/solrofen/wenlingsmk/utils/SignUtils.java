/*
 * Builds request signatures and formats values for display. buildSignParam sorts a JSON object's
 * keys and joins them as key=value pairs separated by &. getSign joins the values in iteration
 * order, appends the key argument, and hashes the result with MD5 and then SHA-1 to give an
 * uppercase hex sign next to a comma-separated key list. changeMoney converts an amount in fen to
 * yuan with two decimals, and Desensit masks part of a string with asterisks.
 */
package com.solrofen.wenlingsmk.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    /**
     * Hashes val read in the platform default charset, unlike encode, which uses UTF-8, so
     * non-ASCII text can give a different digest.
     */
    public static String getMD5(String val) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(val.getBytes());
        byte[] m = md5.digest();//加密
        return getString(m);
    }

    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // %02x pads each byte to two lowercase hex digits, so a 16-byte MD5 digest becomes 32
            // characters.
            sb.append(String.format("%02x", b[i]));
        }
        return sb.toString();
    }

    /**
     * 将BodyJson拼接成签名参数数据，其中 先按Key排序，Key=Val，用&分割
     *
     * @throws JSONException
     */
    public static String buildSignParam(JSONObject jsonObject) throws JSONException {
        // 获得所有的key值
        List<String> tmpL = new ArrayList<>();
        // 建立迭代器，迭代所有key值
        Iterator<?> it = jsonObject.keys();
        while (it.hasNext()) {
            // 放入数组
            String key = it.next().toString();
            // Both branches add the key, so every key ends up in tmpL whatever its position.
            if (!it.hasNext()) {
                tmpL.add(key);
            } else {
                tmpL.add(key);
            }
        }
        // 将临时数组中的元素进行排序后，存入List中
        List<String> signParameted = new ArrayList<>(tmpL);
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
        Collections.sort(signParameted);
        // 将排序写参数写入StringBuilder中
        StringBuilder tmpString = new StringBuilder();
        // Every key except the last is followed by &. The last key is appended after the loop, so
        // no & trails: {"b":"2","a":"1"} gives a=1&b=2.
        for (int i = 0; i < signParameted.size() - 1; i++) {
            String key = signParameted.get(i);
            tmpString.append(buildKeyValue(key, jsonObject.getString(key), false));
            tmpString.append("&");
        }
        // An object with no keys returns "" here, before the last-key lookup at index -1 would
        // throw.
        if (signParameted.isEmpty()) {
            return tmpString.toString();
        }
        String lastkey = signParameted.get(signParameted.size() - 1);
        tmpString.append(buildKeyValue(lastkey, jsonObject.getString(lastkey), false));
        return tmpString.toString();
    }

    /**
     * 字典信息加=号
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        // Every caller in this class passes false, so values are joined raw. With true, the value
        // is URL-encoded as UTF-8, and the plain value is used if that encoding is unsupported.
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Values are concatenated with no separator and the key argument is appended. That text is
     * MD5-hashed, uppercased, SHA-1-hashed and uppercased again. With data {"a":"1","b":"2"}
     * iterated in that order and key "k", "key" is "a,b" and the hashed text is "12k".
     */
    public static JSONObject getSign(JSONObject data, String key) throws JSONException {
        JSONObject jo = new JSONObject();
        Iterator<?> it = data.keys();
        String keys = "";
        String values = "";
        while (it.hasNext()) {
            String key1 = it.next().toString();
            // The last key gets no trailing comma, giving "a,b" rather than "a,b,".
            if (!it.hasNext()) { // 如果下一个元素不存在
                keys += key1;
            } else {
                keys += key1 + ",";
            }
            values += data.getString(key1);
        }
        jo.put("key", keys);
        try {
            // If hashing throws, the trace is printed and "sign" is left out, so the result holds
            // only "key".
            String encode = encode(values + key);
            jo.put("sign", SHA(encode.toUpperCase()).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * The argument is the text to hash. It is MD5-hashed as UTF-8 bytes and written as 32
     * lowercase hex digits.
     */
    public static String encode(String algorithm) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(algorithm.getBytes("UTF-8"));
        StringBuilder sbuffer = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            int ib = b & 0xff;
            // Integer.toHexString drops leading zeros, so a zero is added for bytes below 0x10 to
            // keep two digits per byte.
            if (ib < 0x10) {
                sbuffer.append("0");
            }
            sbuffer.append(Integer.toHexString(ib));
        }
        return sbuffer.toString();
    }


    /**
     * Java's "SHA" algorithm is SHA-1, which gives 40 lowercase hex digits, and strText is read in
     * the default charset. Any failure is printed and "" is returned.
     */
    public static String SHA(final String strText) {
        {
            try {
                // 指定sha1算法
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(strText.getBytes());
                // 获取字节数组
                byte messageDigest[] = digest.digest();
                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                // 字节数组转换为 十六进制 数
                for (int i = 0; i < messageDigest.length; i++) {
                    String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                    if (shaHex.length() < 2) {
                        hexString.append(0);
                    }
                    hexString.append(shaHex);
                }
                return hexString.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * 分转换成元
     */
    public static String changeMoney(String totalAmount, int sign) {
        // A non-numeric totalAmount makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal subTotalAmount = new BigDecimal(totalAmount);
        // Divides by 100 and rounds half up to exactly two decimals: "1234" gives "12.34", "5"
        // gives "0.05" and "0.5" gives "0.01".
        subTotalAmount = subTotalAmount.divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_HALF_UP);
        return subTotalAmount + "";
    }

    /**
     * 字符串脱敏，用*替换指定位置的字符
     */
    public static String Desensit(String content, int start, int end) {
        String encryptName = "";
        // An empty string is only logged, and "" is returned. A null content throws.
        if (content.length() == 0) {
            Log.e("com.solrofen.framework", "加密数据不能为空");
        } else {
            // When start equals end, only the character at index start becomes *. An index outside
            // the string leaves the string unchanged, and "abcd" with 1,1 gives "a*cd".
            if (start == end) {
                char[] temChar = content.toCharArray();
                for (int i = 0; i < temChar.length; i++) {
                    if (start != i) {
                        encryptName = encryptName + temChar[i];
                    } else {
                        encryptName = encryptName + "*";
                    }
                }
                return encryptName;
            } else {
                // Otherwise indexes start to end-1 are replaced by a fixed run of asterisks, nine
                // when the length exceeds 11 and four otherwise, whatever the span. "12345678901"
                // with 3,7 gives "123****8901". "abcdefghijklmnopqr" with 6,15 gives
                // "abcdef*********pqr".
                if (content.length() > 11) {
                    encryptName = content.substring(0, start) + "*********" + content.substring(end, content.length());
                } else {
                    encryptName = content.substring(0, start) + "****" + content.substring(end, content.length());
                }
            }
        }
        return encryptName;
    }
}
