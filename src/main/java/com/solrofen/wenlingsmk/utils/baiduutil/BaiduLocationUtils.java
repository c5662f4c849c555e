package com.solrofen.wenlingsmk.utils.baiduutil;

/**
 * Old location helper, kept only as BuScannerActivity's (unused) field type; locating is done by
 * function.utils.baidu.BaiDuLocationUtils.
 */
public class BaiduLocationUtils {
}
