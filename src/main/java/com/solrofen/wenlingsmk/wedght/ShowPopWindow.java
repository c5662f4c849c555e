/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.solrofen.wenlingsmk.wedght;

public class ShowPopWindow {
}
