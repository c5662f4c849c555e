/*
 * A single shared instance checks that NFC exists and is switched on. It then runs a sequence of
 * hex command APDUs over an IsoDep link and wraps the final reply in NfcData.
 */
package com.solrofen.wenlingsmk.utils.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import com.solrofen.wenlingsmk.utils.DES3Utils;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

/**
 * IsoDep card reading: sends hex APDUs and returns the last response.
 */
public class NfcReadUtils {
    private static final NfcReadUtils instance = new NfcReadUtils();

    private NfcReadUtils() {
    }

    public static NfcReadUtils getInstance() {
        return instance;
    }

    /**
     * 手机是否支持并开启NFC
     */
    public boolean checkPhoneNfc(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            ToastUtils.showLongToast(activity, "您的手机不支持NFC功能");
            return false;
        }
        if (!adapter.isEnabled()) {
            ToastUtils.showLongToast(activity, "请在系统设置中先启用NFC功能");
            return false;
        }
        return true;
    }

    public NfcData readNfc(IsoDep isoDep, String[] apdus) {
        String result = "";
        try {
            // An open connection is reused, so a caller can run several readNfc batches against
            // the same tag.
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            // Each response overwrites result, so only the last command's reply is returned. An
            // empty apdus array leaves "" and yields a failed NfcData.
            for (String apdu : apdus) {
                result = DES3Utils.bytes2Hex(isoDep.transceive(DES3Utils.HexString2Bytes(apdu))).toUpperCase();
            }
        } catch (Exception e) {
            LogUtils.e("NfcReadUtils", "读卡失败: " + e.getMessage());
            return new NfcData(false, "");
        }
        // Success means the hex ends in status word 9000. A reply ending in 6A82 gives success
        // false but still carries its hex. An IO error, such as the card leaving the field,
        // returns false with an empty result.
        return new NfcData(result.endsWith("9000"), result);
    }
}
