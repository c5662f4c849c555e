/*
 * Empty subclass; it carries only the fields of BaseResponBean.
 */
package com.solrofen.wenlingsmk.bean;

public class UpPwdBean extends BaseResponBean {
}
