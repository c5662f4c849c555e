/*
 * Builds a signed hex QR code string. getQcode reads a four-byte seconds value from a fixed
 * position in the given code and compares it with the current Unix seconds. When the current time
 * is later, it replaces the code with the string from regainQcodeOnlineStr before passing it to
 * createQcode. createQcode appends the current seconds as eight uppercase hex digits, then signs
 * the hex bytes of everything so far with SM2 using the given private key. It then appends "15"
 * and the signature. tesCreateQcode runs createQcode on a fixed sample with the sm2PrivateKey
 * field and prints the result.
 */
package com.solrofen.wenlingsmk.utils.sm2;

import com.creator.cipher.SM2Digest;
import com.creator.utils.ByteProtocolUtils;

import java.text.SimpleDateFormat;

/**
 * 二维码的生成
 *
 */
public class ChenCheQcode {
    private String sm2PrivateKey = "YOUR_SM2_PRIVATE_KEY";
    private String sm2PubliceKey = "04D1589F552225F7AE2D048C02262B4653C7B07C220572003A5457AA5CBE056EFFB7F7E20EFF28755EDFDD3A058DEE78F35E6D5C844979BBA75BBC8A5C559C3CC2";
    /**
     * 返回当前二维码或重新生成的二维码，如果有必要。
     *
     * @param sm2PrivateKey
     * @param str2DCode
     * @return
     */
    public String getQcode(String sm2PrivateKey, String str2DCode) throws Exception {
        long validBeginSeconds;// 1970年1月1日到二维码初始化时的秒数
        long timeim;

        // Hex characters 382 to 389 hold the four-byte seconds value; a code shorter than 390
        // characters after trimming makes substring throw StringIndexOutOfBoundsException.
        validBeginSeconds = ByteProtocolUtils.byteArrayToLong(ByteProtocolUtils
                .hexStrToBytes(str2DCode.trim().substring(382, 390)));
        timeim = System.currentTimeMillis() / 1000;

        // 如果现在运行时间比二维码建立时间大，时间过了,主动重建二维码
        if (timeim > validBeginSeconds) {
            str2DCode = regainQcodeOnlineStr();
        }
        return createQcode(sm2PrivateKey, str2DCode);
    }

    /**
     * 本方法作用：
     * 1.更新时戳
     * 2.用SM2签名本次二维码，返回新二维码。
     *  @param qRCode
     *            二维码前面部分
     * @param sm2PrivateKey
     */
    private String createQcode(String sm2PrivateKey, String qRCode) throws Exception {
        String tm = ByteProtocolUtils.bytesToHexStr(ByteProtocolUtils
                .longToByteArray(System.currentTimeMillis() / 1000, 4)).toUpperCase();// 刷新后的时戳
        // The signature input is the trimmed code plus the new timestamp, so the signature covers
        // the timestamp but not the "15" appended after it.
        qRCode = qRCode.trim() + tm;

        String sign = new SM2Digest(true, sm2PrivateKey).generateSignature(true,
                ByteProtocolUtils.hexStrToBytes(qRCode));
        qRCode += "15" + sign;
        return qRCode;
    }


    /**
     *
     * 此方法用于做二维码信息格式及签名组装测试。
     * @throws Exception
     */
    public void tesCreateQcode() throws Exception {
        long ifvalid = ByteProtocolUtils.byteArrayToLong(ByteProtocolUtils
                .hexStrToBytes("5D08F6E8"));//二维码有限时间
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datereal = formatDateTime.format(ifvalid * 1000);//转为正常时间

        String strtest;
        strtest = "81015F24010100000112999999990624FFFFFF0404002103AE8716C53181B616084875B0DB8E2DD7B11946D483609C8B53FA2840BD2D01EBF12420D396A7EC989B6664F5D77A7014C74713E238C75F152679C8A11312B6DCE302F5452F6A80D80F865C6B4499FD3C0874DB461751BECBEA69C1A275BC941F30303030303030303030303030303232316098010000141834950347332003473320010003E802341221A38F6688BD02966E7997049C3B840F469D21E95C2B963F1D790F89DF005D0A4868003C1631750006043444640309182469082FCF580553115002155C425A84B63AF0405AC984EE12D6BA734A77DBED2C05B1544122EE70BFA5BF538640AAF8F75760443F307A4BDD992839EAB42B9E28FBDFBAB2CBB68C80933DE4";
        strtest = createQcode(sm2PrivateKey, strtest);
        System.out.println(strtest);
    }

    private String regainQcodeOnlineStr() {
        String str2DCode;
        str2DCode = "";
        return str2DCode;
    }
}
