package cn.com.norronix.zjessc.tools;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the SDK's own screens: BaseActivity pushes itself, FunctionActivity pops itself on back.
 */
public class ActivityStack {

    private static Stack<Activity> stack;

    /**
     * Returns the stack, creating it on first use.
     */
    public static Stack<Activity> getStack() {
        if (stack == null) {
            stack = new Stack<>();
        }
        return stack;
    }

    public static void push(Activity activity) {
        getStack().push(activity);
    }

    public static void remove(Activity activity) {
        getStack().remove(activity);
    }
}
