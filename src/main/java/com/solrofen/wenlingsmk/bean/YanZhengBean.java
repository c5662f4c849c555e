/*
 * Declares no fields; only those of BaseResponBean are carried.
 */
package com.solrofen.wenlingsmk.bean;

public class YanZhengBean extends BaseResponBean {
}
