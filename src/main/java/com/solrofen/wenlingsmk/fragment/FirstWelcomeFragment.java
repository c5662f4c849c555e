/*
 * Declares an empty subclass of the platform Fragment that adds no behaviour.
 */
package com.solrofen.wenlingsmk.fragment;

import android.app.Fragment;

public class FirstWelcomeFragment extends Fragment {
}
