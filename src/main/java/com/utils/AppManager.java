package com.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the app's open activities. myBaseActivity adds each activity in onCreate and removes
 * it in onDestroy, so finishAllActivity closes every screen that is still open.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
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
     * Finishes every tracked activity and empties the stack. An activity started just before this
     * call has not run onCreate yet, so it is not on the stack and stays open.
     */
    public void finishAllActivity() {
        // A copy is walked because finish() may lead to removeActivity while iterating.
        Activity[] activities = activityStack.toArray(new Activity[0]);
        activityStack.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
