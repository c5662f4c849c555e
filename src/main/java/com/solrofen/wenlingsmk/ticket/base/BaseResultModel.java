/*
 * Holds the reqCode, msg and result strings that the response beans inherit.
 */
package com.solrofen.wenlingsmk.ticket.base;

public class BaseResultModel {
    public String reqCode;
    public String msg;
    public String result;
}
