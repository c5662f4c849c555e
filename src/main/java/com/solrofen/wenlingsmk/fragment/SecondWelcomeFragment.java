/*
 * Declares an empty platform Fragment subclass with no views or behaviour.
 */
package com.solrofen.wenlingsmk.fragment;

import android.app.Fragment;

public class SecondWelcomeFragment extends Fragment {
}
