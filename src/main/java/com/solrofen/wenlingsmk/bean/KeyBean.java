package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.function.bean.PrivateKeyResp;

/**
 * QR-code key pair (1020); the fields are those of PrivateKeyResp.
 */
public class KeyBean extends PrivateKeyResp {
}
