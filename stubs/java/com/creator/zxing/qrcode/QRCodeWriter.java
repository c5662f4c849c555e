// Stand-in for the com.creator zxing fork's QRCodeWriter, over ZXing core 3.3.3. CHARACTER_SET and
// ERROR_CORRECTION (a ZXing ErrorCorrectionLevel) are passed on; QC_MODE_BYTE is not, ZXing picks the
// segment mode itself (the text read back is the same).
package com.creator.zxing.qrcode;

import com.creator.zxing.BarcodeFormat;
import com.creator.zxing.EncodeHintType;
import com.creator.zxing.WriterException;
import com.creator.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

public class QRCodeWriter {
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable<EncodeHintType, Object> hints) throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> zxingHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null && hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            zxingHints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, hints.get(EncodeHintType.CHARACTER_SET));
        }
        if (hints != null && hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            zxingHints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, hints.get(EncodeHintType.ERROR_CORRECTION));
        }
        try {
            return new BitMatrix(new com.google.zxing.qrcode.QRCodeWriter().encode(contents, com.google.zxing.BarcodeFormat.QR_CODE, width, height, zxingHints));
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
    }
}
