package cn.com.norronix.zjessc.ui.base;

/**
 * A fragment hosted in FunctionActivity that wants the back press first.
 */
public interface a {

    /**
     * true when the fragment consumed the back press.
     */
    boolean a();
}
