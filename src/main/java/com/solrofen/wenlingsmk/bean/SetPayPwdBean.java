/*
 * Empty subclass, so it holds just the fields of BaseResponBean.
 */
package com.solrofen.wenlingsmk.bean;

public class SetPayPwdBean extends BaseResponBean {
}
