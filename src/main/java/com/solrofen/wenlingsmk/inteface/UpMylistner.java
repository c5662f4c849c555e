/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.solrofen.wenlingsmk.inteface;

public class UpMylistner {
}
