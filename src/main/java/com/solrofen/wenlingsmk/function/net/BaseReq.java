/*
 * Empty request base type with no fields or methods.
 */
package com.solrofen.wenlingsmk.function.net;

public class BaseReq {
}
