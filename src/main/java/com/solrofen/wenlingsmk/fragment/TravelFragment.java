/*
 * Declares an empty class with no members and no superclass.
 */
package com.solrofen.wenlingsmk.fragment;

public class TravelFragment {
}
