// Stand-in for safe-check SafeCheckService: runs the queue's checks in order, reports each outcome, then completes.
package com.lzy.safecheck;

import com.lzy.safecheck.listener.OnTaskListener;

public class SafeCheckService {
    public static void startCheck(TaskQueue queue, OnTaskListener listener) {
        listener.onStart();
        for (ISafeCheck task : queue.tasks) {
            listener.onTaskEvent(task, task.check());
        }
        listener.onComplete();
    }
}
