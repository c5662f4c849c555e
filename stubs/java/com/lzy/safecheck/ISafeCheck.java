// Stand-in for safe-check ISafeCheck: one check in a queue.
package com.lzy.safecheck;

public interface ISafeCheck {
    TaskEvent check();
}
