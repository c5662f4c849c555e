/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrofen.wenlingsmk.fragment;

public class CommunityFragment {
}
