/*
 * Adds nothing to BaseResponBean beyond the inherited fields.
 */
package com.solrofen.wenlingsmk.bean;

public class ZhihfuPayBean extends BaseResponBean {
}
