/*
 * Adds no fields, so it carries only what BaseResponBean declares.
 */
package com.solrofen.wenlingsmk.bean;

public class VOpenMBean extends BaseResponBean {
}
