// Stand-in for the com.creator zxing fork's BarcodeFormat.
package com.creator.zxing;

public enum BarcodeFormat {
    QR_CODE
}
