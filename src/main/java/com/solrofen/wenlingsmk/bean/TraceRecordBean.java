/*
 * Adds nothing to BaseResponBean; only the inherited fields are carried.
 */
package com.solrofen.wenlingsmk.bean;

public class TraceRecordBean extends BaseResponBean {
}
