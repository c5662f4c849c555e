/*
 * Declares no fields of its own beyond those of BaseResponBean.
 */
package com.solrofen.wenlingsmk.bean;

public class UpImageBean extends BaseResponBean {
}
