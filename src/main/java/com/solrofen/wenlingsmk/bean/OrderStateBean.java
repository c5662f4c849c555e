/*
 * Declares nothing of its own; all fields come from BaseResponBean.
 */
package com.solrofen.wenlingsmk.bean;

public class OrderStateBean extends BaseResponBean {
}
