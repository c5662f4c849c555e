/*
 * Carries only the inherited result and msg, adding no fields.
 */
package com.solrofen.wenlingsmk.bean;

public class BuCardBean extends BaseResponBean {
}
