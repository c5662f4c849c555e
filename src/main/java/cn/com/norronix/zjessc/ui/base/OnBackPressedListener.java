package cn.com.norronix.zjessc.ui.base;

/**
 * A fragment hosted in FunctionActivity that wants the back press first.
 */
public interface OnBackPressedListener {

    /**
     * true when the fragment consumed the back press.
     */
    boolean onBackPressed();
}
