/*
 * Dialog subclass that only forwards a context and theme resource.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Dialog;
import android.content.Context;

public class RealNameDialog extends Dialog {
    public RealNameDialog(Context context,int themeResId) {
        super(context,themeResId);
    }
}
