// Stand-in for the com.creator zxing fork's EncodeHintType.
package com.creator.zxing;

public enum EncodeHintType {
    CHARACTER_SET,
    ERROR_CORRECTION,
    QC_MODE_BYTE
}
