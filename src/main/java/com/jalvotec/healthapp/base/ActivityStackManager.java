/*
 * Lazily created singleton that keeps open activities in a stack so they can all be finished
 * together; appExit finishes them, then ends the process with System.exit.
 */
package com.jalvotec.healthapp.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的Activity堆栈
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static ActivityStackManager getInstance() {
        // Creation has no locking, so it relies on being called from one thread, such as the main
        // thread.
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束堆栈中所有的Activity
     */
    public void removeAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 退出应用
     */
    public void appExit() {
        removeAllActivity();
        System.exit(0);
    }
}
