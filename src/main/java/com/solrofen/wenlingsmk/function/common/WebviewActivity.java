/*
 * Declares an empty class with no members and no superclass.
 */
package com.solrofen.wenlingsmk.function.common;

public class WebviewActivity {
}
