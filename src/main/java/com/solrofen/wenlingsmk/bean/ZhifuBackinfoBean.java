/*
 * Empty subclass carrying only what BaseResponBean declares.
 */
package com.solrofen.wenlingsmk.bean;

public class ZhifuBackinfoBean extends BaseResponBean {
}
