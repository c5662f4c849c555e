// Stand-in for safe-check TaskQueue: the checks to run, in order.
package com.lzy.safecheck;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    final List<ISafeCheck> tasks = new ArrayList<>();

    public void addTask(ISafeCheck task) {
        tasks.add(task);
    }
}
