// Stand-in for safe-check TaskEvent: the outcome of one check.
package com.lzy.safecheck;

public class TaskEvent {
    public final boolean safe;
    public final String message;

    public TaskEvent(boolean safe, String message) {
        this.safe = safe;
        this.message = message;
    }
}
