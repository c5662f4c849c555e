// Stand-in for safe-check OnTaskListener.
package com.lzy.safecheck.listener;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

public interface OnTaskListener {
    void onStart();

    void onTaskEvent(ISafeCheck task, TaskEvent event);

    void onComplete();
}
