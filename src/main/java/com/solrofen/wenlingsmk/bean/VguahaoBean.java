/*
 * Empty subclass holding only the fields of BaseResponBean.
 */
package com.solrofen.wenlingsmk.bean;

public class VguahaoBean extends BaseResponBean {
}
