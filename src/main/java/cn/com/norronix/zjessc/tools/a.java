package cn.com.norronix.zjessc.tools;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the SDK's own screens: BaseActivity pushes itself, FunctionActivity pops itself on back.
 */
public class a {

    private static Stack<Activity> stack;

    /**
     * Returns the stack, creating it on first use.
     */
    public static Stack<Activity> a() {
        if (stack == null) {
            stack = new Stack<>();
        }
        return stack;
    }

    public static void b(Activity activity) {
        a().push(activity);
    }

    public static void a(Activity activity) {
        a().remove(activity);
    }
}
